/*
 * Static helpers for risk prediction results: converting the risk fraction to a percent and a
 * RiskLevel band, rounding it, formatting dates and sorting beans by timestamp. initRiskModel runs
 * on a pool thread. It copies the bundled model files into the algorithm directory, forcing a
 * refresh when the stored model version is below 13, and then passes that directory to the native
 * algorithm. toRiskBean builds a storable bean from a native prediction result, recording the
 * model version that initRiskModel saved in preferences.
 */
package com.study.heart.util;

import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.AlgFilePaths;
import com.study.heart.HeartInitializer;
import com.study.heart.core.jni.AlgRiskPredictionJNI;
import com.study.heart.model.bean.AFPredictionResult;
import com.study.heart.model.bean.db.RiskPredictionBean;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RiskHelper {

  private static final String TAG = "x";

  private RiskHelper() {
  }

  /**
   * The multiplication goes through decimal strings so that 0.29 becomes exactly 29; a plain
   * double 0.29*100 gives 28.999999999999996, which the cast would truncate to 28. The cast still
   * truncates, so 0.255 gives 25.
   */
  public static int toPercent(double data) {
    return (int) new BigDecimal(Double.toString(data))
            .multiply(new BigDecimal(Double.toString(100.0)))
            .doubleValue();
  }

  public static RiskLevel getRiskLevel(RiskPredictionBean bean) {
    return RiskHelper.classifyRisk(bean.getAfRisk(), bean.getResultType());
  }

  public enum RiskLevel {
    HIGH_RISK,
    MIDDLE_RISK,
    LOW_RISK,
    SECURITY_RISK
  }

  /**
   * Bands use the truncated percent: above 50 is high and 26 to 50 is middle. Below that,
   * resultType 1 is always low, and other types split at 10, so 0.10 is security and 0.11 is low.
   */
  public static RiskLevel classifyRisk(double afRisk, int resultType) {
    int riskRate = RiskHelper.toPercent(afRisk);
    if (riskRate > 50) {
      return RiskLevel.HIGH_RISK;
    } else if (riskRate > 25) {
      return RiskLevel.MIDDLE_RISK;
    } else if (1 == resultType) {
      return RiskLevel.LOW_RISK;
    } else {
      if (riskRate > 10) {
        return RiskLevel.LOW_RISK;
      } else {
        return RiskLevel.SECURITY_RISK;
      }
    }
  }

  public static boolean isNoAf(RiskPredictionBean bean) {
    return bean.getAfClassification() == 0;
  }

  public static String formatDate(long timeInMillis) {
    //转为年月日
    return TimeUtils.formatTime(timeInMillis, "yyyy-MM-dd");
  }

  public static long parseDate(String date) {
    //转为年月日
    return TimeUtils.parseTime(date, "yyyy-MM-dd");
  }

  /**
   * 小数点后四位，四舍五入
   */
  public static double roundRisk(double afRisk) {
    String afRiskStr = Double.toString(afRisk);
    int pointPos = afRiskStr.indexOf('.');
    if (pointPos < 0) {
      return afRisk;
    }
    // Values with at most two decimals, such as "0.12" (4 characters minus point index 1 gives 3),
    // are returned unchanged. Longer ones are rounded half-up on the decimal string, so 0.12345
    // gives 0.1235.
    if (afRiskStr.length() - pointPos < 4) {
      return afRisk;
    }
    BigDecimal bigDecimal = new BigDecimal(afRiskStr);
    return bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static long startOfDay(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    // The calendar uses the default time zone; this set call clears hour, minute and second but
    // keeps milliseconds.
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE), 0, 0, 0);
    // Milliseconds must be cleared separately, otherwise the result would keep the input's
    // millisecond part.
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * 初始化风险模型文件及模型文件夹路径
   */
  public static void initRiskModel() {
    ThreadPoolManager.instance.executeSingle(new Runnable() {
      @Override
      public void run() {
        //检测本地是否存在, 不存在则将app自带的模型复制到本地
        //检测模型版本，是否更新，更新则不管之前是否复制过都再复制一次。
        boolean needUpdate = false;
        // The default of 1 means a device with no stored version is treated as outdated and gets a
        // forced copy.
        int lastVersion = PreferenceStore.getInt("risk_model_version", 1);
        if (13 > lastVersion) {
          Logger.info(TAG, "app自带风险模型版本较新，version:13, last version:" + lastVersion);
          needUpdate = true;
        }

        String subPath = AlgFilePaths.algFilesDir + "/";
        RiskHelper.copyModelFiles(needUpdate);
        if (needUpdate) {
          // The version is stored only after the copy, so later launches skip the forced refresh
          // until the bundled version rises again.
          PreferenceStore.putInt("risk_model_version", 13);
        }

        //设置到风险算法中
        AlgRiskPredictionJNI.getInstance();
        byte result = AlgRiskPredictionJNI.setAfRiskPredictionPara(subPath);
        Logger.info(TAG, "initPath, ret:" + result + ", path:" + subPath);
      }
    });
  }

  private static void copyModelFiles(boolean needUpdate) {
    String destDir = AlgFilePaths.algFilesDir + "/";
    copyModelFile(needUpdate, destDir, "p.model");
    copyModelFile(needUpdate, destDir, "risk.model");
    copyModelFile(needUpdate, destDir, "graph.txt");
    copyModelFile(needUpdate, destDir, "opti.model");
    copyModelFile(needUpdate, destDir, "sub.model");
  }

  private static void copyModelFile(boolean needUpdate, String destDir, String fileName) {
    String destFilePath = destDir + fileName;
    File destFile = new File(destFilePath);
    // On update, an existing file is deleted and copied again. After that it exists, so the check
    // below skips a second copy; that check only covers a file that is still missing.
    if (destFile.exists() && needUpdate) {
      destFile.delete();
      FileUtils.copyAssetToFile(destFilePath, fileName);
    }

    if (!destFile.exists()) {
      FileUtils.copyAssetToFile(destFilePath, fileName);
    }
  }

  /**
   * Both graphs are stored as JSON strings, isupload starts at 0, and the model version comes from
   * the same preference that initRiskModel writes.
   */
  public static RiskPredictionBean toRiskBean(AFPredictionResult result, long calTime) {
    int modelVersion = PreferenceStore.getInt("risk_model_version", 1);
    RiskPredictionBean bean = new RiskPredictionBean();
    bean.setTimestamp(result.getTimestamp());
    bean.setAfClassification(result.getAfClassification());
    bean.setAfRisk(result.getAfRisk());
    bean.setAfGraph(GsonProvider.getGson().toJson(result.getAfGraph()));
    bean.setNoneAfGraph(GsonProvider.getGson().toJson(result.getNoneAfGraph()));
    bean.setResultType(result.getResultType());
    bean.setIsupload((byte) 0);
    bean.setCalTime(calTime);
    bean.setModelVersion(String.valueOf(modelVersion));
    bean.setSoVersion(AlgRiskPredictionJNI.getRiskPredAlgSoVersion());
    bean.setAppVersion(AppInfo.getVersionName(HeartInitializer.getContext()));
    return bean;
  }

  public static void sortByTimestamp(List<RiskPredictionBean> beanList) {
    // Sorts the list in place by ascending timestamp. Explicit comparisons avoid overflow from
    // subtraction, and equal timestamps keep their order because Collections.sort is stable.
    Collections.sort(beanList, new Comparator<RiskPredictionBean>() {
      @Override
      public int compare(RiskPredictionBean o1, RiskPredictionBean o2) {
        if (o1.getTimestamp() > o2.getTimestamp()) {
          return 1;
        } else if (o1.getTimestamp() < o2.getTimestamp()) {
          return -1;
        } else {
          return 0;
        }
      }
    });
  }

}

/*
 * Declares the native entry points of the risk-prediction library. They set parameters from a JSON
 * string, compute a total result from a list of prediction beans plus history and judge info, and
 * read the library version. The library is loaded once in the static initializer, which runs on
 * the first use of the class.
 */
package com.study.heart.core.jni;

import com.study.common.log.Logger;
import com.study.heart.model.bean.AFJudgeInfo;
import com.study.heart.model.bean.AFPredictionBean;
import com.study.heart.model.bean.AFPredictionHistoryInfo;
import com.study.heart.model.bean.AFPredictionTotalResult;

import java.util.List;

/**
 * AF 风险预测的 JNI
 */

public class AlgRiskPredictionJNI {

    private final static String TAG = AlgRiskPredictionJNI.class.getSimpleName();

    private static volatile AlgRiskPredictionJNI instance;

    static {
        try {
            System.loadLibrary("AlgRiskPredictionJNI");
            // Logs go through Logger here, unlike the other JNI classes, which use
            // android.util.Log.
            Logger.info(TAG, "loadLibrary success");
        } catch (Exception e) {
            Logger.error(TAG, "loadLibrary failed: " + e);
        }
    }

    private AlgRiskPredictionJNI() {
    }

    /**
     * All native methods are static, so getInstance is not needed to call them; any first static
     * call triggers the same library load.
     */
    public static AlgRiskPredictionJNI getInstance() {
        if (instance == null) {
            synchronized (AlgRiskPredictionJNI.class) {
                if (instance == null) {
                    instance = new AlgRiskPredictionJNI();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 AF 风险预测参数
     *
     * @param jsonString 参数 JSON 字符串
     */
    public static native byte setAfRiskPredictionPara(String jsonString);

    /**
     * 风险预测的方法jni
     */
    public static native AFPredictionTotalResult getAfRiskPredictionRst(
            List<AFPredictionBean> beans,
            int doctorFlag,
            AFPredictionHistoryInfo afPredictionHistoryInfo,
            AFJudgeInfo afJudgeInfo
    );

    /**
     * 获取算法版本
     */
    public static native String getRiskPredAlgSoVersion();
}

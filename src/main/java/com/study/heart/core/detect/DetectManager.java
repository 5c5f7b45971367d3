package com.study.heart.core.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.study.common.connect.GlobalErrorCenter;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.sync.SwitchState;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.core.convert.DataStatisticsHelper;
import com.study.heart.core.device.DeviceStatus;
import com.study.heart.core.jni.AlgAsyncRunner;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.DrawRstBean;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;
import com.study.heart.model.bean.RRHistoryBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.log.LogWriter;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.mvp.presenter.impl.EcgDrawPresenter;
import com.study.heart.presenter.impl.HeartDataProcessor;
import com.study.heart.ecgresult.EcgDrawView;
import com.study.heart.util.GsonProvider;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class DetectManager implements EcgDrawView, DetectController, DeviceDetectListener {
  private static final String tag = "DetectManager";
  //信号良好次数
  private int signalGoodCount = 0;
  //算法错误
  private int errorFlag = -1;
  //当前状态
  private int state = 0;

  /** 当前的检测控制器 */
  private DeviceDetectController delegate;

  private DeviceMeasureRstBean lastMeasureResult;
  private long startTime, endTime;
  private long deadline;
  private int measureCount;

  /**
   * EcgDrawView的数据提供者 负责提供Rri，画心电图，Rri历史数据请求等
   */
  private EcgDrawPresenter dataSource;
  private HeartRateListener listener;
  private SecureRandom random = new SecureRandom();
  private Handler timeoutHandler;
  private volatile boolean atrialMode = false;
  private volatile boolean timedOut = false;

  private DetectManager(Context context) {
    initComponents();
    int detectType = DeviceStatus.getDeviceType();
    updateDelegate(context, detectType);
  }

  private void initComponents() {
    dataSource = new HeartDataProcessor();
    dataSource.attachView(this);
    timeoutHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
          onTimeout();
        }
      }
    };
  }

  private void onTimeout() {
    Logger.info(tag, "20s timeout");
    timedOut = true;
    handleError(-1);
  }

  private void handleError(int errorCode) {
    if (atrialMode && !timedOut) {
      stopDetect(errorCode, false);
      return;
    }
    switch (errorCode) {
      case 125003:
      case 125004:
      case 125005:
      case 125006:
      case 125007:
      case 125008:
      case 125009:
      case 226005:
      case 226006:
        stopDetect(errorCode, false);
        return;
      default:
        stopDetect(errorCode, true);
        break;
    }
  }

  private void stopDetect(int errorCode, boolean isSignalError) {
    Logger.info(tag, "stopDetect:: " + errorCode);
    setState(0);
    stopSignalCounting();
    setErrorFlag(errorCode);
    delegate.stopDetect(isSignalError);
    checkErrorFlag();
  }

  private void stopSignalCounting() {
    Logger.info(tag, "stopStabilityCounting");
    if (timeoutHandler != null) {
      timeoutHandler.removeMessages(2);
    }
  }

  private void setState(int state) {
    this.state = state;
  }

  private void checkErrorFlag() {
    int errorFlag = getErrorFlag();
    Logger.info(tag, "JNI->errorFlag->init:: " + errorFlag);
    if (errorFlag == -1) {
      AlgAsyncRunner.getInstance().queryAlgRstFlag(new AlgAsyncRunner.JniCallback() {
        @Override
        public void onJNICallback(Object algRstFlag) {
          DetectManager.this.errorFlag = (Integer) algRstFlag;
          Logger.info(tag, "JNI->errorFlag:: " + DetectManager.this.errorFlag);
          if (DetectManager.this.errorFlag == 0) {
            setErrorFlag(5);
          }
          int errorCode = getErrorFlag();

          endTime = System.currentTimeMillis();

          HeartRateListener listener = DetectManager.this.listener;
          if (null != listener) {
            listener.onStatus(errorCode);
          }
        }
      });
    } else {
      int errorCode = getErrorFlag();

      endTime = System.currentTimeMillis();

      HeartRateListener listener = DetectManager.this.listener;
      if (null != listener) {
        listener.onStatus(errorCode);
      }
    }
  }

  private int getErrorFlag() {
    return errorFlag;
  }

  private void setErrorFlag(int errorFlag) {
    this.errorFlag = errorFlag;
  }

  private void updateDelegate(Context context, int deviceType) {
    Logger.warn(tag, "updateDelegate " + deviceType);
    switch (deviceType) {
      case 0: {
        delegate = new NullDetector();
        break;
      }
      case 1: {
        delegate = OpenSdkDetector.getController(context);
        break;
      }
      case 2: {
        delegate = HeartDetector.obtainDetector(context);
        break;
      }
      default:
        break;
    }
    delegate.setListener(this);
  }

  public static DetectManager create(Context context) {
    return new DetectManager(context);
  }

  @Override
  public void setListener(HeartRateListener listener) {
    this.listener = listener;
  }

  @Override
  public void start() {
    resetState();
    AppStateManager.setUseAlternateEcgType(true);
    delegate.startDetect();
    startTime = System.currentTimeMillis();
  }

  private void resetState() {
    errorFlag = -1;
    signalGoodCount = 0;
    dataSource.startDrawing();
    atrialMode = false;
  }

  @Override
  public void onDataReceived(List<AtrialDataInfo> list) {
    List<Integer> oneArrayList = dataSource.extractPeakIndexes(list);

    Logger.debug(tag, "" + GsonProvider.getGson().toJson(oneArrayList));
    HeartRateListener listener = this.listener;
    if (null != listener) {
      listener.onRRIntervals(oneArrayList);
    }
    if (atrialMode) {
      if (isSignalDetecting()) {
        dataSource.drawPeaks(list, 1);
      } else if (isAtrialDetecting()) {
        dataSource.drawPeaks(list, 2);
      }
    } else {
      if (isSignalDetecting()) {
        dataSource.filterBeats(list);
      } else if (isAtrialDetecting()) {
        dataSource.drawBeats((byte) 0, list);
      }
    }
  }

  private boolean isSignalDetecting() {
    return state == 1;
  }

  private boolean isAtrialDetecting() {
    return state == 2 || state == 3;
  }

  @Override
  public void onDataError(int errorCode) {
    Logger.info(tag, "onDataError " + errorCode);
    reportError(errorCode);
    handleError(errorCode);
    if (!atrialMode) {
      dataSource.drawBeats((byte) 2, new ArrayList<AtrialDataInfo>(0));
    }
  }

  private void reportError(int errorCode) {
    GlobalErrorCenter.notifyListener(errorCode);
  }

  @Override
  public void onDeviceError(int errorCode) {
    Logger.info(tag, "onDeviceError " + errorCode);
    reportError(errorCode);
    handleError(errorCode);
  }

  @Override
  public void onDeviceReady() {
    setState(1);
    startStabilityCounting();
    timedOut = false;
  }

  @Override
  public void onDeviceFlagChanged(int deviceFlag) {
    if (deviceFlag == 126101) {
      atrialMode = true;
      stopSignalCounting();
    } else if (deviceFlag == 126102) {
      onSignalStable();
    }
  }

  @Override
  public void onMeasureResult(DeviceMeasureRstBean deviceMeasureRstBean) {
    lastMeasureResult = deviceMeasureRstBean;
    Logger.debug(tag, GsonProvider.getGson().toJson(deviceMeasureRstBean));
    measureCount = 48;
    delegate.stopDetect(false);
    if (state == 3) {
      requestHistoryData();
    }
    if (deviceMeasureRstBean == null) {
      stopDetect(226004, false);
    }
  }

  private void startStabilityCounting() {
    stopSignalCounting();
    if (timeoutHandler != null) {
      timeoutHandler.sendEmptyMessageDelayed(2, 22 * 1000);
    }
  }

  @Override
  public void drawProgress(int sqiResult) {
    Logger.info(tag, "getSqiResultSuccess:" + sqiResult + " mSignalGoodTime:" + signalGoodCount
        + "isSignalDetecting:" + isSignalDetecting());
    if (!isSignalDetecting()) {
      return;
    }
    if (atrialMode) {
      if (sqiResult == 1) {
        notifyProgress(50);
      } else if (sqiResult == 2) {
        notifyProgress(0);
      }
    } else {
      if (sqiResult == 1) {
        notifyProgress(50);
        signalGoodCount++;
      } else if (sqiResult == 2) {
        notifyProgress(0);
        signalGoodCount = 0;
      } else {
        handleError(-1);
        return;
      }
      Logger.info(tag, "mSignalGoodTime:" + signalGoodCount);
      if (signalGoodCount == 3) {
        onSignalStable();
      }
    }
  }

  private void notifyProgress(int progress) {
    HeartRateListener currentListener = listener;
    if (null != currentListener) {
      currentListener.onErrorCode(progress + randomProgress());
    }
  }

  private int randomProgress() {
    return random.nextInt(50);
  }

  //信号稳定
  private void onSignalStable() {
    //通知切换到录制中
    HeartRateListener currentListener = listener;
    if (null != currentListener) {
      currentListener.onComplete();
    }
    measureCount = 0;
    stopSignalCounting();
    setState(2);
    deadline = System.currentTimeMillis() + 4000L;
  }

  @Override
  public void drawRange(int measureStage, int sqiResult) {
    Logger.info(tag, "setSingleMeasureDataSuccess: measureCount:" + measureCount + ", flag:" + sqiResult + ", type:" + measureStage
        + "isAtrialDetecting:" + isAtrialDetecting());
    if (!isAtrialDetecting()) {
      return;
    }
    measureCount++;
    if (sqiResult == 0) {
      handleError(-1);
    } else if (measureStage == 1) {
      requestHistoryData();
    } else if (measureCount == 48 && state == 3) {
      finishMeasure();
    }
  }

  @Override
  public void drawResult(DrawRstBean drawRstBean) {
    if (drawRstBean.getAlgRstFlag() != 0) {
      HeartRateBean heartRateBean = dataSource.buildHeartRateFromDraw(lastMeasureResult, drawRstBean);
      if (heartRateBean != null) {
        onHeartRateResult(heartRateBean);
      } else {
        stopDetect(-1, false);
      }
    } else {
      Logger.error(tag, "算法调用失败");
      stopDetect(-1, false);
    }
  }

  private void requestHistoryData() {
    ThreadPoolManager.instance.executeSingle(new Runnable() {
      @Override
      public void run() {
        RRHistoryBean[] historyDatas = DataStatisticsHelper.getInstance().getHistory(System.currentTimeMillis());
        Logger.debug(tag, "historyDatas:" + GsonProvider.getGson().toJson(historyDatas));
        onDetectComplete(historyDatas);
      }
    });
  }

  /**
   * 检测完成，接收rri历史数据
   */
  private void onDetectComplete(RRHistoryBean[] historyDatas) {
    Logger.info(tag, "detectComplete");
    dataSource.stopDrawing();

    if (atrialMode) {
      dataSource.updateRrHistory(lastMeasureResult, historyDatas);
    } else {
      dataSource.drawRrHistory(historyDatas);
    }
  }

  @Override
  public void drawHeartRateResult(HeartRateAlgResultBeanTest algResult) {
    Logger.info(tag, "" + (int) algResult.getAlgRstFlag());
    if (algResult.getAlgRstFlag() == 0) {
      stopDetect(-1, false);
      return;
    }

    Logger.debug(tag, "" + GsonProvider.getGson().toJson(algResult));
    HeartRateBean heartRateBean = dataSource.buildHeartRate(deadline, algResult);

    if (heartRateBean != null) {
      onHeartRateResult(heartRateBean);
    } else {
      stopDetect(-1, false);
    }
  }

  private void onHeartRateResult(HeartRateBean heartRateBean) {
    if (heartRateBean.getType() == 2) {
      stopDetect(226001, false);
    } else {
      saveResult();
      HeartRateListener listener = this.listener;
      if (null != listener) {
        listener.onHeartRate(heartRateBean);
      }
    }
  }

  private void saveResult() {
    LogWriter.write("");
    EventReporterImpl.getInstance().reportMeasureResult();
  }

  @Override
  public void stop() {
    dataSource.drawRange(startTime, endTime, errorFlag);
  }

  @Override
  public boolean isRunning() {
    setState(3);
    if (measureCount >= 48) {
      Logger.info(tag, "" + measureCount);
      finishMeasure();
      return true;
    }
    return false;
  }

  private void finishMeasure() {
    if (!atrialMode) {
      dataSource.drawBeats((byte) 1, new ArrayList<AtrialDataInfo>(0));
      delegate.stop();
    } else {
      requestHistoryData();
    }
  }

  @Override
  public void release() {
    //删除timeoutHandler 中的所有消息
    timeoutHandler.removeCallbacksAndMessages(null);
    delegate.release();
    dataSource.startDrawing();
    dataSource.detachView();

    int ecgType = AppStateManager.getEcgType();
    boolean connected = AppStateManager.isDeviceConnected();

    Logger.info(tag, "releaseResource " + ecgType + ", " + connected);
    if ((228000 == ecgType || 228003 == ecgType) && connected) {
      if (!SwitchState.isVisible()) {
        Logger.info(tag, "由于上次进行主动测量导致了同步失败，再发起一次");
        EventCenter.notifyEvent("please_sync");
      }
    }
  }
}

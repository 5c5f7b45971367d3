/*
 * Runs one heart measurement session on a wearable and passes readiness, raw sensor batches,
 * single results and errors to a DeviceDetectListener. There are two ways to start a session. The
 * wear engine path checks the wear state, sends a P2P start and waits for the watch's reply in
 * onMessage. The HiHealth path sends HiHealthDataStore device commands, and readings come back
 * through onResult. A single lazily created instance holds the listener, the callbacks and a
 * main-looper Handler. That Handler carries two timeouts (message 100 for the start, 15 s; message
 * 101 for data, 10 s) and moves many listener calls onto the main thread. The usual order is
 * setListener, startDetect, data handling, then stop, stopDetect or release; install checks,
 * auto-mode switching and history collection sit beside it.
 */
package com.study.heart.core.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.wearengine.monitor.MonitorData;
import com.study.common.log.Logger;
import com.study.heart.api.WearKitManager;
import com.study.heart.core.hihealthkit.Command;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.DeviceAppInstallListener;
import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceApp;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the HiHealthDataStore atrial reading callback through onResult and as the wear engine
 * message receiver through onMessage, so both data paths end in the same handlers.
 */
public class HeartDetector implements ResultCallback, Detector, WearKitManager.MessageListener {

    private Context context;


    /**
     * Returns the same singleton as obtainDetector, only typed as AtrialDetector.
     */
    static AtrialDetector getDetector(Context context) {
        return HeartDetector.createInstance(context);
    }

    /**
     * Volatile so the unlocked first check in createInstance sees a fully constructed object.
     */
    private static volatile HeartDetector instance = null;
    private DeviceDetectListener listener;
    private boolean active;
    private ResultCallback endCallback;
    private ResultCallback startCallback;
    private ResultCallback stopCallback;
    private AtrialDataCollector collector;
    private AtrialProgressListener progressListener;
    private DeviceAppInstallListener appCheckCallback;
    /**
     * Set while a HiHealth device app list query waits for its answer or its 30 s timeout; the
     * wear engine branch of bindManager never sets it.
     */
    private boolean pendingAppQuery;
    private static final Integer zeroValue = 0;
    private Handler handler;
    /**
     * Double-checked locking: only the first call builds the object, so the Context of that first
     * caller is kept and later Context arguments are ignored.
     */
    private static Detector createInstance(Context context) {
        if (instance == null) {
            synchronized (HeartDetector.class) {
                if (instance == null) {
                    instance = new HeartDetector(context);
                }
            }
        }
        return instance;
    }


    public static DeviceDetectController obtainDetector(Context context) {
        return HeartDetector.createInstance(context);
    }


    /**
     * Also installs endCallback, which stopDetect hands to stopReadingAtrial; release clears both,
     * so this must be called again after release before the next session.
     */
    @Override
    public void setListener(DeviceDetectListener listener) {
        Logger.i("HiHealthKitDevice", "registerCallback");
        this.listener = listener;
        endCallback = HeartDetector::logMeasureEnd;
    }


    private static void logMeasureEnd( int resultCode, Object data) {
        Logger.d("HiHealthKitDevice", "结束 i:" + resultCode);
    }

    /**
     * Registers the reading callback and arms the 15 s start timeout before choosing a path, so a
     * path that never answers still ends in onConnectTimeout. The wear engine path runs only when
     * the engine is supported and the algorithm sink is enabled; otherwise the HiHealth command
     * path runs and, if the engine is supported, the device app state is refreshed.
     */
    @Override
    public void startDetect() {
        unregisterHiHealthCallback();
        startResultTimer();
        if (WearKitManager.getInstance().isWearEngineSupported() && AlgorithmSinkStateManager.getInstance()
            .isAlgorithmSinkEnabled()) {
            checkWearAndDetect();
        } else {
            startActiveMeasure();
            if (WearKitManager.getInstance().isWearEngineSupported()) {
                AlgorithmSinkStateManager.getInstance().refreshDeviceAppState(false);
            }

        }
    }

    private HeartDetector(Context context) {
        this.context = context;
        // Runs on the main looper, so the timeout handlers and every posted Runnable reach the
        // listener on the main thread; message 100 becomes error 226002 and message 101 becomes
        // 226003.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        onConnectTimeout();
                        break;
                    case 101:
                        onDataTimeout();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void onDataTimeout() {
        reportError(226003);
    }

    private void onConnectTimeout() {
        reportError(226002);
    }


    /**
     * A wear state of 1 moves on to startWearMeasure with the start timeout still armed; any other
     * state cancels it and reports 226006.
     */
    private void checkWearAndDetect() {
        WearKitManager.getInstance().startDetect(new WearKitManager.MonitorCallback() {
            @Override
            public void onData(MonitorData monitorData) {
                int wearState = monitorData.asInt();
                Logger.i("HiHealthKitDevice", "getWearState:" + wearState);
                if (1 == wearState) {
                    startWearMeasure();
                } else {
                    cancelResultTimer();
                    reportError(226006);
                }
            }

            @Override
            public void onError(int errorCode) {
                Logger.e("HiHealthKitDevice", "query 失败");
                cancelResultTimer();
                int errCode;
                // Same mapping as in startWearMeasure: 8 becomes 1002, 7 or 9 become -10, and
                // everything else becomes 226002.
                if (8 == errorCode) {
                    errCode = 1002;
                } else if (7 != errorCode && 9 != errorCode) {
                    errCode = 226002;
                } else {
                    errCode = -10;
                }
                reportError(errCode);
            }
        });
    }

    /**
     * Marks the session active, which makes sendStopCommand stop through WearKitManager, and
     * registers this object so the watch's reply reaches onMessage. Error 200 falls back to the
     * HiHealth command path with a fresh 15 s timeout; other errors go straight to onDeviceError
     * without the remapping in reportError.
     */
    private void startWearMeasure() {
        setActive(true);
        WearKitManager.getInstance().registerReceiver(this);
        WearKitManager.getInstance().startDetect(new WearKitManager.PingCallback() {
            @Override
            public void onSuccess() {
                Logger.i("HiHealthKitDevice", "onSendMsgSuccess");
            }

            @Override
            public void onError(int code) {
                Logger.i("HiHealthKitDevice", "start detect error->" + code);
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        cancelResultTimer();
                        int errCode;
                        if (8 == code) {
                            errCode = 1002;
                        } else if (7 != code && 9 != code) {
                            if (200 == code) {
                                startResultTimer();
                                startActiveMeasure();
                                return;
                            }
                            errCode = 226002;
                        } else {
                            errCode = -10;
                        }
                        if (HeartDetector.this.listener != null) {
                            listener.onDeviceError(errCode);
                        }

                    }
                });

            }
        });
    }

    /**
     * Reached from a start result of 0 or a P2P reply of 0. Setting running lets onResult process
     * data, and the 10 s data timeout starts here.
     */
    private void onMeasureSuccess() {
        if (listener != null) {
            listener.onDeviceReady();
        }
        setRunning(true);
        startDataTimeout();
    }

    /**
     * Calls startReadingAtrial with this object as the callback, so readings and errors arrive in
     * onResult; startDetect runs it before any start command.
     */
    private void unregisterHiHealthCallback() {
        HiHealthDataStore.startReadingAtrial(getAppContext(), this);
    }

    private Context getAppContext() {
        return context.getApplicationContext();
    }


    /**
     * Cancels first so at most one message 100 is pending; each restart gives the full 15000 ms.
     */
    private void startResultTimer() {
        cancelResultTimer();
        Message message = Message.obtain(handler, 100);
        handler.sendMessageDelayed(message, 15000L);
    }

    private void cancelResultTimer() {
        handler.removeMessages(100);
    }


    /**
     * Answers through the callback with 1 when the device app is installed and 2 when it is not.
     * It answers 0 on a wear engine error or an unrecognized HiHealth result, 3 for HiHealth
     * result 100002, and 4 when the HiHealth query times out after 30 s. A repeated call while a
     * query is pending only swaps in the new callback, which then receives the pending answer.
     */
    @Override
    public void bindManager(final DeviceAppInstallListener callback) {
        this.appCheckCallback = callback;
        if (pendingAppQuery) {
            Logger.i("HiHealthKitDevice", "请勿重复查询");
            return;
        }
        if (WearKitManager.getInstance().isWearEngineSupported()) {
            WearKitManager.getInstance().isInstallDeviceApp(
                new WearKitManager.InstallCheckCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result) {
                            notifyAppCheck(1);
                        } else {
                            notifyAppCheck(2);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        notifyAppCheck(0);
                    }
                });
        } else {
            Command command = new Command();
            command.setCommandType(300);
            String commandString = new Gson().toJson(command);
            Logger.d("HiHealthKitDevice", "command:" + commandString);
            Timer timer = new Timer();
            scheduleAppListTimeout(timer);
            pendingAppQuery = true;

            HiHealthDataStore.sendDeviceCommand(context, commandString,
                (resultCode, data) -> onDeviceAppListResult(timer, resultCode, data));
        }

    }

    /**
     * Clears the pending flag and cancels the timeout timer before deciding. With result 0 and
     * data, the JSON app list is scanned: ["com.other", "com.heartstudy.x"] gives 1, while a list
     * with no matching prefix gives 2; result 0 without data stays 0.
     */
    private void onDeviceAppListResult(Timer timer, int resultCode, Object data) {

        Logger.d("HiHealthKitDevice", "设备安装列表code:" + resultCode + "data:" + data);
        int appCheckCode = 0;
        pendingAppQuery = false;
        timer.cancel();

        if (resultCode == 0 && data != null) {
            appCheckCode = 2;
            DeviceApp deviceApp = GsonProvider.getGson().fromJson((String) data, DeviceApp.class);
            List<String> appList = deviceApp.getAppList();
            for (String s : appList) {
                if (!TextUtils.isEmpty(s) && (s.startsWith("com.heartstudy")
                    || s.startsWith("com.elranor.heartstudy"))) {
                    appCheckCode = 1;
                    break;
                }
            }
        } else if (100002 == resultCode) {
            appCheckCode = 3;
        }
        notifyAppCheck(appCheckCode);

    }

    /**
     * Runs on the Timer's own thread after 30 * 1000 = 30000 ms and reports 4; notifyAppCheck
     * moves the answer to the main thread.
     */
    private void scheduleAppListTimeout(Timer timer) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pendingAppQuery = false;
                timer.cancel();
                Logger.d("HiHealthKitDevice", "获取设备APP列表api没有响应, 认为运动健康版本较低，不支持下沉");
                notifyAppCheck(4);
            }
        };
        timer.schedule(task, 30 * 1000);
    }

    private void notifyAppCheck(int code) {
        handler.post(() -> invokeAppCheckCallback(code) );
    }

    /**
     * Clears the callback after one call, so whichever of the list result or the timeout arrives
     * first is the only answer delivered.
     */
    private void invokeAppCheckCallback(int code) {
        if (appCheckCallback != null) {
            appCheckCallback.isInstallDeviceApp(code);
            appCheckCallback = null;
        }
    }

    /**
     * Drops all pending timeouts and posted Runnables first, so none fire after release. A running
     * session is stopped with force, which sends a stop command; otherwise stopDetect only marks
     * the measurement stopped.
     */
    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        stopDetect(isRunning());
        Logger.i("HiHealthKitDevice", "releaseResource");
        listener = null;
        endCallback = null;
    }


    /**
     * Clears active so a later stop uses the HiHealth stop command, then sends command type 3 with
     * openOrClose 1. Any result cancels the 15 s timeout. A result of 0 leads to onMeasureSuccess,
     * 1001 is reported as -5, and other codes pass through reportError, where 1, 2 and 4 become
     * 226002.
     */
    protected void startActiveMeasure() {
        active = false;
        Command command = new Command();
        command.setCommandType(3);
        command.setOpenOrClose(1);
        String commandString = new Gson().toJson(command);
        Logger.d("HiHealthKitDevice", "command:" + commandString);
        startCallback = null;
        stopCallback = null;
        startCallback = new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                Logger.d("HiHealthKitDevice", "开始主动测量 i:" + resultCode + " ,o:" + data);
                cancelResultTimer();
                if (resultCode == 1001) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            reportError(-5);
                        }
                    });

                } else if (resultCode == 1002) {
                    reportError(1002);
                } else if (resultCode == 0) {
                    onMeasureSuccess();
                } else {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            reportError(resultCode);
                        }
                    });
                }
            }
        };
        HiHealthDataStore.sendDeviceCommand(getAppContext(), commandString, startCallback);
    }

    /**
     * Does nothing without a listener; codes 1, 2 and 4 become 226002, so a start result of 2
     * reaches onDeviceError as 226002.
     */
    private void reportError(int code) {
        if (listener != null) {
            int errorCode = code;
            if (isRetryableCode(code)) {
                errorCode = 226002;
            }
            listener.onDeviceError(errorCode);
        }
    }

    private void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * 自动测量模式管理.
     */
    @Override
    public void startWithMode(boolean startOrStopMeasure, boolean autoOrActiveMeasure,
                                  TimeoutCallback callback) {
        // Maps the two flags to openOrClose: start with auto gives 3, start alone 1, stop with
        // auto 4, and stop with active 2. Every case is sent as command type 2.
        Command command = new Command();
        command.setCommandType(2);

        int openOrClose = 2;
        if (startOrStopMeasure && autoOrActiveMeasure) {
            openOrClose = 3;
        } else if (startOrStopMeasure) {
            openOrClose = 1;
        } else if (autoOrActiveMeasure) {
            openOrClose = 4;
        }
        command.setOpenOrClose(openOrClose);
        String commandString = new Gson().toJson(command);
        Logger.i("HiHealthKitDevice", "command:" + commandString);
        HiHealthDataStore.sendDeviceCommand(getAppContext(), commandString,
            (resultCode, data) -> notifyAutoMeasureResult(callback, resultCode, data));
    }

    /**
     * Every result goes to onTimeout, including 0; only 1001 is changed, to -5.
     */
    private static void notifyAutoMeasureResult(TimeoutCallback callback, int resultCode, Object data) {
        Logger.i("HiHealthKitDevice", "自动测量开关 code:" + resultCode + " ,o:" + data);
        if (callback != null) {
            if (resultCode == 1001) {
                callback.onTimeout(-5);
            } else {
                callback.onTimeout(resultCode);
            }
        }
    }

    @Override
    public void setAtrialProgressListener(AtrialProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void getAtrialHistoryData(Date startDate, Date endDate,
                                 AtrialHistoryCallback callback) {
        // Each call replaces the collector, and stopAtrialHistory releases only the latest one.
        collector = new AtrialDataCollector(context);
        // Results and errors go to the callback of this call, while progress goes to whatever
        // progressListener is set when each update arrives.
        collector.start(startDate, endDate, new AtrialCollectionCallback() {
            @Override
            public void onResult(AtrialHistoryInfoClone atrialHistoryInfo, List<DeviceMeasureRstBean> deviceMeasureRstBean) {
                if (callback != null) {
                    callback.onResult(atrialHistoryInfo, deviceMeasureRstBean);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(progress);
                }
            }
        });


    }

    @Override
    public void stopAtrialHistory() {
        if (collector != null) {
            collector.release();
        }
    }


    /**
     * True only on the wear engine path; sendStopCommand reads it to pick how to stop.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void stop() {
        stopDetect(true);
    }

    /**
     * Clears running before stopping atrial reading, so data that still arrives is dropped in
     * onResult, while codes 1001, 1002 and 126101 still get through. With force, a stop command is
     * sent to the device; without it, WearKitManager is only marked stopped.
     */
    @Override
    public void stopDetect(boolean force) {
        AppStateManager.setUseAlternateEcgType(false);
        cancelDataTimeout();
        setRunning(false);
        HiHealthDataStore.stopReadingAtrial(getAppContext(), endCallback);
        WearKitManager.getInstance().clearMessageListener();
        if (!force) {
            WearKitManager.getInstance().setMeasureStopped(true);
        } else {
            sendStopCommand();
        }

    }

    /**
     * The wear engine path stops through WearKitManager; the HiHealth path sends command type 3
     * with openOrClose 2 and only logs its result.
     */
    private void sendStopCommand() {
        if (isActive()) {
            WearKitManager.getInstance().stopMeasure();
        } else {
            Command command = new Command();
            command.setCommandType(3);
            command.setOpenOrClose(2);
            String commandString = new Gson().toJson(command);
            Logger.d("HiHealthKitDevice", "command:" + commandString);
            stopCallback = null;
            startCallback = null;
            stopCallback = (resultCode, data) -> logStopMeasure(resultCode, data);
            HiHealthDataStore.sendDeviceCommand(getAppContext(), commandString,stopCallback);
        }
    }

    private static void logStopMeasure( int resultCode, Object data) {
        Logger.d("HiHealthKitDevice", "结束主动测量 i:" + resultCode);
    }

    /**
     * 取消单次结果超时.
     */
    private void cancelDataTimeout() {
        handler.removeMessages(101);
    }


    private boolean isRunning() {
        return running;
    }

    private void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Volatile since it is set and read from SDK callback threads as well as the caller's thread.
     */
    private volatile boolean running = false;

    /**
     * 返回单次结果.
     * 结果都切到主线程回调.
     */
    @Override
    public void onResult(int resultCode, Object returnData) {
        Logger.i("HiHealthKitDevice", "收到单次测量数据 " + resultCode + "data:" + returnData);
        // Codes 1001 (reported as -5), 1002 and 126101 are checked before the running guard, so
        // they reach the listener even after a stop; results 300 and 0 and other errors are
        // handled only while running.
        if (resultCode == 1001) {
            handleErrorCode(-5);
            return;
        }
        if (resultCode == 1002) {
            handleErrorCode(1002);
            return;
        }

        if (resultCode == 126101) {
            notifyDeviceError(resultCode);
            return;
        }
        if (!isRunning()) {
            Logger.d("HiHealthKitDevice", "由于此时已经结束了，此时收到的数据不处理");
            return;
        }

        // 300 carries a single hex-encoded result and 0 a JSON batch of raw samples; anything else
        // is treated as a data error.
        if (resultCode == 300) {
            handleSingleResult((String) returnData);
        } else if (resultCode == 0) {
            handleRawData((String) returnData);
        } else {
            handleErrorCode(resultCode);
        }
    }

    /**
     * Passes the code unchanged to onDeviceError, bypassing both remapping helpers.
     */
    private void notifyDeviceError(int errorCode) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (HeartDetector.this.listener != null) {
                    listener.onDeviceError( errorCode);
                }
            }
        });

    }

    /**
     * 处理原始数据.
     */
    private void handleRawData(final String data) {
        // Empty input reports 310. Each batch re-arms the 10 s data timeout, so a gap longer than
        // 10 s between batches ends in error 226003.
        if (TextUtils.isEmpty(data)) {
            handleErrorCode(310);
            return;
        }
        startDataTimeout();

        Type type = new TypeToken<List<AtrialData>>() {
        }.getType();
        Gson gson = new Gson();
        List<AtrialData> atrialDataObjList = gson.fromJson(data, type);
        // Each sample's acc and ppg lists are copied into new lists before they are handed to the
        // listener.
        List<AtrialDataInfo> infos = new ArrayList<>(atrialDataObjList.size());
        for (AtrialData atrialData : atrialDataObjList) {
            AtrialDataInfo info = new AtrialDataInfo();
            List<Integer> accList = atrialData.getMAccDataList();
            List<Integer> ppgList = atrialData.getMPpgDataList();
            List<Integer> accData = new ArrayList<>(accList.size());
            List<Integer> ppgData = new ArrayList<>(ppgList.size());
            info.setSysTick(atrialData.getMSysTick());
            accData.addAll(accList);
            ppgData.addAll(ppgList);
            info.setAccDataList(accData);
            info.setPpgDataList(ppgData);

            infos.add(info);
        }
        //通知上层
        if (!infos.isEmpty()) {
            notifyDataList(infos);
        } else {
            Logger.i("HiHealthKitDevice", "空数据");
            handleErrorCode(310);
        }
    }

    /**
     * Cancels the data timeout because a single result ends the wait for data. Parsing runs on the
     * main thread, and a null from parseDeviceMeasure on malformed input is passed on to
     * onMeasureResult.
     */
    private void handleSingleResult(final String data) {
        cancelDataTimeout();
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    DeviceMeasureRstBean rst = MeasureResultParser
                        .parseDeviceMeasure(data);
                    listener.onMeasureResult(rst);
                }
            }
        });

    }

    /**
     * 10s内未收到单次结果则超时.
     */

    private void startDataTimeout() {
        // Replaces any pending message 101, so the 10 s window restarts from now.
        cancelDataTimeout();
        handler.sendEmptyMessageDelayed(101, 10000L);
    }

    private void notifyDataList(final List<AtrialDataInfo> infos) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDataReceived(infos);
                } else {
                    Logger.i("HiHealthKitDevice", "callback is null");
                }
            }
        });
    }


    /**
     * Cancels the data timeout for every error. 126101 and 126102 go to onDeviceError with the
     * original code. Others go to onDataError, with 1, 2 and 4 reported as 310.
     */
    private void handleErrorCode(int code) {
        cancelDataTimeout();
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (HeartDetector.this.listener != null) {
                    int errorCode = code;
                    if (isRetryableCode(errorCode)) {
                        errorCode = 310;
                    }
                    if (isFatalCode(code)) {
                        listener.onDeviceError(code);
                    } else {
                        listener.onDataError(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Decodes the payload bytes with the platform charset and parses them as an int; text that is
     * not a number throws NumberFormatException here. Any message cancels the 15 s start timeout
     * and clears the measuring flag. Replies 125009 and 226005 go to onDataError, 0 calls
     * onMeasureSuccess, and other numbers are ignored.
     */
    @Override
    public void onMessage(com.huawei.wearengine.p2p.Message message) {
        String info = new String(message.getData());
        Logger.i("HiHealthKitDevice", "ReceiveMessage is->" + info);
        cancelResultTimer();
        WearKitManager.getInstance().setMeasuring(false);
        if (125009 == Integer.valueOf(info)) {
            handleErrorCode(125009);
        } else if (226005 == Integer.valueOf(info)) {
            handleErrorCode(226005);
        } else if (zeroValue == Integer.valueOf(info)) {
            onMeasureSuccess();
        }
    }

    /**
     * reportError turns these codes into 226002, and handleErrorCode turns them into 310.
     */
    private boolean isRetryableCode(int code) {
        return code == 1
            || code == 2
            || code == 4;
    }

    /**
     * Only these codes go to onDeviceError in handleErrorCode; the rest go to onDataError.
     */
    private boolean isFatalCode(int code) {
        return code == 126101 ||
            code == 126102;
    }
}

/*
 * Runs one pass of syncing periodic atrial measurement history from the device into local storage,
 * and reports the pass's state to the app. stop() starts it: it sets ECG state 228001 and asks the
 * repository for the newest local timestamp. On success, message 10001 goes to the main-thread
 * handler, which picks the window start and either fails with 228003 or calls startSync. startSync
 * takes a partial wake lock and requests history, and the result goes to CycleDataHelper with this
 * object as its callback. Each pass ends in finishSync (state 228002) or updateDelegate (error
 * code), and either one notifies RxBus and the listener.
 */
package com.study.heart.core.convert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.study.common.sync.Controller;
import com.study.common.sync.StepListener;
import com.study.common.sync.SwitchState;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.TimeUtils;
import com.study.heart.core.detect.AtrialHistoryCallback;
import com.study.heart.core.detect.AtrialProgressListener;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.core.device.DeviceStatus;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.RxBus;
import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.dao.CycleCheckRRRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.repository.EventReporterImpl;

import java.util.Date;
import java.util.List;

/**同步周期测量数据执行器 执行同步任务并负责管理同步过程中的状态
 *
 */
public class AtrialSyncExecutor implements Controller, SyncDataHandler, AtrialProgressListener {

    /**
     * Non-null only between acquireWakeLock and releaseWakeLock, so a second acquire during a pass
     * reuses the existing lock instead of creating another.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Single receiver, replaced by setListener; it may be null, so every notification checks it
     * first.
     */
    private StepListener listener;

    /**
     * Bound to the main looper, so the window decision and startSync run on the main thread
     * whatever thread the repository callback used.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 10001) {
                // The boxed Long from requestLastSyncTime, already 1000 ms past the newest stored
                // record.
                long lastTime = (long) msg.obj;
                String registerDateTime = RegisterPrefs.getRegisterTime();
                // With no registration time the pass is reported as finished, not as an error.
                if (!TextUtils.isEmpty(registerDateTime)) {
                    // The registration time is read as GMT+08:00 wall-clock time, and the start
                    // never precedes it; e.g. last 2000 and registration 5000 give start 5000.
                    long registerTime = TimeUtils.parseTimeInZone(registerDateTime, "yyyy-MM-dd HH:mm:ss", "GMT+08:00");
                    if (registerTime > lastTime){
                        lastTime = Long.valueOf(registerTime);
                    }
                    Date start = new Date(lastTime);
                    Date end = new Date();
                    if(AppStateManager.isUseAlternateEcgType() && DeviceStatus.isOsDevice()){
                        Logger.warn("AtrialSyncExecutor","当前正在进行主动测量，当作同步失败！");
                        updateDelegate(228003);
                    }else {
                        startSync(start, end);
                    }
                } else {
                    finishSync();
                }
            }
        }
    };

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that single creation thread-safe.
     */
    private static class InstanceHolder {
        private final static AtrialSyncExecutor instance = new AtrialSyncExecutor();
    }

    /**
     * Runs once, so the progress listener is registered exactly once.
     */
    private AtrialSyncExecutor() {
        AutoDetectManager.start().registerProgressListener(this);
    }

    public static Controller getInstance() {
        return InstanceHolder.instance;
    }

    private void startSync(Date start, Date end) {
        SwitchState.setLocked(false);
        // Taken before the request so the device stays awake during the transfer; both history
        // callbacks release it.
        acquireWakeLock();

        Logger.info("AtrialSyncExecutor","getAtrialHistory::enter->开始进行周期测量数据同步:start::"+start+"end::"+end);
        requestHistory(start, end);
    }

    private void requestHistory(Date start, Date end) {
        AutoDetectManager.start().getAtrialHistoryData(start, end, new AtrialHistoryCallback() {
            @Override
            public void onResult(AtrialHistoryInfoClone atrialHistoryInfoClone, List<DeviceMeasureRstBean> rsts) {
                // Released before storage starts, so CycleDataHelper processing runs without the
                // lock.
                releaseWakeLock();
                Logger.debug("AtrialSyncExecutor","data->周期测量数据同步结果:" + new Gson().toJson(atrialHistoryInfoClone));
                // A null history counts as a successful pass with nothing to store.
                if (atrialHistoryInfoClone != null) {
                    handleHistory(atrialHistoryInfoClone, rsts);
                } else {
                    Logger.info("AtrialSyncExecutor","data->周期测量数据同步结果:null");
                    finishSync();
                }
            }

            @Override
            public void onError(int code) {
                releaseWakeLock();
                // Code 144001 ends the pass as finished, while every other code is reported as a
                // failure.
                if(code == 144001){
                    finishSync();
                }else{
                    updateDelegate(code);
                }
            }
        });
    }

    private void handleHistory(AtrialHistoryInfoClone history, List<DeviceMeasureRstBean> rsts) {
        //设置回调 等待结果存储成功的回调
        CycleDataHelper.getInstance().setCallback(this);
        // The pass continues in onSyncDataHandled, which CycleDataHelper reaches through the
        // callback set above.
        CycleDataHelper.getInstance().processAtrialData(history, rsts);
    }

    /**
     * Failure path: stores the code as ECG state, drops queued handler messages so a pending 10001
     * can't start a sync, and posts the code as RxBus event 30003.
     */
    private void updateDelegate(int errorCode) {
        Logger.info("AtrialSyncExecutor","data->周期测量数据同步失败:errorcode:  "+errorCode);
        AppStateManager.setEcgState(errorCode);
        handler.removeCallbacksAndMessages(null);
        RxBus.getInstance().post(30003, errorCode);
        if(listener != null){
            listener.onCountChanged(errorCode);
        }
    }

    private void releaseWakeLock(){
        // A second call finds null and does nothing, and the isHeld check skips release once the
        // timeout has already dropped the lock.
        if(wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    /**
     * Success path, parallel to updateDelegate but with 228002, and it also triggers
     * AfRiskManager.invokeRisk(false) before listener.onFinish.
     */
    private void finishSync(){
        AppStateManager.setEcgState(228002);
        Logger.info("AtrialSyncExecutor", "同步完成，通知外部");

        handler.removeCallbacksAndMessages(null);
        RxBus.getInstance().post(30003, 228002);
        AfRiskManager.getInstance().invokeRisk(false);
        if(listener != null){
            listener.onFinish();
        }
    }

    private void acquireWakeLock(){
        if(wakeLock == null){
            PowerManager mPowerManager = (PowerManager) AppHolder.get().getSystemService(Context.POWER_SERVICE);
            wakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HS:CycleData_LOCK_TAG");
            if(wakeLock != null) {
                // Non-reference-counted, so one release frees it; the 600000 ms (10 minute)
                // timeout limits the hold if no callback ever arrives.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(600000L);
            }
        }
    }

    @Override
    public void setListener(StepListener listener){
        this.listener = listener;
    }

    @Override
    public void start() {
        // Starts no sync itself; it only posts RxBus event 30110 with 0.
        RxBus.getInstance().post(30110, 0);
    }

    /**开始周期测量数据同步
     *
     */
    @Override
    public void stop(){
        // The state is set before the asynchronous query, so observers see 228001 until the pass
        // ends in 228002 or an error code.
        AppStateManager.setEcgState(228001);
        requestLastSyncTime();
    }

    @Override
    public void reset(){
        // Sets the finished state and stops detection; it neither releases the wake lock nor
        // clears queued handler messages.
        AppStateManager.setEcgState(228002);
        CycleDataHelper.getInstance().stopDetection();
    }

    private void requestLastSyncTime(){
        Logger.info("AtrialSyncExecutor","准备进行周期测量数据同步");
        CycleCheckRRRepository.getInstance().queryLatestTimeStampAsync(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                long lastCheckTime = (Long) result;
                Logger.info("AtrialSyncExecutor","lastTime->本地最后一条数据时间戳:"+lastCheckTime);
                // The extra 1000 ms keeps the newest stored record out of the request; e.g. newest
                // 5000 gives start 6000.
                Message message = handler.obtainMessage(10001, lastCheckTime + 1000);
                handler.sendMessage(message);
                // 执行周期测量数据同步相关的点上报
                if(SwitchState.isMute()){
                    EventReporterImpl.getInstance().reportMutedSyncEvent();
                }else {
                    EventReporterImpl.getInstance().reportSyncEvent();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.warn("AtrialSyncExecutor", "获取时间戳失败->"+Log.getStackTraceString(t));
                // The wake lock is not yet acquired here, so the failure only needs reporting.
                updateDelegate(228000);
            }
        });
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress from AutoDetectManager is passed on unchanged.
        if(listener != null){
            listener.onProgress(progress);
        }
    }

    @Override
    public void onSyncDataHandled(boolean result) {
        //取消设置回调
        CycleDataHelper.getInstance().setCallback(null);
        // The result flag is not read, so finishSync runs whatever it holds.
        RxBus.getInstance().post(30004, 5);
        Logger.warn("AtrialSyncExecutor", "onSyncDataHandled ");

        finishSync();
    }

}

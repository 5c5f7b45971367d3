/*
 * Provides one lazily created, process-wide detector that serves both the atrial-detection and
 * device-control interfaces through getDetector and getController. Starting and force-stopping
 * both run finishStop, which clears switchSuccess and posts a main-thread message due ten seconds
 * later, replacing any message still pending. When that message fires, the handler logs the
 * carried timeout value and the switchSuccess flag. release clears pending messages, stops when
 * enabled and drops the detect listener.
 */
package com.study.heart.core.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.study.common.log.Logger;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.DeviceAppInstallListener;

import java.util.Date;

/**
 * 房颤检测功能实现
 */
public class OpenSdkDetector implements Detector {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static Detector instance;
    private volatile static boolean enabled;

    private DeviceDetectListener listener;
    private AtrialProgressListener progressListener;
    // 超时消息携带的超时时间
    private volatile static int timeout;

    // 是否成功设置检测开关
    private volatile static boolean switchSuccess;

    /**
     * Bound to the main looper, so onTimeout runs on the UI thread whatever thread scheduled it;
     * only messages with what 1 are acted on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int time = msg.arg1;
                onTimeout(time);
            }
        }
    };

    private OpenSdkDetector(Context context) {

    }

    // 超时处理
    private void onTimeout(int time) {
        boolean isSetSwitchSuccess = switchSuccess;
        Logger.info("OpenSdkDevice", "timeout::" + time + "isSetSwitchSuccess::" + isSetSwitchSuccess);
    }

    static AtrialDetector getDetector(Context context) {
        return getInstance(context);
    }

    /**
     * The unsynchronized check keeps the common path lock-free, and the second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    private static Detector getInstance(Context context) {
        if (instance == null) {
            synchronized (OpenSdkDetector.class) {
                if (instance == null) {
                    instance = new OpenSdkDetector(context);
                }
            }
        }
        return instance;
    }

    public static DeviceDetectController getController(Context context) {
        return getInstance(context);
    }

    @Override
    public void bindManager(DeviceAppInstallListener appInstallListener) {

    }

    @Override
    public void setListener(DeviceDetectListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDetect() {
        finishStop(true);
    }

    @Override
    public void getAtrialHistoryData(final Date startDate, final Date endDate, final AtrialHistoryCallback callback) {
        Logger.info("OpenSdkDevice", "getAtrialHistoryData");
        callback.onResult(null, null);
    }

    private boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void setSwitch(boolean on) {

    }

    /**
     * Used by start with on true and by forced stop with on false; switchSuccess is cleared before
     * the timeout is armed, so the value logged when it fires is the one set since this call.
     */
    private void finishStop(boolean on) {
        setSwitch(on);
        switchSuccess = false;
        scheduleTimeout();
        setTimeout(timeout);
    }

    private void setTimeout(int time) {

    }

    /**
     * Removing the pending message first leaves at most one queued; a start followed by a stop 3 s
     * later fires once, 10 s after the stop.
     */
    private void scheduleTimeout() {
        cancelTimeout();
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = timeout;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10000);
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void setAtrialProgressListener(AtrialProgressListener listener) {
        this.progressListener = listener;
        initAutoInfo(listener);
    }

    private void initAutoInfo(AtrialProgressListener listener) {
        if (listener != null) {
            loadAutoInfo();
        }
    }

    private void loadAutoInfo() {

    }

    @Override
    public void startWithMode(boolean isAllDay, boolean isStartNow, TimeoutCallback callback) {
        Logger.info("OpenSdkDevice", "enableAutoDetect:: -> " + "start");
    }

    @Override
    public void stop() {
        stopDetect(true);
    }

    /**
     * Without isForce only the alternate ECG flag and the enabled flag are cleared; with it the
     * switch is also set off and a new timeout is armed.
     */
    @Override
    public void stopDetect(boolean isForce) {
        Logger.info("OpenSdkDevice", "stopDetect " + isForce);
        // 房颤检测停止
        AppStateManager.setUseAlternateEcgType(false);
        setEnabled(false);
        if (isForce) {
            finishStop(false);
        }
    }

    @Override
    public void stopAtrialHistory() {

    }

    /**
     * Messages are removed before stop runs; the progress listener is left in place.
     */
    @Override
    public void release() {
        Logger.info("OpenSdkDevice", "releaseResource");
        handler.removeCallbacksAndMessages(null);
        if (isEnabled()) {
            stop();
        }
        listener = null;
    }
}

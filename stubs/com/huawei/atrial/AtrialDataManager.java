/*
 * Keeps one instance per process and answers each call synchronously on the caller's thread.
 */
package com.huawei.atrial;

import android.content.Context;

import com.huawei.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Health app's atrial-fibrillation data service (com.huawei.atrial, no public
 * artifact). The watch is not rebuilt: every device command answers 30002 (device not connected);
 * listeners are kept but never called.
 */
public final class AtrialDataManager {
    private static final int DEVICE_NOT_CONNECTED = 30002;
    private static AtrialDataManager instance;

    private final List<ResultCallback> atrialCallbacks = new ArrayList<>();

    private AtrialDataManager() {
    }

    public static synchronized AtrialDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new AtrialDataManager();
        }
        return instance;
    }

    public void setRRiAutoGet(int status, ResultCallback callback) {
        callback.onResult(DEVICE_NOT_CONNECTED, null);
    }

    public void setAutoMeasureStatus(int status, ResultCallback callback) {
        callback.onResult(DEVICE_NOT_CONNECTED, null);
    }

    public void clearData(ResultCallback callback) {
        callback.onResult(DEVICE_NOT_CONNECTED, null);
    }

    public void getSwitchStatus(int switchType, ResultCallback callback) {
        callback.onResult(DEVICE_NOT_CONNECTED, null);
    }

    public void setSwitchStatus(int switchType, ResultCallback callback) {
        callback.onResult(DEVICE_NOT_CONNECTED, null);
    }

    public synchronized void registerAtrialCallback(ResultCallback callback) {
        atrialCallbacks.add(callback);
    }

    public synchronized void unregisterAtrialCallback(ResultCallback callback) {
        // Answers 0 when the callback was registered and is now removed, else 30002.
        callback.onResult(atrialCallbacks.remove(callback) ? 0 : DEVICE_NOT_CONNECTED, null);
    }
}

package com.huawei.hwservicesmgr.manager;

import com.huawei.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Health app's heart-rate service (com.huawei.hwservicesmgr, no public
 * artifact). The watch is not rebuilt: setting the report status answers 30002 (device not
 * connected); listeners are kept but never called.
 */
public final class HeartRateManager {
    private static final HeartRateManager INSTANCE = new HeartRateManager();

    private final List<ResultCallback> heartRateCallbacks = new ArrayList<>();
    private final List<ResultCallback> rriCallbacks = new ArrayList<>();

    private HeartRateManager() {
    }

    public static HeartRateManager getInstance() {
        return INSTANCE;
    }

    public void setReportStatus(int reportStatus, ResultCallback callback) {
        callback.onResult(30002, null);
    }

    public synchronized void registerHeartRateCallback(ResultCallback callback) {
        heartRateCallbacks.add(callback);
    }

    public synchronized void registerRRiCallback(ResultCallback callback) {
        rriCallbacks.add(callback);
    }
}

package com.huawei.hwservicesmgr.manager;

import com.huawei.history.HistoryResultCallback;
import com.huawei.hwopensdk.datatype.IOpenSDKBaseResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Health app's device history service (com.huawei.hwservicesmgr, no public
 * artifact). The watch is not rebuilt: history queries answer 30002 (device not connected);
 * progress listeners are kept but never called.
 */
public final class HistoryDataManager {
    private static final HistoryDataManager INSTANCE = new HistoryDataManager();

    private final List<IOpenSDKBaseResponseCallback> progressCallbacks = new ArrayList<>();

    private HistoryDataManager() {
    }

    public static HistoryDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCallback(IOpenSDKBaseResponseCallback callback) {
        progressCallbacks.add(callback);
    }

    public void queryRRiHistory(int type, int startSeconds, int endSeconds, HistoryResultCallback callback) {
        callback.onResult(30002, null);
    }

    public void queryAtrialHistory(int startSeconds, int endSeconds, HistoryResultCallback callback) {
        callback.onResult(30002, null);
    }
}

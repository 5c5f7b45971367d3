package com.huawei.history;

/**
 * Stand-in for the Health app's history query callback (com.huawei.history, no public artifact).
 */
public interface HistoryResultCallback {
    void onResult(int errorCode, Object returnData);
}

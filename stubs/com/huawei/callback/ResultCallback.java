package com.huawei.callback;

/**
 * Stand-in for the Health app's result callback (com.huawei.callback, no public artifact).
 */
public interface ResultCallback {
    void onResult(int errorCode, Object returnData);
}

package com.huawei.hiresearch.bridge.listeners;

/** Told whether a session refresh worked */
public interface OnRefreshToken {
    void onSuccess();

    void onFailure();
}

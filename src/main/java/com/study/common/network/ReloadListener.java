/*
 * Called when retry is tapped on the network-error screen while the network is available.
 */
package com.study.common.network;

/**
 * 网络异常界面，点击时的回调
 */
public interface ReloadListener {
    void onReload();
}

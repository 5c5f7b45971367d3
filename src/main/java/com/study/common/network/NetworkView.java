/*
 * Fluent contract for a network-error view that can be shown, hidden and given a reload handler.
 */
package com.study.common.network;

/**
 * 网络视图管理需要的操作
 */
public interface NetworkView {
    NetworkView setReloadListener(ReloadListener reloadListener);

    /**
     * 显示网络视图
     */
    void show();

    /**
     * 隐藏网络视图
     */
    void hide();
}

/*
 * Receives the error screen's retry request once the network is available.
 */
package com.study.apnea.manager.view;

/**
 * @类描述: 状态页面重新加载
 */

public interface ReloadListener {

    void onReload();
}

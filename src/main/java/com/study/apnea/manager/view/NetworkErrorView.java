/*
 * Controls an error screen: show, show with no-network text, hide, set reload.
 */
package com.study.apnea.manager.view;

/**
 * @类描述: 状态页面管理
 */

public interface NetworkErrorView {

    void show();

    void showNoNetwork();

    void hide();

    NetworkErrorView setReloadListener(ReloadListener reloadListener);

}

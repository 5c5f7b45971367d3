/*
 * Base view contract for screen interfaces: show or dismiss a loading indicator and supply a
 * Context.
 */
package com.study.apnea.iview;

import android.content.Context;

public interface IView {

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 消除加载中
     */
    void dismissLoading();

    /**
     * 获取上下文
     * @return 上下文
     */
    Context getViewContext();

}

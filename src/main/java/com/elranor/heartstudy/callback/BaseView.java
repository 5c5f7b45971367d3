package com.elranor.heartstudy.callback;

import android.content.Context;

/**
 * <p/>
 * 功能：基础BaseView
 */

public interface BaseView {

    /**
     * 显示Loading弹窗
     */
    void showLoading();

    /**
     * 取消Loading弹窗
     */
    void dismissLoading();

    /**
     * 获取上下文Context
     */
    Context getViewContext();

}

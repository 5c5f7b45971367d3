package com.study.apnea.iview;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment counterpart of IActivity: arguments arrive as a Bundle and view setup receives the
 * inflated View.
 */
public interface IFragment {

    /**
     * 处理后台传递值
     * @param bundle bundle
     */
    void handleArguments(Bundle bundle);

    /**
     * 初始化View
     * @param view View
     */
    void initView(View view);

    /**
     * 初始化监听器
     */
    void initListener();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 数据加载
     */
    void loadData();
}

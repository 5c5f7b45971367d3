/*
 * Contract for activity setup: build views, attach listeners, initialise and load data, and handle
 * the incoming Intent.
 */
package com.study.apnea.iview;

import android.content.Intent;

public interface IActivity {
    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化监听器
     */
    void initListener();

    /**
     * 初始化数据
     */
    void initData();
    /**
     * 加载数据
     */
    void loadData();
    /**处理intent**/
    void handleIntent(Intent intent);
}

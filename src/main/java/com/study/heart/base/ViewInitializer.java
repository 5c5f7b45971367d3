/*
 * Declares three setup steps: building views, wiring listeners, and loading data.
 */
package com.study.heart.base;

/**
 * 控件对象初始化接口
 */
public interface ViewInitializer {
    void initView();
    void initListener();
    void loadData();
}

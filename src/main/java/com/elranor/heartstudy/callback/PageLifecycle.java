/*
 * Splits page setup into three hooks: one for listeners, one for views and one for loading data.
 */
package com.elranor.heartstudy.callback;

public interface PageLifecycle {

    void initListener();

    void initView();

    void loadData();
}

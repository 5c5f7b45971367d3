package com.study.apnea.presenter;

import com.study.apnea.iview.IView;

/**
 * MVP中的基本Presenter父类
 * 范型
 *
 * @param <V> 指定持有的IView
 */
public class BasePresenter<V extends IView> {
    /**
     * Callbacks that finish after detachView find this null, so every caller checks it first.
     */
    public V view;
    protected String tag = this.getClass().getSimpleName();
    /**
     * 设置依附的IView
     *
     * @param view :V extends IView
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 解除依附的View
     */
    public void detachView() {
        this.view = null;
    }
}

/*
 * Holds the attached view and a log tag taken from the runtime subclass's simple name; detachView
 * nulls view, so every callback must null-check it.
 */
package com.study.heart.mvp.presenter;

import com.study.heart.ecgresult.BaseView;

public class BasePresenter<V extends BaseView> {

    public V view;
    protected String tag = this.getClass().getSimpleName();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

}

/*
 * Binds BasePresenter to ActionView and leaves performAction for subclasses to implement.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.ActionView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract  class ActionPresenter extends BasePresenter<ActionView> {

    public abstract  void performAction();
}

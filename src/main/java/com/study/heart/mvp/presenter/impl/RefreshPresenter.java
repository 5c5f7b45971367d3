/*
 * Binds BasePresenter to RefreshView and declares a single refresh operation.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.RefreshView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class RefreshPresenter extends BasePresenter<RefreshView> {

    public abstract void refresh();
}

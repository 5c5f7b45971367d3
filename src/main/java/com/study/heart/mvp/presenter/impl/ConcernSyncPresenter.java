/*
 * Binds BasePresenter to ConcernSyncView and declares one operation, syncConcerns, for subclasses.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.ConcernSyncView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class ConcernSyncPresenter extends BasePresenter<ConcernSyncView> {

    public abstract void syncConcerns();
}

/*
 * Declares submitting a ProcessingConcernRequestBean; results go to a ProcessingConcernView, which
 * can show the bean or an ApiResponse error.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.ProcessingConcernView;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class ProcessingConcernPresenter extends BasePresenter<ProcessingConcernView> {

    public abstract void submitProcessingConcern(ProcessingConcernRequestBean bean);
}

package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.FeedbackView;
import com.study.heart.mvp.presenter.BasePresenter;

/**
 * Adds no methods and only binds the presenter to FeedbackView.
 */
public abstract class FeedbackPresenter extends BasePresenter<FeedbackView> {

}

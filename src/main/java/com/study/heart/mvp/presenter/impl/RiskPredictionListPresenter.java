/*
 * Binds BasePresenter to RiskPredictionListView and declares no operations of its own.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.RiskPredictionListView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class RiskPredictionListPresenter extends BasePresenter<RiskPredictionListView> {

   
}

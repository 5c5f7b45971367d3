/*
 * Binds BasePresenter to RiskPredictionView and declares no operations.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.RiskPredictionView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class RiskPredictionPresenter extends BasePresenter<RiskPredictionView> {


}

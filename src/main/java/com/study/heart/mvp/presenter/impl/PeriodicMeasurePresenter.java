/*
 * Declares loading periodic measures between a current and a begin time string for a
 * PeriodicMeasureView.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.PeriodicMeasureView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class PeriodicMeasurePresenter extends BasePresenter<PeriodicMeasureView>{

    public abstract void loadPeriodicMeasures(String curTime,String beginTime);

}

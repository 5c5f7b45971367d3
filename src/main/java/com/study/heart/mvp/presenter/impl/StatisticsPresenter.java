package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.StatisticsView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class StatisticsPresenter extends BasePresenter<StatisticsView> {

    /**
     * Loads from a single begin time or over an explicit range, with both times as strings.
     */
    public abstract void loadStatistics(String beginTime);
    public abstract void loadStatisticsRange(String beginTime, String endTime);

}

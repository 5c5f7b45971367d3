/*
 * Declares loading daily statistics between a start and an end date string, for a
 * DailyStatisticsView.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.DailyStatisticsView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class DailyStatisticsPresenter extends BasePresenter<DailyStatisticsView> {

    public abstract  void loadDailyStatistics(String startDate, String endDate);
}

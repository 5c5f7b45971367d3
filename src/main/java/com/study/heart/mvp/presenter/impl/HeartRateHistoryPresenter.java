/*
 * Declares the heart-rate history operations for a HeartRateHistoryView: plain, paged and
 * option-filtered loads, and two builders that turn daily, single and ECG statistics into
 * PeriodicMeasureHistoryBean lists.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.mvp.presenter.BasePresenter;

import java.util.List;

public abstract class HeartRateHistoryPresenter extends BasePresenter<HeartRateHistoryView> {

    public abstract void loadHistory(String curTime, String beginTime);

    public abstract void loadHistoryPage(String curTime, String beginTime, boolean refresh);
    public abstract void loadHistoryOptions(String curTime, String beginTime, boolean daily, boolean single);

    public abstract List<PeriodicMeasureHistoryBean> buildStatistics(String curTime, String beginTime, List<DailyStatisticsBean> folderList,
                                                                     List<SingleStatisticsBean> singleList, List<EcgStatisticsBean> ecgList);
    /**
     * Takes beginTime before curTime, the reverse of buildStatistics, so callers must swap the
     * arguments when switching between the two.
     */
    public abstract  List<PeriodicMeasureHistoryBean> buildHistory(String beginTime, String curTime, List<DailyStatisticsBean> folderList,
                                                                   List<SingleStatisticsBean> singleList, List<EcgStatisticsBean> ecgList);

}

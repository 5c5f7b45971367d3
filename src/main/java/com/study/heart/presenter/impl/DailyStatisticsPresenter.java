/*
 * Loads statistics for a day range with two chained asynchronous queries. Daily statistics are
 * fetched first and kept in the dailyStatistics field. Single statistics for the same range are
 * then fetched, and both lists go to the view together. A failure of either query is ignored, so
 * the view gets no update and no error.
 */
package com.study.heart.presenter.impl;

import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.ecgresult.DailyStatisticsView;

import java.util.ArrayList;
import java.util.List;

public class DailyStatisticsPresenter extends com.study.heart.mvp.presenter.impl.DailyStatisticsPresenter {
    /**
     * 保存查询到的每日统计数据
     */
    private List<DailyStatisticsBean> dailyStatistics;

    public DailyStatisticsPresenter() {
        // Starts empty so notifyStatistics can hand the view a non-null list even before any daily
        // query has finished.
        dailyStatistics = new ArrayList<>(0);
    }

    @Override
    public void loadDailyStatistics(final String startDay, final String endDay) {
        queryStatistics(startDay, endDay);
    }

    /**
     * 将获取到的统计数据显示到界面。
     *
     * @param startDay： 查询开始日期。
     * @param endDay：   查询结束日期。
     */
    private void notifyStatistics(final String startDay, final String endDay) {
        SingleStatisticsRepository.getInstance().queryDayRangeAsync(startDay, endDay, new ResultCallback<List<SingleStatisticsBean>>() {
            // Runs only after the daily query has filled dailyStatistics, so the two lists reach
            // the view in a single call.
            @Override
            public void onSuccess(List<SingleStatisticsBean> list) {
                if (view != null) {
                    ((DailyStatisticsView)view).showDailyStatistics(list, dailyStatistics);
                }
            }

            // A failed single-statistics query leaves the view unchanged.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void queryStatistics(final String startDay, final String endDay) {
        // 查询每日统计数据。
        DailyStatisticsManager.getInstance().queryBetweenDays(startDay, endDay, new ResultCallback<List<DailyStatisticsBean>>() {
            @Override
            public void onSuccess(List<DailyStatisticsBean> statistics) {
                // Cleared before copying so rows from an earlier range never mix with this one; a
                // null or empty result leaves the list empty but still goes on to the second
                // query.
                dailyStatistics.clear();
                if (statistics != null && statistics.size() > 0) {
                    dailyStatistics.addAll(statistics);
                }
                notifyStatistics(startDay, endDay);
            }

            // A failed daily query stops the chain, and notifyStatistics is never called.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}

/*
 * Builds a four-week view of measurement history from three sources loaded in sequence: single
 * statistics, then daily statistics, then ECG statistics from EcgStatisticsManager. A failed load
 * of either of the first two is treated as an empty result so the chain continues.
 * DataStatisticsHelper merges the sources into one entry per day. These entries are sorted by day
 * text and summed into four seven-day buckets. The last bucket's days are also passed on one by
 * one, and both results go to the view.
 */
package com.study.heart.presenter.impl;

import com.study.common.log.Logger;
import com.study.heart.core.convert.DataStatisticsHelper;
import com.study.heart.manager.EcgStatisticsManager;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.PeriodicMeasurePresenter;
import com.study.heart.ecgresult.PeriodicMeasureView;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeeklyStatisticsPresenter extends PeriodicMeasurePresenter {
    /**
     * 保存查询到的单次统计数据
     */
    private List<SingleStatisticsBean> statisticsList;

    public WeeklyStatisticsPresenter() {
        // Starts empty so buildWeeklyData always receives a non-null list.
        statisticsList = new ArrayList<>(0);
    }

    @Override
    public void loadPeriodicMeasures(final String startDay, final String endDay) {
        loadDailyData(startDay, endDay);
    }

    /**
     * 加载每日统计数据
     *
     * @param startDay：查询开始日期。
     * @param endDay：  查询结束日期。
     */
    private void loadDailyData(final String startDay, final String endDay) {
        SingleStatisticsRepository.getInstance().queryDayRangeAsync(startDay, endDay, new ResultCallback<List<SingleStatisticsBean>>() {
            @Override
            public void onSuccess(List<SingleStatisticsBean> list) {
                // Cleared before copying so an earlier range never leaks into this one; null or
                // empty input leaves it empty.
                statisticsList.clear();
                if (list != null && list.size() > 0) {
                    statisticsList.addAll(list);
                }
                // The daily and ECG loads start only after single statistics are in place.
                loadEcgData(startDay, endDay);
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.info(tag, "queryDayRangeAsync failed: " + t);
                // A failure is turned into a null result so the chain still reaches loadEcgData.
                onSuccess(null);
            }
        });
    }

    /**
     * 加载每日详细数据。
     *
     * @param startDay：查询开始日期。
     * @param endDay：  查询结束日期。
     */
    private void loadEcgData(final String startDay, final String endDay) {

        DailyStatisticsManager.getInstance().queryBetweenDays(startDay, endDay, new ResultCallback<List<DailyStatisticsBean>>() {
            @Override
            public void onSuccess(List<DailyStatisticsBean> dailyStatistics) {
                // ECG statistics are loaded only after the daily query, so all three sources are
                // ready when buildWeeklyData runs.
                EcgStatisticsManager.getInstance().loadStatistics(startDay, endDay, new EcgStatisticsManager.StatisticsCallback() {
                    @Override
                    public void onStatisticsLoaded(List<EcgStatisticsBean> list) {
                        if (view != null) {
                            buildWeeklyData(startDay, endDay, statisticsList, dailyStatistics, list);
                        }
                    }

                    // Detection results are not used by this view.
                    @Override
                    public void onDetectResultsLoaded(List<EcgDetectResultBean> list) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.info(tag, "daily statistics load failed: " + t);
                // Passing null goes on to the ECG load; buildWeeklyData then treats the daily list
                // as empty.
                onSuccess(null);
            }
        });
    }

    private void buildWeeklyData(String startDay, String endDay, List<SingleStatisticsBean> singleStatistics,
                                 List<DailyStatisticsBean> dailyStatistics, List<EcgStatisticsBean> ecgStatistics) {
        Logger.info(tag, "WeeklyDetailActivity-> enter getPerWeekData");
        // Keyed by "startDay_endDay" of each week bucket.
        Map<String, PeriodicMeasureHistoryBean> weeklyDatas = new HashMap<>(0);
        List<PeriodicMeasureHistoryBean> ecgData = new ArrayList<PeriodicMeasureHistoryBean>(0);

        List<SingleStatisticsBean> singleStatisticsData = new ArrayList<SingleStatisticsBean>(0);
        List<DailyStatisticsBean> dailyStatisticsData = new ArrayList<DailyStatisticsBean>(0);

        // Copies guard against null so the helper always gets lists.
        if (singleStatistics != null) {
            singleStatisticsData.addAll(singleStatistics);
        }

        if (dailyStatistics != null) {
            dailyStatisticsData.addAll(dailyStatistics);
        }


        List<PeriodicMeasureHistoryBean> dailyData = DataStatisticsHelper.getInstance().buildPeriodicHistory(
                startDay, endDay, dailyStatisticsData, singleStatisticsData, ecgStatistics);

        // Orders entries by the lexical order of their day strings, ignoring case.
        Collections.sort(dailyData, (lhs, rhs) -> lhs.getDay().compareToIgnoreCase(rhs.getDay()));
        Logger.info(tag, "WeeklyDetailActivity" + dailyData.size());
        // fillWeekBuckets reads indices 0 to 27, so dailyData must hold at least 28 entries or get
        // throws IndexOutOfBoundsException.
        fillWeekBuckets(weeklyDatas, ecgData, dailyData);
        Logger.info(tag, "WeeklyDetailActivity" + GsonProvider.getGson().toJson(weeklyDatas));
        if (view != null) {
            ((PeriodicMeasureView) view).showPeriodicMeasures(weeklyDatas, ecgData);
        }
    }

    private void fillWeekBuckets(Map<String, PeriodicMeasureHistoryBean> weeklyDatas,
                                 List<PeriodicMeasureHistoryBean> ecgData, List<PeriodicMeasureHistoryBean> dailyData) {
        // Each pass of the outer loop builds one seven-day bucket from consecutive entries of
        // dailyData.
        int i, start, end, totalCounter;
        int weekNormalCounter, weekAbnormalCounter, weekAverageHeartrate;
        int heartrateCounter;
        String startDay, endDay;
        for (i = 0; i < 4; i++) {
            // e.g. i = 1 covers indices 7 to 13.
            start = i * 7;
            end = (i + 1) * 7;
            Logger.info(tag, "WeeklyDetailActivity->" + start);
            Logger.info(tag, "WeeklyDetailActivity->" + end);
            PeriodicMeasureHistoryBean historyBean = new PeriodicMeasureHistoryBean();
            totalCounter = 0;
            weekNormalCounter = 0;
            weekAbnormalCounter = 0;
            heartrateCounter = 0;
            startDay = "";
            endDay = "";
            for (int j = start; j < end; j++) {
                // 累加本周每天的统计
                PeriodicMeasureHistoryBean dayBean = dailyData.get(j);
                // The first and seventh entries name the bucket, e.g. "d1" and "d7" give the day
                // "d1-d7" and the key "d1_d7".
                if (j == start) {
                    startDay = dayBean.getDay();
                } else if (j == i * 7 + 7 - 1) {
                    endDay = dayBean.getDay();
                }
                totalCounter += dayBean.getCount();
                weekAbnormalCounter += dayBean.getAllAbnormalCount();
                weekNormalCounter += dayBean.getAllNormalCount();
                // Heart rate is weighted by count, e.g. counts 2 and 1 with averages 70 and 80
                // give (140 + 80) / 3 = 73 after integer division.
                heartrateCounter += dayBean.getAveragerHr() * dayBean.getCount();

                // Only the fourth week's days are also passed to the view individually.
                if (3 == i) {
                    ecgData.add(dayBean);
                }
            }
            historyBean.setDay(startDay + "-" + endDay);
            historyBean.setCount(totalCounter);
            historyBean.setAllAbnormalCount(weekAbnormalCounter);
            historyBean.setAllNormalCount(weekNormalCounter);
            // A week with no measurements gets 0 instead of dividing by zero.
            if (totalCounter > 0) {
                weekAverageHeartrate = heartrateCounter / totalCounter;
                historyBean.setAveragerHr(weekAverageHeartrate);
            } else {
                historyBean.setAveragerHr(0);
            }
            // Buckets with the same start and end day overwrite one another in the map.
            weeklyDatas.put(startDay + "_" + endDay, historyBean);
        }
    }
}

/*
 * Builds one month of heart statistics for a StatisticsView through chained asynchronous queries:
 * single-measurement statistics, then daily statistics merged into them by day, then ECG
 * statistics, ending in a single showStatistics call. loadStatistics runs the chain on tables
 * queried without a member id; loadStatisticsRange runs it for one member, asking HeartClient
 * first when online and using the member's stored tables otherwise. Both chains share
 * mLocalStatisticsList and mMergeStatisticsList, which are cleared when a chain's first query
 * succeeds, so overlapping loads write into the same lists. A failed database step ends its chain
 * without any view callback.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.manager.EcgStatisticsManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.OtherDailyStatisticsBean;
import com.study.heart.model.bean.db.OtherSingleStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.AnalyticsStatisticsBean;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.OtherDailyStatisticsRepository;
import com.study.heart.model.dao.EcgStatisticsRepository;
import com.study.heart.model.dao.OtherSingleStatisticsManager;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.ecgresult.StatisticsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.study.heart.mvp.presenter.BasePresenter;

public class StatisticsPresenter extends BasePresenter<StatisticsView> {

    /**
     * 本地数据库统计列表
     */
    private List<SingleStatisticsBean> mLocalStatisticsList = new ArrayList<>(0);

    /**
     * 合并统计结果（单条统计和每日统计）
     */
    private List<SingleStatisticsBean> mMergeStatisticsList = new ArrayList<>(0);

    /**
     * Turns month (yyyy-MM) into first and last day strings and starts the chain on those bounds;
     * month is also what the view finally receives as beginTimeStr.
     */
    public void loadStatistics(String month) {
        String[] monthDays = monthRange(month);
        fetchStatistics(monthDays, month);
    }

    /**
     * 获取统计
     * @param monthDays 月份的起始天
     */
    private void fetchStatistics(String[] monthDays, String month) {
        fetchSingleStats(monthDays, month);
    }

    /**
     * 获取单人每日统计
     * @param monthDays 月份的起始天
     */
    private void fetchSingleStats(String[] monthDays, String month) {
        // 从数据库获取该月份的单条测量统计
        SingleStatisticsRepository.getInstance().queryDayRangeAsync(monthDays[0], monthDays[1],
                new ResultCallback() {
                    // Runs first in the chain, so it resets both shared lists before filling them;
                    // a null or empty result leaves them empty and the chain still continues.
                    @Override
                    public void onSuccess(Object data) {
                        mLocalStatisticsList.clear();
                        mMergeStatisticsList.clear();

                        List<SingleStatisticsBean> monthList = (List<SingleStatisticsBean>) data;
                        if (monthList != null && monthList.size() > 0) {
                            mLocalStatisticsList.addAll(monthList);
                            mMergeStatisticsList.addAll(monthList);
                        }

                        // Daily statistics are fetched only after this point, because mergeStats
                        // needs mLocalStatisticsList already filled.
                        fetchDailyStats(monthDays, month);
                    }

                    // A query failure is silent and stops the chain, so the view gets no callback
                    // for this load.
                    @Override
                    public void onFailure(Throwable throwable) { }
                });
    }

    /**
     * 获取每日统计
     * @param monthDays 月份的起始天
     */
    private void fetchDailyStats(String[] monthDays, String month) {
        DailyStatisticsManager.getInstance().queryBetweenDays(monthDays[0], monthDays[1],
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        List<DailyStatisticsBean> resultList = (List<DailyStatisticsBean>) object;
                        if (resultList != null && resultList.size() > 0) {
                            // 保存统计数据到DB
                            DailyStatisticsManager.getInstance().saveAll(resultList);
                            // Merges into mMergeStatisticsList in place; with no daily rows the
                            // list stays as the single statistics alone.
                            mergeStats(mLocalStatisticsList, resultList, mMergeStatisticsList);
                        }
                        // ECG statistics are loaded whether or not daily rows existed; only
                        // onStatisticsLoaded reaches the view, and detect results are ignored.
                        EcgStatisticsManager.getInstance().loadStatistics(monthDays[0], monthDays[1], new EcgStatisticsManager.StatisticsCallback() {
                            @Override
                            public void onStatisticsLoaded(List<EcgStatisticsBean> resultList) {
                                // Passes the shared field itself, not a copy, so a later load that
                                // clears it also empties what the view was given unless the view
                                // copies it.
                                if (view != null) {
                                    ((StatisticsView) view).showStatistics(mMergeStatisticsList, resultList, month);
                                }
                            }

                            @Override
                            public void onDetectResultsLoaded(List<EcgDetectResultBean> resultList) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) { }
                });
    }

    /**
     * 将每日统计结果合并到单人
     * @param localList 本地单人统计
     * @param dailyList 每日统计
     * @param mergeList 合并结果
     */
    private void mergeStats(List<SingleStatisticsBean> localList,
                            List<DailyStatisticsBean> dailyList,
                            List<SingleStatisticsBean> mergeList) {
        // 将每日统计结果合并到单人
        for (DailyStatisticsBean dailyBean : dailyList) {
            // Each daily row becomes a new SingleStatisticsBean for its day, starting from the
            // daily counts alone.
            SingleStatisticsBean statisticsBean = new SingleStatisticsBean();
            statisticsBean.setDay(dailyBean.getDay());

            statisticsBean.setVaildCount(dailyBean.getVaildCount());
            statisticsBean.setFcCount(dailyBean.getFcCount());
            statisticsBean.setAbnormalCount(dailyBean.getAbnormalCount());
            statisticsBean.setSuspectFcCount(dailyBean.getSuspectFcCount());
            statisticsBean.setLowCount(dailyBean.getLowCount());
            statisticsBean.setHighCount(dailyBean.getHighCount());
            statisticsBean.setPrematureCount(dailyBean.getPrematureCount());

            SingleStatisticsBean mergeStatisticsBean = null;

            // 判断日期在单条统计结果内是否能找到
            if (localList != null && localList.size() > 0) {
                // Only the first local entry with the same day is used; every local entry needs a
                // non-null day, as getDay() is dereferenced.
                for (SingleStatisticsBean singleBean : localList) {
                    if (singleBean.getDay().equals(dailyBean.getDay())) {
                        mergeStatisticsBean = singleBean;

                        // Counts are summed field by field; for example a day with fcCount 2
                        // locally and 3 daily gives 5, and the other six counts add the same way.
                        statisticsBean.setFcCount(dailyBean.getFcCount() + singleBean.getFcCount());
                        statisticsBean.setSuspectFcCount(dailyBean.getSuspectFcCount() + singleBean.getSuspectFcCount());
                        statisticsBean.setAbnormalCount(dailyBean.getAbnormalCount() + singleBean.getAbnormalCount());
                        statisticsBean.setVaildCount(dailyBean.getVaildCount() + singleBean.getVaildCount());
                        statisticsBean.setHighCount(dailyBean.getHighCount() + singleBean.getHighCount());
                        statisticsBean.setLowCount(dailyBean.getLowCount() + singleBean.getLowCount());
                        statisticsBean.setPrematureCount(dailyBean.getPrematureCount() + singleBean.getPrematureCount());
                        break;
                    }
                }
            }

            // 存在相同天，移除原有，添加新的合并结果
            if (mergeStatisticsBean != null) {
                // Removing the matched local entry keeps one entry per day, as the summed bean
                // replaces it. List.remove(Object) drops the first element equal to it;
                // single-only days stay where they were, while merged and daily-only days are
                // appended at the end in daily order.
                mergeList.remove(mergeStatisticsBean);
            }
            // 添加到合并列表中
            mergeList.add(statisticsBean);

        }
    }

    /**
     * 获取月份的起始和结束天
     * @param month 月份
     * @return 月份的起始和结束天
     */
    private String[] monthRange(String month) {
        long time = TimeUtils.parseTime(month, "yyyy-MM");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1; months below 10 get a leading zero so both
        // strings keep the yyyy-MM-dd shape.
        int realMonth = (cal.get(Calendar.MONTH) + 1);

        StringBuilder sDate = new StringBuilder("");
        sDate.append(year).append("-");
        if (realMonth < 10) {
            sDate.append("0");
        }
        sDate.append(realMonth);
        sDate.append("-");
        // The prefix yyyy-MM- is reused: 01 is added for the start, and the same builder then
        // receives the last day for the end.
        String startDay = sDate.toString() + "01";

        // In the Gregorian calendar this is 28 to 31, so the end day never needs padding; for
        // example month 4 gives a prefix ending -04- and an end string ending -04-30.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        sDate.append(lastDay);
        String endDay = sDate.toString();
        String[] monthDays = new String[2];
        monthDays[0] = startDay;
        monthDays[1] = endDay;

        return monthDays;
    }

    /**
     * Member-scoped variant: with a network connection it asks HeartClient, which itself falls
     * back to stored data on most errors; offline it goes straight to the member's stored
     * statistics. monthDays is used only on the offline branch, as fetchAnalytics derives its own
     * range from month.
     */
    public void loadStatisticsRange(String memberId, String month) {
        String[] monthDays = monthRange(month);
        if (NetworkUtils.isConnected()) {
            fetchAnalytics(memberId, month);
        } else {
            fetchRemoteStatistics(memberId, monthDays, month);
        }

    }

    private void fetchRemoteStatistics(String memberId, String[] rangeDays, String month) {
        fetchRemoteSingle(memberId, rangeDays, month);
    }

    /**
     * 从本地数据库获取亲友单条统计结果
     * @param memberId 成员ID
     * @param rangeDays 时间范围
     */
    private void fetchRemoteSingle(String memberId, String[] rangeDays, String month) {
        // Same role as fetchSingleStats but for one member: resets the shared lists, converts the
        // stored member beans to SingleStatisticsBean, then continues to the daily step.
        OtherSingleStatisticsManager.getInstance().queryByTimeRange(rangeDays[0], rangeDays[1],
                memberId, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                mLocalStatisticsList.clear();
                mMergeStatisticsList.clear();

                List<OtherSingleStatisticsBean> singleList = (List<OtherSingleStatisticsBean>) object;

                List<SingleStatisticsBean> resultList
                        = BeanConverter.getInstance().toSingleStatisticsBeans(singleList);
                if (resultList != null && resultList.size() > 0) {
                    mLocalStatisticsList.addAll(resultList);
                    mMergeStatisticsList.addAll(resultList);
                }

                fetchRemoteDaily(memberId, rangeDays, month);
            }

            // Like fetchSingleStats, a failure here ends the chain without logging.
            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * 从本地数据库获取亲友每日统计结果
     * @param memberId 成员ID
     * @param rangeDays 时间范围
     */
    private void fetchRemoteDaily(String memberId, String[] rangeDays, String month) {
        OtherDailyStatisticsRepository.getInstance().queryByDayRange(rangeDays[0], rangeDays[1],
                memberId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        List<OtherDailyStatisticsBean> dailyList = (List<OtherDailyStatisticsBean>) object;

                        // Converted daily rows are written through DailyStatisticsManager.saveAll
                        // before being merged, then the chain moves on to ECG statistics whatever
                        // daily rows were found.
                        List<DailyStatisticsBean> resultList
                                = BeanConverter.getInstance().toDailyStatisticsBeans(dailyList);
                        if (resultList != null && resultList.size() > 0) {
                            DailyStatisticsManager.getInstance().saveAll(resultList);
                            mergeStats(mLocalStatisticsList, resultList, mMergeStatisticsList);
                        }

                        fetchLocalECG(memberId, rangeDays, month);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger.error(tag, "从本地获取亲友自动测量统计数据失败，" + rangeDays[0] +"-" + rangeDays[1]);
                    }
                });
    }

    /**
     * Final step of the member chain; it reads ECG statistics by member id and day range and is
     * the only step of that chain that calls the view.
     */
    private void fetchLocalECG(String memberId, String[] rangeDays, String month) {
        EcgStatisticsRepository.getInstance().queryByIdOrDayRange(memberId, rangeDays[0], rangeDays[1],
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // With no view attached the result is dropped, including the success log.
                        if (view != null) {
                            Logger.info(tag, "从本地获取亲友ecg统计数据成功，" + rangeDays[0] + "-" + rangeDays[1]);
                            List<EcgStatisticsBean> ecgList = (List<EcgStatisticsBean>) object;
                            ((StatisticsView) view).showStatistics(mMergeStatisticsList, ecgList, month);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger.error(tag, "从本地获取亲友ecg统计数据失败，" + rangeDays[0] + "-" + rangeDays[1]);
                    }
                });
    }

    /**
     * 从应用平台获取统计处理分析数据
     */
    private void fetchAnalytics(String memberId, String month) {
        // Recomputes the month bounds, which are also handed to fetchRemoteStatistics if the
        // request fails.
        String[] rangeDays = monthRange(month);
        HeartClient.getInstance().getAnalyticsStatistics(rangeDays[0], rangeDays[1], memberId,
                new SimpleCallback<AnalyticsStatisticsBean>() {
                    @Override
                    public void onSuccess(AnalyticsStatisticsBean data) {
                        List<SingleStatisticsBean> singleStatisticsList = data.getActive();
                        List<DailyStatisticsBean> dailyStatisticsBeanList = data.getDaily();

                        // 合并处理好的单条统计结果
                        List<SingleStatisticsBean> mergeStats = new ArrayList<>(0);
                        // Returned single rows are stored for the member as
                        // OtherSingleStatisticsBean with no completion callback, and seed a local
                        // merge list used for this response only, leaving the shared fields
                        // untouched.
                        if (singleStatisticsList != null && singleStatisticsList.size() > 0) {
                            List<OtherSingleStatisticsBean> singles = BeanConverter.getInstance().toOtherSingleStatistics
                                    (memberId, singleStatisticsList);
                            OtherSingleStatisticsManager.getInstance().insertBeans(singles, null);
                            mergeStats.addAll(singleStatisticsList);
                        }

                        // Daily rows are stored the same way and merged into that local list; when
                        // single rows are null, mergeStats finds no match and the list ends up as
                        // the daily rows alone.
                        if (dailyStatisticsBeanList != null && dailyStatisticsBeanList.size() > 0) {
                            List<OtherDailyStatisticsBean> dailys = BeanConverter.getInstance().toOtherDailyStatistics(memberId, dailyStatisticsBeanList);
                            OtherDailyStatisticsRepository.getInstance().insertBeans(dailys, null);

                            // 将每日统计合并到单条统计里
                            mergeStats(singleStatisticsList, dailyStatisticsBeanList, mergeStats);
                        }

                        // This path sends null for the ECG list, so the view has to accept
                        // showStatistics without ECG statistics.
                        if (view != null) {
                            ((StatisticsView) view).showStatistics(mergeStats, null, month);
                        }
                    }

                    @Override
                    public void onError(ApiResponse error) {
                        // Error codes 2 and 3 are reported to the view with the member id as its
                        // tag and do not fall back; any other error loads the member's stored
                        // statistics instead.
                        if (2 == error.getCode() || 3 == error.getCode()) {
                            if (view != null) {
                                view.onStatisticsError(memberId, error);
                            }
                            return;
                        }
                        // 请求失败，尝试从本地数据库获取统计数据
                        fetchRemoteStatistics(memberId, rangeDays, month);
                    }
                });
    }
}

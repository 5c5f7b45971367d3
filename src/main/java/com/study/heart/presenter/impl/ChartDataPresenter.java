/*
 * Loads chart data for a day range by chaining asynchronous local queries, where each callback
 * starts the next step, and passes the gathered lists to the attached history view. loadHistory
 * collects active and automatic per-day statistics plus ECG statistics. loadHistoryOptions
 * collects active heart-rate records and automatic RR records, then either PPG records (week view)
 * or ECG detect results. When isQuery is set and the device is connected, it refetches from the
 * server if local record counts disagree with the stored daily counts. Server data is converted
 * and saved on a pool thread, then the local chain reruns on the main thread with isQuery false.
 * The list fields carry results between steps, so overlapping loads share them.
 */
package com.study.heart.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.core.convert.DataStatisticsHelper;
import com.study.heart.manager.EcgStatisticsManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.ChartDrawBean;
import com.study.heart.model.bean.response.DailyPPGDrawDataResultBean;
import com.study.heart.model.bean.response.DrawDataListBean;
import com.study.heart.model.bean.response.RRDrawDataBean;
import com.study.heart.model.dao.CycleCheckPPGRepository;
import com.study.heart.model.dao.CycleCheckRRRepository;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.ecgresult.HeartRateHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录图显示数据加载
 *
 */
public class ChartDataPresenter extends HeartRateHistoryPresenter {

    /**
     * Filled by queryCountStatistics and read later in the ECG statistics callback; it is cleared
     * before each refill so repeated loads do not pile up entries.
     */
    private List<SingleStatisticsBean> singleStatistics = new ArrayList<>(0);
    /**
     * Filled by queryActiveMeasure; queryAutoRrData reads its size to decide on a server refetch,
     * and it is also handed to the view.
     */
    private List<HeartRateBean> heartRateList = new ArrayList<>(0);
    /**
     * Filled by queryAutoRrData; its size is compared with the day's valid count, and it is also
     * handed to the view.
     */
    private List<CycleCheckRRBean> rrCycleList = new ArrayList<>(0);
    /**
     * Bound to the main looper, so that after the pool thread saves server data the local reload,
     * and the view calls it leads to, start on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadHistory(String start, String end) {
        Logger.info(tag, "开始查询测量统计数据，" + start + " --- " + end);
        // Chain order is single statistics, then daily statistics, then ECG statistics, then
        // showHistoryStatistics; a failure at any step only logs, and the view gets nothing.
        queryCountStatistics(start, end);
    }

    private void queryCountStatistics(final String start, final String end) {
        SingleStatisticsRepository.getInstance().queryDayRangeAsync(start, end, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                //查询成功
                singleStatistics.clear();
                // Unchecked cast of the callback result; a null or empty result leaves the field
                // empty rather than failing.
                List<SingleStatisticsBean> list = (List<SingleStatisticsBean>) result;
                if (list != null && list.size() > 0) {
                    singleStatistics.addAll(list);
                }
                // Runs only after the field is refilled, so the later view call sees this query's
                // data.
                queryEcgStatistics(start, end);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(tag, "获取主动测量统计数据失败，" + start + " --- " + end);
            }
        });
    }

    private void queryEcgStatistics(final String start, final String end) {
        DailyStatisticsManager.getInstance().queryBetweenDays(start, end, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Passed to the view unchanged and may be null; it is captured as final for the
                // nested callback.
                final List<DailyStatisticsBean> autoExTimes = (List<DailyStatisticsBean>) result;
                // Only onStatisticsLoaded is used on this path; detect results are ignored.
                EcgStatisticsManager.getInstance().loadStatistics(start, end, new EcgStatisticsManager.StatisticsCallback() {
                    @Override
                    public void onStatisticsLoaded(List<EcgStatisticsBean> statistics) {
                        Logger.info(tag, "获取ecg统计数据成功->" + statistics.size());
                        // The view may have detached while the queries ran; in that case the
                        // results are dropped.
                        if (view != null) {
                            ((HeartRateHistoryView) view).showHistoryStatistics(singleStatistics, autoExTimes, statistics);
                        }
                    }

                    @Override
                    public void onDetectResultsLoaded(List<EcgDetectResultBean> detectResults) {
                        // 空方法
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(tag, "获取自动测量统计数据失败，" + start + " --- " + end);
            }
        });
    }


    @Override
    public void loadHistoryPage(String start, String end, boolean isWeek) {
        Logger.info(this.tag, "开始从服务器查询draw数据，" + start + " --- " + end);
        // The request spans from element 0 of the start day's range to element 1 of the end day's
        // range.
        long[] startTime = TimeUtils.getDayRangeOf(start);
        long[] endTime = TimeUtils.getDayRangeOf(end);
        HeartClient.getInstance().getChartData(startTime[0], endTime[1], new SimpleCallback<ChartDrawBean>() {
            @Override
            public void onSuccess(ChartDrawBean heartDrawBean) {
                // A null body ends here, with no save and no local reload, so the view is not
                // refreshed.
                if (heartDrawBean != null) {

                    // The PPG draw list feeds both the PPG conversion and the heart-rate
                    // conversion, alongside the active ECG draw list.
                    List<DrawDataListBean> ecgDrawDataList = heartDrawBean.getActiveDrawDataList();
                    List<DailyPPGDrawDataResultBean> ppgDrawDataList = heartDrawBean.getPpgDrawDataList();
                    List<RRDrawDataBean> rrDrawDataList = heartDrawBean.getRrDrawDataList();
                    //服务器查询 ppg保存到数据
                    List ppgListInfo = BeanConverter.getInstance().toCycleCheckPpgBeans(ppgDrawDataList);
                    //服务器查询 rr保存到数据
                    List<CycleCheckRRBean> resultList = BeanConverter.getInstance().toCycleCheckRrBeans(rrDrawDataList);
                    //服务器查询 heart保存到数据
                    List<HeartRateBean> heartRateListInfo = BeanConverter.getInstance().toHeartRateBeans(ecgDrawDataList, ppgDrawDataList);

                    // The three saveAll calls run on a pool thread instead of the HTTP callback
                    // thread.
                    ThreadPoolManager.instance.execute(() -> {
                        saveChartData(heartRateListInfo, ppgListInfo, resultList, start, end, isWeek);
                    });
                }
            }

            // Saves heart-rate, PPG and RR records in that order, and posts the reload only after
            // all three calls return.
            private void saveChartData(List<HeartRateBean> heartRateListInfo, List ppgListInfo, List<CycleCheckRRBean> resultList, String start, String end, boolean isWeek) {
                HeartRateRepository.getInstance().saveAll(heartRateListInfo);
                CycleCheckPPGRepository.getInstance().saveAll(ppgListInfo);
                CycleCheckRRRepository.getInstance().saveAll(resultList);
                //查询本地
                mainHandler.post(() -> reloadHistory(start, end, isWeek));
            }

            private void reloadHistory(String start, String end, boolean isWeek) {
                // isQuery false means the reloaded chain never calls loadHistoryPage again, so a
                // lasting count mismatch cannot loop server fetches.
                loadHistoryOptions(start, end, isWeek,false);
            }

            // On an HTTP error the local data is shown as is, again with isQuery false.
            @Override
            public void onError(ApiResponse error) {
                //直接查询本地
                loadHistoryOptions(start, end, isWeek,false);
            }
        });
    }

    @Override
    public void loadHistoryOptions(String start, String end, boolean isWeek, boolean isQuery) {
        // Entry point of the second chain: active heart-rate records, then RR records, then PPG
        // records or ECG detect results.
        queryActiveMeasure(start, end, isWeek, isQuery);
    }

    /**
     * 读取自动测量RR的数据
     */
    private void queryAutoRrData(final String start, final String end, boolean isWeek,boolean isQuery) {
        CycleCheckRRRepository.getInstance().queryRangeAsync(start, end, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.info(tag, "查询自动测量RR数据成功");
                rrCycleList.clear();
                List<CycleCheckRRBean> list = (List<CycleCheckRRBean>) result;
                if (null != list && list.size() > 0) {
                    rrCycleList.addAll(list);
                }
                // A server comparison happens only when connected and isQuery is true; otherwise
                // local data goes straight to the view.
                if(NetworkUtils.isConnected() && isQuery) {
                    // Example: no heart-rate and no RR records stored for the range goes straight
                    // to a server fetch without reading the daily statistics.
                    if (heartRateList.size() == 0 && (list == null || list.size() == 0)) {
                        loadHistoryPage(start, end, isWeek);
                    } else {
                        Logger.info(tag, "查询自动测量RR数据成功222");
                        // Only the start day's statistics are read, whatever the range length.
                        DailyStatisticsManager.getInstance().queryByDay(start, new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                Logger.info(tag, "查询自动测量RR数据统计值成功333");
                                final DailyStatisticsBean dailyStatistics = (DailyStatisticsBean) result;
                                //检测统计次数和列表数量不一致 查询
                                if (dailyStatistics == null || rrCycleList.size() == dailyStatistics.getVaildCount()) {
                                    dispatchRrData(isWeek, start, end, list);
                                } else {
                                    loadHistoryPage(start, end, isWeek);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // On failure the chain stops with a warning and the view is not
                                // updated.
                                Logger.warn(tag, "获取自动测量RR数据统计值失败，" + start + " --- " + end);
                            }
                        });
                    }
                }else{
                    dispatchRrData(isWeek, start, end, list);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(tag, "获取自动数据失败，" + start + " --- " + end);
            }
        });
    }

    private void dispatchRrData(boolean isWeek, String start, String end, List<CycleCheckRRBean> list) {
        // Week view goes to the PPG query and showHeartRateHistory; otherwise ECG detect results
        // are loaded for the same time span and shown through showHeartRateStatistics.
        if (isWeek) {
            queryPpgData(start, end);
        } else {
            long[] startTime = TimeUtils.getDayRangeOf(start);
            long[] endTime = TimeUtils.getDayRangeOf(end);
            // Only the detect results callback is used here; the statistics callback is left
            // empty.
            EcgStatisticsManager.getInstance().loadStatisticsByTimeRange(startTime[0], endTime[1], new EcgStatisticsManager.StatisticsCallback() {
                @Override
                public void onStatisticsLoaded(List<EcgStatisticsBean> statistics) {
                    //空方法
                }

                @Override
                public void onDetectResultsLoaded(List<EcgDetectResultBean> detectResults) {
                    Logger.info(tag, "mayGetPPGData onGetEcgRstSuccess");
                    if (view != null) {
                        ((HeartRateHistoryView) view).showHeartRateStatistics(heartRateList, rrCycleList, detectResults);
                    }
                }
            });
        }
    }

    private void queryPpgData(String start, String end) {
        CycleCheckPPGRepository.getInstance().queryByDayRangeAsync(start, end, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.info(tag, "查询自动测量PPG数据成功");
                // Raw PPG list, possibly null, passed to the view together with the end day.
                List list = (List) result;
                long[] startTime = TimeUtils.getDayRangeOf(start);
                long[] endTime = TimeUtils.getDayRangeOf(end);
                // Same time bounds as loadHistoryPage: element 0 of the start day's range to
                // element 1 of the end day's range.
                EcgStatisticsManager.getInstance().loadStatisticsByTimeRange(startTime[0], endTime[1], new EcgStatisticsManager.StatisticsCallback() {
                    @Override
                    public void onStatisticsLoaded(List<EcgStatisticsBean> statistics) {
                        //空方法
                    }

                    @Override
                    public void onDetectResultsLoaded(List<EcgDetectResultBean> detectResults) {
                        Logger.info(tag, "查询ECG数据成功");
                        if (view != null) {
                            ((HeartRateHistoryView) view).showHeartRateHistory(heartRateList, rrCycleList, list, detectResults, end);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(tag, "查询自动测量PPG数据失败，" + start + " --- " + end);
            }
        });
    }

    /**
     * Runs the first step of the options chain; when connected and isQuery is true, the start
     * day's single statistics decide between continuing locally and a server fetch.
     */
    private void queryActiveMeasure(final String start, final String end, boolean isWeek,boolean isQuery) {
        //这里查询每天的个数 检查统计值和
        HeartRateRepository.getInstance().queryByTimeRange(start, end, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.info(tag, "查询主动测量数据成功");
                List<HeartRateBean> list = (List<HeartRateBean>) result;
                heartRateList.clear();
                if (null != list && list.size() > 0) {
                    heartRateList.addAll(list);
                }
                // If offline or isQuery is false, the RR step follows directly with local data.
                if(NetworkUtils.isConnected() && isQuery) {
                    SingleStatisticsRepository.getInstance().queryByDayAsync(start, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Logger.info(tag, "查询主动测量数据统计值成功333");
                            final SingleStatisticsBean singleStatisticsBean = (SingleStatisticsBean) result;
                            //检测统计次数和列表数量不一致 查询
                            if (singleStatisticsBean == null || (heartRateList.size() == singleStatisticsBean.getVaildCount())) {
                                queryAutoRrData(start, end, isWeek,isQuery);
                            }else{
                                loadHistoryPage(start, end, isWeek);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failed statistics lookup stops the chain, so the view gets no
                            // data.
                            Logger.warn(tag, "查询主动测量数据统计值失败，" + start + " --- " + end);
                        }
                    });
                }else{
                    queryAutoRrData(start, end, isWeek,isQuery);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(tag, "查询主动测量数据失败，" + start + " --- " + end);
            }
        });
    }

    @Override
    public List<PeriodicMeasureHistoryBean> buildHistory(String start, String end, List<DailyStatisticsBean> list, List<SingleStatisticsBean> activeHealthList, List<EcgStatisticsBean> exceptionDataList) {
        // Per-day history building is left entirely to DataStatisticsHelper.
        return DataStatisticsHelper.getInstance().buildPeriodicHistory(start, end, list, activeHealthList, exceptionDataList);
    }

    @Override
    public List<PeriodicMeasureHistoryBean> buildStatistics(String start, String end, List<DailyStatisticsBean> list, List<SingleStatisticsBean> activeHealthList, List<EcgStatisticsBean> exceptionDataList) {
        // Always returns 12 beans, one per month of the year taken from start's first four
        // characters.
        List<PeriodicMeasureHistoryBean> resultList = new ArrayList<>(0);
        for (int i = 0; i < 12; i++) {
            PeriodicMeasureHistoryBean bean = new PeriodicMeasureHistoryBean();
            // For i = 2 and start beginning with year Y, the key is Y-03; start needs at least 4
            // characters, and each item's day needs at least 7, or substring throws.
            String key = start.substring(0, 4) + "-" + String.format("%02d", i + 1);
            int[] tmps = new int[7];
            int[] vaildTmps = new int[7];
            bean.setDay(key);
            // tmps sums counts from the automatic daily statistics, and vaildTmps sums counts from
            // the active statistics, both index by index for the month.
            for (DailyStatisticsBean item : list) {
                if (item.getDay().substring(0, 7).equals(key)) {
                    int[] itemCounts = DataStatisticsHelper.getInstance().toPeriodCounts(item);
                    for (int v = 0; v < vaildTmps.length; v++) {
                        tmps[v] = tmps[v] + itemCounts[v];
                    }
                }
            }
            for (SingleStatisticsBean item : activeHealthList) {
                if (item.getDay().substring(0, 7).equals(key)) {
                    int[] itemCounts = DataStatisticsHelper.getInstance().toPeriodCounts(item);
                    for (int v = 0; v < vaildTmps.length; v++) {
                        vaildTmps[v] = vaildTmps[v] + itemCounts[v];
                    }
                }
            }
            //区分有效
            int vaildCount = 0;
            int allAbnormalCount = 0;

            // Each setter adds the active and automatic totals at one index: 0 count, 1 atrial, 2
            // high/low, 3 premature, 4 all heartbeats, 5 premature heartbeats.
            bean.setCount(vaildTmps[0] + tmps[0]);
            bean.setAtriCount(vaildTmps[1] + tmps[1]);
            bean.setHighLowCount(vaildTmps[2] + tmps[2]);
            bean.setPremCount(vaildTmps[3] + tmps[3]);
            bean.setAllHeartBeat(vaildTmps[4] + tmps[4]);
            bean.setPremHeartBeat(vaildTmps[5] + tmps[5]);
            // Base abnormal total is atrial plus premature counts before the ECG figures are
            // added.
            bean.setAllAbnormalCount(bean.getAtriCount() + bean.getPremCount());
            // A null ECG list adds nothing; an empty statistics list still yields twelve zeroed
            // months.
            if (exceptionDataList != null) {
                for (EcgStatisticsBean abnormal : exceptionDataList) {
                    if (abnormal.getDay().substring(0, 7).equals(key)) {
                        // Example: atrial premature 2, ventricular premature 1 and atrial 1 add 4
                        // to this month's abnormal total.
                        allAbnormalCount += abnormal.getAtrialPremCount() + abnormal.getVenPremCount() + abnormal.getAtrialCount();
                        vaildCount += abnormal.getValidCount();
                    }
                }
            }
            // Final values: abnormal = atrial + premature + ECG abnormal; count = summed index-0
            // counts + ECG valid counts.
            bean.setAllAbnormalCount(bean.getAllAbnormalCount() + allAbnormalCount);
            bean.setCount(bean.getCount() + vaildCount);
            resultList.add(bean);
        }
        return resultList;
    }
}

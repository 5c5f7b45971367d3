/*
 * Loads a followed user's statistics and chart data from the server when it can, and from copies
 * cached in local Other tables when it cannot. uploadRecord fetches active and daily statistics,
 * caches them per uid, and then queries ECG statistics before handing everything to the view.
 * uploadRecordWithFlag fetches chart data, optionally joins synced ECG detection results, caches
 * the converted beans and shows either records or results depending on hasHeartRate. When the
 * device is offline, or the server returns an error code other than 2 or 3, retryUpload and
 * getStatisticsFromLocal read the caches through chains of asynchronous callbacks. Those chains
 * share three instance lists: each list is refilled in one step and read in a later step of the
 * same chain.
 */
package com.study.heart.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.Logger;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.ecgresult.HeartRateUploadView;
import com.study.heart.manager.ConcernManager;
import com.study.heart.manager.EcgDetectDataSynManager;
import com.study.heart.manager.EcgStatisticsManager2;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.OtherCyclePPGBean;
import com.study.heart.model.bean.db.OtherCycleRRBean;
import com.study.heart.model.bean.db.OtherDailyStatisticsBean;
import com.study.heart.model.bean.db.OtherHeartRateBean;
import com.study.heart.model.bean.db.OtherSingleStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.AnalyticsStatisticsBean;
import com.study.heart.model.bean.response.ChartDrawBean;
import com.study.heart.model.bean.response.DailyPPGDrawDataResultBean;
import com.study.heart.model.bean.response.DrawDataListBean;
import com.study.heart.model.bean.response.RRDrawDataBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.dao.OtherCyclePpgRepository;
import com.study.heart.model.dao.OtherCycleRrRepository;
import com.study.heart.model.dao.OtherDailyStatisticsRepository;
import com.study.heart.model.dao.OtherHeartRateRepository;
import com.study.heart.model.dao.OtherSingleStatisticsManager;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.HeartRateUploadPresenter;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class OtherUserStatisticsPresenter extends HeartRateUploadPresenter {

    /**
     * Filled by getStatisticsFromLocal and read when the daily query that follows it finishes.
     */
    private List<SingleStatisticsBean> singleStatisticsList = new ArrayList<>(0);
    /**
     * Filled by getHeartRateDataFromLocal, the first step of the offline chart chain, and read by
     * both final view calls of that chain.
     */
    private List<HeartRateBean> heartRateList = new ArrayList<>(0);
    /**
     * Filled by getRRDataFromLocal and read only by getPPGDataFromLocal, which runs only when
     * hasHeartRate is true.
     */
    private List<CycleCheckRRBean> rrCycleList = new ArrayList<>(0);

    /**
     * The date strings go unchanged to the server and to the local range queries. uid names the
     * followed user whose data is fetched and cached.
     */
    @Override
    public void uploadRecord(final String startDate, final String endDate, final String uid) {
        // With no network the server is skipped entirely, and the view is fed only from rows
        // written by earlier successful calls.
        if (!NetworkUtils.isConnected()) {
            getStatisticsFromLocal(startDate, endDate, uid);
            return;
        }
        HeartClient.getInstance().getAnalyticsStatistics(startDate, endDate, uid,
                new SimpleCallback<AnalyticsStatisticsBean>() {
                    @Override
                    public void onSuccess(AnalyticsStatisticsBean dataResponse) {
                        // A null body ends the request quietly, and the view gets no callback at
                        // all.
                        if (dataResponse == null) {
                            return;
                        }
                        final List<SingleStatisticsBean> singles = dataResponse.getActive();
                        final List<DailyStatisticsBean> dailies = dataResponse.getDaily();
                        // Each non-empty list is converted to per-uid beans and stored so the
                        // offline path can show it later. Null is passed as the insert callback.
                        if (singles != null && singles.size() > 0) {
                            List<OtherSingleStatisticsBean> bean = BeanConverter.getInstance()
                                    .toOtherSingleStatistics(uid, singles);
                            OtherSingleStatisticsManager.getInstance().insertBeans(bean, null);
                        }
                        if (dailies != null && dailies.size() > 0) {
                            List<OtherDailyStatisticsBean> bean = BeanConverter.getInstance()
                                    .toOtherDailyStatistics(uid, dailies);
                            OtherDailyStatisticsRepository.getInstance().insertBeans(bean, null);
                        }
                        // ECG statistics are queried after the inserts are requested. Whatever
                        // happens there, the view still gets the server's single and daily lists,
                        // with results set to null when the query fails or returns null.
                        EcgStatisticsManager2.getInstance().queryStatistics(uid, startDate, endDate,
                                new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        Logger.info(tag, "getStatisticsDataFromParse downloadData 成功");
                                        if (null != data) {
                                            if (null != view) {
                                                // The callback delivers an untyped Object, so this
                                                // cast relies on queryStatistics returning a list of
                                                // EcgStatisticsBean.
                                                List<EcgStatisticsBean> results = (List<EcgStatisticsBean>) data;
                                                ((HeartRateUploadView) view).showUploadStatistics(uid, singles, dailies, results);
                                            }
                                        } else {
                                            Logger.info(tag, "getStatisticsDataFromParse downloadData 成功, data is null");
                                            if (null != view) {
                                                ((HeartRateUploadView) view)
                                                        .showUploadStatistics(uid, singles, dailies, null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        Logger.warn(tag, "getStatisticsDataFromParse downloadData 失败，"
                                                + Log.getStackTraceString(e));
                                        if (null != view) {
                                            ((HeartRateUploadView) view)
                                                    .showUploadStatistics(uid, singles, dailies, null);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        // Codes 2 and 3 go to the view as statistics errors for this uid. Any
                        // other code, for example 500, falls back to the local cache just as if
                        // the device were offline.
                        if (2 == response.getCode() || 3 == response.getCode()) {
                            if (null != view) {
                                view.onStatisticsError(uid, response);
                            }
                        } else {
                            getStatisticsFromLocal(startDate, endDate, uid);
                        }
                    }
                });
    }

    /**
     * First step of the offline statistics chain. It loads single statistics for the range into
     * singleStatisticsList and then starts the daily query, which is the step that calls the view.
     */
    private void getStatisticsFromLocal(final String startDate, final String endDate, final String uid) {
        OtherSingleStatisticsManager.getInstance().queryByTimeRange(startDate, endDate, uid, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The list is cleared before conversion, so a null or empty conversion leaves it
                // empty instead of keeping the previous range.
                singleStatisticsList.clear();
                List<OtherSingleStatisticsBean> singles = (List<OtherSingleStatisticsBean>) data;
                List<SingleStatisticsBean> beans = BeanConverter.getInstance().toSingleStatisticsBeans(singles);
                if (beans != null && beans.size() > 0) {
                    singleStatisticsList.addAll(beans);
                }
                getDailyStatisticsFromLocal(startDate, endDate, uid);
            }

            // A failed single-statistics query ends the chain here: the daily query never runs and
            // the view is not updated.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Second step of the chain. It converts cached daily rows back to DailyStatisticsBean and
     * shows them together with the singles saved by the first step; results are passed as null on
     * this path.
     */
    private void getDailyStatisticsFromLocal(String startDate, String endDate, String uid) {
        OtherDailyStatisticsRepository.getInstance().queryByDayRange(startDate, endDate,
                uid, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<OtherDailyStatisticsBean> otherDailies = (List<OtherDailyStatisticsBean>) data;
                        List<DailyStatisticsBean> dailies =
                                BeanConverter.getInstance().toDailyStatisticsBeans(otherDailies);
                        if (view != null) {
                            ((HeartRateUploadView) view)
                                    .showUploadStatistics(uid, singleStatisticsList, dailies, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {}
                });
    }

    /**
     * hasHeartRate chooses the final view call: showUploadRecords with PPG data when true, and
     * showUploadResult without it when false. The same choice is carried into the offline chain by
     * retryUpload.
     */
    @Override
    public void uploadRecordWithFlag(final String startDate, final String endDate, final String uid,
                                     final boolean hasHeartRate) {
        if (!NetworkUtils.isConnected()) {
            retryUpload(startDate, endDate, uid, hasHeartRate);
            return;
        }
        // The window runs from element 0 of startDate's day range to element 1 of endDate's. The
        // same bounds are reused for the ECG detection query below.
        final long start = TimeUtils.getDayRangeOf(startDate)[0];
        final long end = TimeUtils.getDayRangeOf(endDate)[1];
        HeartClient.getInstance().getChartData(start, end, uid, new SimpleCallback<ChartDrawBean>() {
            @Override
            public void onSuccess(final ChartDrawBean response) {
                // A null body leaves the view without any callback.
                if (response != null) {
                    Logger.info(tag, "getDrawDataFromServer getMeasureData success");
                    // If the followed user has no parse uid, the chart data is shown with null ECG
                    // results. Otherwise the synced ECG detection results for the same window are
                    // fetched first.
                    String parseUid = ConcernManager.getInstance().getParseUid(uid);
                    if (TextUtils.isEmpty(parseUid)) {
                        Logger.info(tag, "getDrawDataFromServer parse uid");
                        handleDrawData(response, null, uid, hasHeartRate, endDate);
                    } else {
                        EcgDetectDataSynManager.ResultQuery query =
                                new EcgDetectDataSynManager.ResultQuery(parseUid, uid, start, end);
                        EcgDetectDataSynManager.getInstance().queryResult(query,
                                new EcgDetectDataSynManager.QueryCallback() {
                                    @Override
                                    public void onResult(List<EcgDetectResultBean> results) {
                                        handleDrawData(response, results, uid, hasHeartRate, endDate);
                                    }

                                    @Override
                                    public void onError() {
                                        // If the ECG results cannot be fetched, the server chart
                                        // data is not shown, and the view is fed from the local
                                        // cache instead.
                                        retryUpload(startDate, endDate, uid, hasHeartRate);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                Logger.info(tag, "getDrawDataFromServer, " + GsonProvider.getGson().toJson(response));
                // This uses the same split as uploadRecord: codes 2 and 3 go to the view, and
                // every other code falls back to local data through retryUpload.
                if (2 == response.getCode() || 3 == response.getCode()) {
                    if (null != view) {
                        view.onStatisticsError(uid, response);
                    }
                } else {
                    retryUpload(startDate, endDate, uid, hasHeartRate);
                }
            }
        });
    }

    /**
     * Converts the server lists twice: once into display beans for the view, and once into per-uid
     * Other beans that are cached for retryUpload. The display heart-rate beans combine the active
     * and PPG lists, while the cached heart-rate rows come from the active list alone.
     */
    private void handleDrawData(final ChartDrawBean response, final List<EcgDetectResultBean> results,
                                final String uid, final boolean hasHeartRate, final String endDate) {
        List<DrawDataListBean> drawDataListBeans = response.getActiveDrawDataList();
        List<DailyPPGDrawDataResultBean> ppgLists = response.getPpgDrawDataList();
        List<RRDrawDataBean> rrLists = response.getRrDrawDataList();

        List<CycleCheckPPGBean> ppgBeans = BeanConverter.getInstance().toCycleCheckPpgBeans(ppgLists);
        List<CycleCheckRRBean> rrBeans = BeanConverter.getInstance().toCycleCheckRrBeans(rrLists);
        List<HeartRateBean> heartRateBeans
                = BeanConverter.getInstance().toHeartRateBeans(drawDataListBeans, ppgLists);
        // Null lists are logged as size 0, so this line works even when the server omits a list.
        Logger.debug(tag,
                "getDataSuccess ppgDrawDataList:" + (ppgLists == null ? 0 : ppgLists.size())
                        + ", rrDrawDataList:" + (rrLists == null ? 0 : rrLists.size())
                        + ", activeDrawDataList:" + (drawDataListBeans == null ? 0 : drawDataListBeans.size()));
        List<OtherCyclePPGBean> otherCyclePPGBeans
                = BeanConverter.getInstance().toOtherCyclePpgBeans(uid, ppgLists);
        List<OtherCycleRRBean> otherCycleRRBeans
                = BeanConverter.getInstance().toOtherCycleRrBeans(uid, rrLists);
        List<OtherHeartRateBean> otherHeartRateBeans
                = BeanConverter.getInstance().toOtherHeartRateBeans(uid, drawDataListBeans);

        // Caching happens before the view check, so the data is stored even after the view has
        // been detached.
        OtherHeartRateRepository.getInstance().insertBeans(otherHeartRateBeans, null);
        OtherCyclePpgRepository.getInstance().insertBeans(otherCyclePPGBeans, null);
        OtherCycleRrRepository.getInstance().insertBeans(otherCycleRRBeans, null);

        // results is null here when the user had no parse uid.
        if (view != null) {
            if (hasHeartRate) {
                ((HeartRateUploadView) view).showUploadRecords(uid, heartRateBeans, rrBeans,
                        ppgBeans, results, endDate);
            } else {
                ((HeartRateUploadView) view).showUploadResult(uid, heartRateBeans, rrBeans, results);
            }
        }
    }

    /**
     * Entry point of the offline chart chain. The chain runs heart rate, then RR, then either PPG
     * plus ECG results (when hasHeartRate is true) or ECG results alone, and each step starts the
     * next one from its success callback. The uid passed in is also used as the id for the ECG
     * result query.
     */
    @Override
    public void retryUpload(String startDate, String endDate, String parseUid, boolean hasHeartRate) {
        getHeartRateDataFromLocal(startDate, endDate, parseUid, hasHeartRate);
    }

    /**
     * Second step of the chain. It refills rrCycleList and then branches on hasHeartRate.
     */
    private void getRRDataFromLocal(final String startDate, final String endDate, final String parseUid,
                                    final boolean hasHeartRate) {
        OtherCycleRrRepository.getInstance().queryByTimeRange(startDate, endDate, parseUid,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Cleared before refilling, so rows from an earlier range or user do not
                        // carry over.
                        rrCycleList.clear();
                        List<OtherCycleRRBean> otherCyclePPGBeans = (List<OtherCycleRRBean>) data;
                        List<CycleCheckRRBean> rrBeans = BeanConverter.getInstance()
                                .toCycleCheckRrBeansFromOther(otherCyclePPGBeans);
                        if (rrBeans != null && rrBeans.size() > 0) {
                            rrCycleList.addAll(rrBeans);
                        }

                        if (hasHeartRate) {
                            getPPGDataFromLocal(startDate, endDate, parseUid);
                        } else {
                            // When the view is already gone, this branch skips the ECG query
                            // entirely.
                            if (view != null) {
                                long start = TimeUtils.getDayRangeOf(startDate)[0];
                                long end = TimeUtils.getDayRangeOf(endDate)[1];
                                EcgDetectResultManager.getInstance().queryByIdAndTimeRange(parseUid, start, end,
                                        new ResultCallback() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                if (view != null) {
                                                    // heartRateList here is the list refilled by the
                                                    // first step of this chain.
                                                    List<EcgDetectResultBean> storeResults = (List<EcgDetectResultBean>) data;
                                                    ((HeartRateUploadView) view).showUploadResult(parseUid,
                                                            heartRateList, rrBeans, storeResults);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable cause) {
                                                Logger.warn(tag, "从本地获取亲友ecg检测结果失败1，"
                                                        + Log.getStackTraceString(cause));
                                            }
                                        });
                            }
                        }
                    }

                    // An RR query failure is only logged: the chain stops and the view gets no
                    // update.
                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.warn(tag, "从本地获取亲友自动测量rr失败，"
                                + Log.getStackTraceString(cause));
                    }
                });
    }

    /**
     * Final step when hasHeartRate is true. It converts cached PPG rows, fetches stored ECG
     * detection results for the full day window, and shows them together with the heart-rate and
     * RR lists from the earlier steps.
     */
    private void getPPGDataFromLocal(final String startDate, final String endDate, final String parseUid) {
        OtherCyclePpgRepository.getInstance().queryByTimeRange(startDate, endDate, parseUid,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<OtherCyclePPGBean> otherCyclePPGBeans = (List<OtherCyclePPGBean>) data;
                        final List<CycleCheckPPGBean> ppgBeans = BeanConverter.getInstance()
                                .toCycleCheckPpgBeansFromOther(otherCyclePPGBeans);
                        long start = TimeUtils.getDayRangeOf(startDate)[0];
                        long end = TimeUtils.getDayRangeOf(endDate)[1];
                        EcgDetectResultManager.getInstance().queryByIdAndTimeRange(parseUid, start, end,
                                new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        if (view != null) {
                                            List<EcgDetectResultBean> storeResults = (List<EcgDetectResultBean>) data;
                                            ((HeartRateUploadView) view).showUploadRecords(parseUid,
                                                    heartRateList, rrCycleList, ppgBeans,
                                                    storeResults, endDate);
                                        }
                                    }

                                    // This failure is only logged, so the view is left without a
                                    // result.
                                    @Override
                                    public void onFailure(Throwable cause) {
                                        Logger.warn(tag, "从本地获取亲友ecg检测结果失败，"
                                                + Log.getStackTraceString(cause));
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.warn(tag, "从本地获取亲友自动测量ppg失败，"
                                + Log.getStackTraceString(cause));
                    }
                });
    }

    /**
     * First step of the offline chart chain. It refills heartRateList and then always moves on to
     * the RR step, even when no heart-rate rows were found.
     */
    private void getHeartRateDataFromLocal(final String startDate, final String endDate,
                                           final String parseUid, final boolean hasHeartRate) {
        OtherHeartRateRepository.getInstance().queryByTimeRange(startDate, endDate, parseUid,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<OtherHeartRateBean> otherHeartBeans = (List<OtherHeartRateBean>) data;
                        List<HeartRateBean> bean =
                                BeanConverter.getInstance().toHeartRateBeansFromOther(otherHeartBeans);
                        heartRateList.clear();
                        if (bean != null && bean.size() > 0) {
                            heartRateList.addAll(bean);
                        }
                        getRRDataFromLocal(startDate, endDate, parseUid, hasHeartRate);
                    }

                    // A failed heart-rate query stops the chain without logging and without a view
                    // callback.
                    @Override
                    public void onFailure(Throwable cause) {

                    }
                });
    }
}

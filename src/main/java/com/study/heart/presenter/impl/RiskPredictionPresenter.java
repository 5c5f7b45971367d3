/*
 * Loads risk-prediction history and daily statistics for a time range and hands them to
 * RiskPredictionView. History is read from the local repository first. If it is empty, or every
 * row carries the warning flag, and the device is online and isRx is false, it is fetched
 * remotely. Ranges starting within the last 90 days come from Parse; older ones come from
 * Hiresearch, one day per request. Remote results are deduplicated, converted, sorted by timestamp
 * and saved to the repository before display. Statistics come only from the repository.
 */
package com.study.heart.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartConfig;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.RiskPredictionStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.parse.RiskPredictionPB;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.ecgresult.RiskPredictionView;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskPredictionPresenter extends com.study.heart.mvp.presenter.impl.RiskPredictionPresenter {
    private static final String TAG = "a";
    /**
     * Main-looper handler: remote results arrive on network callback threads and are posted
     * through runOnMain before touching the view.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void runOnMain(Runnable target){
        handler.post(target);
    }

    public void getRiskHistory(long startTime, long endTime, boolean isRx) {
        requestHistoryFromDb(startTime, endTime, isRx);
    }

    private void requestHistoryFromDb(long startTime, long endTime, boolean isRx) {
        RiskPredictionRepository.getInstance().queryRangeAsync(startTime, endTime, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.info(TAG,"从数据库获取历史风险预测数据成功," + startTime + "-- " + endTime);
                // A success payload that is not a List is ignored, and onFailure only logs, so in
                // both cases the view receives nothing.
                if(data instanceof List) {
                    List<RiskPredictionBean> list = (List<RiskPredictionBean>)data;
                    if(!allFromWarning(list)) {
                        if(view != null) {
                            ((RiskPredictionView) view).showRiskPredictions(list);
                        }
                    }else {
                        // When offline, or when isRx is true, an empty list is shown rather than
                        // rows that all carry the warning flag.
                        if(NetworkUtils.isConnected() && !isRx) {
                            loadByAge(startTime, endTime);
                        }else {
                            if(view != null) {
                                ((RiskPredictionView) view).showRiskPredictions(new ArrayList<>(0));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.warn(TAG,"获取风险数据失败，" + Log.getStackTraceString(throwable));
            }
        });
    }

    /**
     * Returns true for a null or empty list as well, so an empty local result also triggers a
     * remote fetch. Example: flags [1,1] give true, and [1,0] give false at the second bean.
     */
    private boolean allFromWarning(List<RiskPredictionBean> list) {
        if(list != null && list.size() > 0) {
            for (RiskPredictionBean bean : list) {
                if(bean.getIsGetFromWarningIf() == 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    private void loadPredictionsFromParse(long startTime, long endTime) {
        Logger.info(tag,"开始从Parse获取预测结果数据，" + startTime + " --- " + endTime);
        // queryRiskResults fills this list. onQueryResult reads results, not its own list
        // argument.
        List<RiskPredictionPB> results = new ArrayList<>(0);
        RiskPredictionManager.getInstance().queryRiskResults(startTime, endTime, results, new RiskPredictionManager.StatisticsCallback() {
            @Override
            public void onQueryResult(List list) {
                Logger.info(TAG,"从parse获取历史风险预测数据成功," + startTime + "-- " + endTime + ", size:" + results.size());
                // Conversion and saving run on the callback's thread; only the view update is
                // posted to the main thread.
                List<RiskPredictionBean> riskPredictionBeans = convertAndSave(results);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if(view != null) {
                            ((RiskPredictionView) view).showRiskPredictions(riskPredictionBeans);
                        }
                    }
                });
            }

            @Override
            public void onQueryFailed() {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if(view != null) {
                            ((RiskPredictionView) view).showRiskPredictions(new ArrayList<>(0));
                        }
                    }
                });
            }
        });
    }

    private void loadByAge(long startTime, long endTime) {
        long diff = System.currentTimeMillis() - startTime;
        // 90 days is 7,776,000,000 ms. The L suffix makes the multiplication long, since it would
        // overflow int. Example: a startTime 100 days back goes to Hiresearch, and one 30 days
        // back goes to Parse.
        if(diff > 90 * 24 * 3600 * 1000L) {
            loadFromHiresearch(startTime, endTime);
        }else {
            loadPredictionsFromParse(startTime, endTime);
        }
    }

    private List<RiskPredictionBean> convertAndSave(List<RiskPredictionPB> list) {
        // Deduplication happens before conversion. The sorted beans are saved to the repository
        // before being returned.
        RiskPredictionPB.removeDuplicates(list);
        List<RiskPredictionBean> beans = new ArrayList<>(list.size());
        for (RiskPredictionPB predictionPB : list) {
            beans.add(predictionPB.toBean());
        }
        RiskHelper.sortByTimestamp(beans);

        RiskPredictionRepository.getInstance().saveAll(beans);
        return beans;
    }

    private void loadFromHiresearch(long startTime, long endTime) {
        Logger.info(tag,"开始从Hiresearch获取预测结果数据，" + startTime + " --- " + endTime);
        List<String> pendingQueryDay = new ArrayList<>(1);
        // Builds one yyyy-MM-dd string per 24-hour step from startTime while it is at most
        // endTime. Example: day 1 at 00:00 to day 3 at 12:00 yields three days.
        while (startTime <= endTime) {
            String dayStr = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
            pendingQueryDay.add(dayStr);
            startTime += 24 * 3600 * 1000L;
        }

        final List<RiskPredictionPB> results = new ArrayList<>(0);
        AuthenticationProvider provider =
                AppContext.getBridgeManager().getAuthenticationProvider();
        String url = HeartConfig.baseUrl + "/bridgeservice/v1/study/data";

        UserSessionManager.getInstance().getUserSession(new UserSessionManager.SessionListener() {

            @Override
            public void onSuccess(UserSessionInfo data) {
                // The token comes from the AuthenticationProvider, not from the data argument. A
                // session failure only logs, and the view is never updated.
                queryHiresearchPage(pendingQueryDay, results, url, provider.getUserSessionInfo().getSessionToken());
            }

            @Override
            public void onFailure() {
                Logger.warn(TAG,"鉴权失败");
            }
        });
    }

    /**
     * Queries one day per call, removing it from the front of pendingQueryDay and recursing from
     * the success callback, so requests run one after another. When the list is empty, the
     * accumulated results are shown on the main thread.
     */
    private void queryHiresearchPage(List<String> pendingQueryDay, List<RiskPredictionPB> results, String url, String token){
        if(pendingQueryDay.size() == 0) {
            Logger.info(tag,"从hiresearch查询风险预测结果结束, size:" + results.size());
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if(view != null) {
                        ((RiskPredictionView) view).showRiskPredictions(convertAndSave(results));
                    }
                }
            });
            return;
        }

        String day = pendingQueryDay.get(0);
        pendingQueryDay.remove(0);

        Map<String, Object> params = new HashMap<>(0);
        params.put("type", "riskPredictionResult");
        params.put("date", day);
        HeartClient.getInstance().queryUrl(url, token, params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.info(tag,"从hiresearch查询风险预测结果成功, day:" + day);
                // An empty body just moves on to the next day; parsed entries are appended to the
                // shared results list.
                if(TextUtils.isEmpty(data)) {
                    queryHiresearchPage(pendingQueryDay, results, url, token);
                }else {
                    Logger.debug(tag,"从hiresearch查询风险预测结果成功, data:" + data);
                    results.addAll(RiskPredictionPB.parseResponse(data, day));
                    queryHiresearchPage(pendingQueryDay, results, url, token);
                }
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                // An error ends the chain: the remaining days are not queried and the view is not
                // updated.
                Logger.warn(TAG,"从hiresearch查询风险预测结果失败，" + GsonProvider.getGson().toJson(errorInfo));
            }
        });
    }

    public void getRiskStatistics(long startTime, long endTime) {
        queryStatistics(startTime, endTime);
    }

    private void queryStatistics(long startTime, long endTime) {
        // Both bounds are formatted as yyyy-MM-dd day strings, so the time of day is ignored and
        // whole days are queried.
        RiskPredictionStatisticsRepository.getInstance().queryDayRangeAsync(TimeUtils.formatTime(startTime, "yyyy-MM-dd"),
                TimeUtils.formatTime(endTime, "yyyy-MM-dd"), new ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        Logger.info(TAG, "从数据库获取风险预测统计数据成功，" + startTime + "-- " + endTime);
                        // A non-List result is ignored, and a failure only logs, so the view gets
                        // no update in either case.
                        if (result instanceof List) {
                            List statisticsBeans = (List) result;
                            if (view != null) {
                                ((RiskPredictionView) view).showRiskStatistics(statisticsBeans);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.warn(TAG, "从数据库获取风险预测统计数据失败，" + Log.getStackTraceString(e));
                    }
                });
    }
}

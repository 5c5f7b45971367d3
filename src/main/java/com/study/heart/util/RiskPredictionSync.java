/*
 * Turns per-reading risk prediction results into one statistics record per day, either by counting
 * rows already stored or by first fetching that day's results from a server. syncRiskStatistics
 * splits incoming days into two pending sets kept as JSON in PreferenceStore:
 * "not_statistics_days" holds days to fetch first, and "not_statistics_local_data_days" holds days
 * to count locally. LOCK serialises every read-modify-write of those sets. Local days are counted
 * at once through statisticsDay. Fetch days are queued by scheduleStatistics, and their downloads
 * pass through saveAndMarkSynced back into statisticsDay. When both sets are empty, the manager
 * recounts and uploads.
 */
package com.study.heart.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartConfig;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.RiskPredictionStatisticsRepository;
import com.study.heart.model.parse.RiskPredictionPB;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RiskPredictionSync {
    private static final String LOG_TAG = "w";
    /**
     * Guards both pending-day sets, so that two threads that each parse, edit and rewrite a
     * preference string cannot lose each other's changes. Java monitors are reentrant, so
     * updateData can call statisticsDay, which takes LOCK again through its removal helpers,
     * without blocking itself.
     */
    private static final Object LOCK = new Object();

    /**
     * All members are static and the constructor is private, so the class is never instantiated.
     */
    private RiskPredictionSync() {
    }

    /**
     * 统计新写入的数据
     *
     * @param beans 风控预测结果数据
     */
    public static void syncRiskStatistics(List<RiskPredictionBean> beans) {
        // A null list throws here. The beans are saved only after the day checks below, so
        // allBeansFetched looks at rows stored by earlier calls, not at these beans.
        Logger.info(LOG_TAG, "统计风险数据, size:" + beans.size());
        Set<String> needSyncDays = new HashSet<>(0);
        Set<String> oldSyncDays = new HashSet<>(0);

        // Collecting into a set means a day with many readings is checked only once.
        Set<String> allDays = new HashSet<>(0);
        for (RiskPredictionBean bean : beans) {
            allDays.add(RiskHelper.formatDate(bean.getTimestamp()));
        }
        //判断是否需要同步数据
        long synTime = PreferenceStore.getLong("risk_prediction_syn_time", 0);
        Logger.debug(LOG_TAG, "统计风险数据, synTime:" + synTime);
        // The stored sync time is turned into the same day-string form as the bean days, so the
        // loop can compare them with String.compareTo.
        String synDay = RiskHelper.formatDate(synTime);
        for (String day : allDays) {
            // A day goes to needSyncDays only when no sync time is stored, or the day sorts before
            // the sync day, and also every stored row for it has a non-zero isGetFromWarningIf or
            // there are no stored rows. Every other day, including any day on or after the sync
            // day, goes to oldSyncDays.
            if (synTime <= 0 || synDay.compareTo(day) > 0) {
                long[] startEndTime = TimeUtils.getDayRange(RiskHelper.parseDate(day));
                if (!allBeansFetched(RiskPredictionRepository.getInstance().queryRange(startEndTime[0], startEndTime[1]))) {
                    Logger.info(LOG_TAG, "不需要风险数据2, day:" + day);
                    oldSyncDays.add(day);
                    continue;
                }
            } else {
                Logger.info(LOG_TAG, "不需要风险数据1, day:" + day);
                oldSyncDays.add(day);
                continue;
            }
            needSyncDays.add(day);
        }

        //合并数据
        needSyncDays = mergeNoStatisticsDays(needSyncDays);
        oldSyncDays = mergeNoStatisticsLocalDays(oldSyncDays);

        Logger.info(LOG_TAG, "不需要同步数据统计风险日期:" + GsonProvider.getGson().toJson(oldSyncDays));
        Logger.info(LOG_TAG, "需要同步数据统计风险日期:" + GsonProvider.getGson().toJson(needSyncDays));
        //保存数据
        RiskPredictionRepository.getInstance().saveAll(beans);
        // Local days are counted synchronously on the caller's thread. Download days go to the
        // thread pool and finish later.
        for (String day : oldSyncDays) {
            statisticsDay(day, false);
        }
        //调度需要同步数据的日期的统计
        scheduleStatistics(needSyncDays);
    }

    /**
     * Returns false as soon as one row has isGetFromWarningIf equal to 0. A null or empty list
     * returns true, so a day with no stored rows is treated like a day whose rows all carry a
     * non-zero flag.
     */
    private static boolean allBeansFetched(List<RiskPredictionBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (RiskPredictionBean bean : beans) {
                if (bean.getIsGetFromWarningIf() == 0) {
                    return false;
                }
            }
            return true;
        }
        //没有数据，直接返回true
        return true;
    }

    /**
     * 更新数据，统计
     */
    public static void updateData() {
        // Replays both pending sets, for example after a download fell back to local counting or
        // never completed. Each removal inside statisticsDay re-enters LOCK on this thread and
        // rewrites the preference from a fresh parse, so the set iterated here is not changed
        // under the loop.
        synchronized (LOCK) {
            String json = PreferenceStore.getString("not_statistics_local_data_days", "");
            Logger.info(LOG_TAG, "updateData 开始统计不需要同步数据的日期：" + json);
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<Set<String>>() {
                }.getType();
                Set<String> notStatisticsLocalDays = GsonProvider.getGson().fromJson(json, type);
                if (null != notStatisticsLocalDays) {
                    for (String day : notStatisticsLocalDays) {
                        statisticsDay(day, false);
                    }
                }
            }
            // Download days are only queued here. Their work runs later on the pool, outside this
            // lock, using the set as read at this point.
            json = PreferenceStore.getString("not_statistics_days", "");
            Logger.info(LOG_TAG, "updateData 开始统计需要同步数据的日期：" + json);
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<Set<String>>() {
                }.getType();
                Set<String> notStatisticsLocalDays = GsonProvider.getGson().fromJson(json, type);
                scheduleStatistics(notStatisticsLocalDays);
            }
        }
    }

    /**
     * 获取需要统计的不需要同步数据的时间
     */
    private static Set<String> mergeNoStatisticsLocalDays(Set<String> days) {
        // With no stored set, the incoming days are saved and returned unchanged, without the
        // filter below. Otherwise they are added to the stored set, and any day also present in
        // not_statistics_days is removed. On that path, the returned set shares no day with the
        // download set.
        synchronized (LOCK) {
            String json = PreferenceStore.getString("not_statistics_local_data_days", "");
            if (TextUtils.isEmpty(json)) {
                PreferenceStore.putString("not_statistics_local_data_days", GsonProvider.getGson().toJson(days));
                return days;
            }
            Type type = new TypeToken<Set<String>>() {
            }.getType();
            Set<String> notStatisticsLocalDays = GsonProvider.getGson().fromJson(json, type);

            notStatisticsLocalDays.addAll(days);
            json = PreferenceStore.getString("not_statistics_days", "");
            //对以前没统计完的数据进行过滤
            if (!TextUtils.isEmpty(json)) {
                Set<String> notStatisticsDays = GsonProvider.getGson().fromJson(json, type);
                for (String day : notStatisticsDays) {
                    if (notStatisticsLocalDays.contains(day)) {
                        notStatisticsLocalDays.remove(day);
                        Logger.info(LOG_TAG, "过滤 day：" + day);
                    }
                }
            }
            PreferenceStore.putString("not_statistics_local_data_days", GsonProvider.getGson().toJson(notStatisticsLocalDays));
            return notStatisticsLocalDays;
        }
    }

    /**
     * 删除不需要同步的统计日期
     */
    private static void removeNoStatisticsLocalDay(String day) {
        // Parses, removes and rewrites the stored local set. A missing preference means nothing is
        // pending, and the call does nothing. Removing a day that is not in the set still rewrites
        // the same content.
        synchronized (LOCK) {
            Logger.info(LOG_TAG, "removeNoStatisticsDays day：" + day);
            String json = PreferenceStore.getString("not_statistics_local_data_days", "");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Type type = new TypeToken<Set<String>>() {
            }.getType();
            Set<String> notStatisticsDays = GsonProvider.getGson().fromJson(json, type);
            notStatisticsDays.remove(day);
            PreferenceStore.putString("not_statistics_local_data_days", GsonProvider.getGson().toJson(notStatisticsDays));
        }
    }

    /**
     * 获取需要统计的需要同步数据的时间
     */
    private static Set<String> mergeNoStatisticsDays(Set<String> days) {
        // Returns the union of stored and incoming download days and writes it back, so days left
        // over from earlier calls are scheduled again with the new ones. With nothing stored, the
        // incoming set is saved as it is, even when it is empty.
        synchronized (LOCK) {
            String json = PreferenceStore.getString("not_statistics_days", "");
            if (TextUtils.isEmpty(json)) {
                PreferenceStore.putString("not_statistics_days", GsonProvider.getGson().toJson(days));
                return days;
            }
            Type type = new TypeToken<Set<String>>() {
            }.getType();
            Set<String> notStatisticsDays = GsonProvider.getGson().fromJson(json, type);

            notStatisticsDays.addAll(days);
            PreferenceStore.putString("not_statistics_days", GsonProvider.getGson().toJson(notStatisticsDays));
            return notStatisticsDays;
        }
    }

    /**
     * 删除需要同步的统计日期
     */
    private static void removeNoStatisticsDay(String day) {
        // Uses the same parse, remove and rewrite steps as removeNoStatisticsLocalDay, applied to
        // the download set.
        synchronized (LOCK) {
            Logger.info(LOG_TAG, "removeNoStatisticsDays day：" + day);
            String json = PreferenceStore.getString("not_statistics_days", "");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Type type = new TypeToken<Set<String>>() {
            }.getType();
            Set<String> notStatisticsDays = GsonProvider.getGson().fromJson(json, type);
            notStatisticsDays.remove(day);
            PreferenceStore.putString("not_statistics_days", GsonProvider.getGson().toJson(notStatisticsDays));
        }
    }

    /**
     * Sums the sizes of both sets, treating a missing preference as 0. A day present in both sets
     * is counted twice. A result of zero therefore means both sets are empty, and statisticsDay
     * uses that as the trigger to recount and upload.
     */
    private static int countNoStatisticsDays() {
        synchronized (LOCK) {
            String json = PreferenceStore.getString("not_statistics_days", "");
            Type type = new TypeToken<Set<String>>() {
            }.getType();
            int count = 0;
            if (!TextUtils.isEmpty(json)) {
                Set<String> notStatisticsDays = GsonProvider.getGson().fromJson(json, type);
                count = notStatisticsDays.size();
            }
            json = PreferenceStore.getString("not_statistics_local_data_days", "");
            if (!TextUtils.isEmpty(json)) {
                Set<String> notStatisticsLocalDays = GsonProvider.getGson().fromJson(json, type);
                count += notStatisticsLocalDays.size();
            }
            return count;
        }
    }

    /**
     * 调度统计
     */
    private static void scheduleStatistics(final Set<String> needSyncDays) {
        // Each day becomes its own executeSingle task. The source is chosen when the task runs, so
        // connectivity and login are checked at that time, not at scheduling.
        if (needSyncDays == null || needSyncDays.size() == 0) {
            return;
        }
        for (final String day : needSyncDays) {
            ThreadPoolManager.instance.executeSingle(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isConnected()) {
                        long[] startEndTime = TimeUtils.getDayRange(TimeUtils.parseDate(day));
                        //超过90天的数据，从hiresearch服务器获取
                        if (System.currentTimeMillis() - startEndTime[0] > 30 * 24 * 3600 * 1000l * 3) {
                            downloadFromHiresearch(day);
                        } else {
                            //90天以内的从parse服务器获取
                            if (AuthManager.getInstance().isLogin()) {
                                downloadFromParse(day);
                            } else {
                                statisticsNoNet(day);
                            }
                        }
                    } else {
                        statisticsNoNet(day);
                    }
                }
            });
        }
    }

    /**
     * 从hireaseach服务器获取风控预测结果数据
     */
    private static void downloadFromHiresearch(final String day) {
        // The list is created here and filled later by queryRiskFromHiresearch's callback. After
        // the session call succeeds, the token passed on is read from the authentication provider
        // rather than from the callback argument. On failure, the day is counted from local rows.
        Logger.info(LOG_TAG, "downloadFromHiresearch 开始统计：" + day);
        final List<RiskPredictionPB> beans = new ArrayList<>(0);
        final AuthenticationProvider authenticationProvider = AppContext.getBridgeManager().getAuthenticationProvider();
        final String URL = HeartConfig.baseUrl + "/bridgeservice/v1/study/data";
        UserSessionManager.getInstance().getUserSession(new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                queryRiskFromHiresearch(day, beans, URL, authenticationProvider.getUserSessionInfo().getSessionToken());
            }

            @Override
            public void onFailure() {
                Logger.error(LOG_TAG, "鉴权失败");
                statisticsNoNet(day);
            }
        });
    }

    /**
     * 从hiresearch服务器下载数据
     */
    private static void queryRiskFromHiresearch(final String day, final List<RiskPredictionPB> beans, String url, final String sessionToken) {
        // Requests one day's results by type and date. A success with empty data still goes
        // through saveAndMarkSynced with an empty list, so the day is counted from stored rows and
        // leaves the download set. Only onError falls back to statisticsNoNet.
        Map<String, Object> param = new HashMap<>(0);
        param.put("type", "riskPredictionResult");
        param.put("date", day);
        HeartClient.getInstance().queryUrl(url, sessionToken, param, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.info(LOG_TAG, "从hiresearch查询风险预测结果成功, day:" + day);
                if (!TextUtils.isEmpty(data)) {
                    beans.addAll(RiskPredictionPB.parseResponse(data, day));
                }
                List<RiskPredictionBean> riskPredictionBeans = new ArrayList<>(beans.size());
                for (RiskPredictionPB riskPredictionPB : beans) {
                    riskPredictionBeans.add(riskPredictionPB.toBean());
                }
                Logger.debug(LOG_TAG, "从hiresearch查询风险预测结果成功, data:" + data);
                //计算，保存数据
                long[] startEndTime = TimeUtils.getDayRange(TimeUtils.parseDate(day));
                saveAndMarkSynced(startEndTime[0], startEndTime[1], riskPredictionBeans);
            }

            @Override
            public void onError(ApiResponse errResponse) {
                Logger.error(LOG_TAG, "从hiresearch查询风险预测结果失败，" + GsonProvider.getGson().toJson(errResponse));
                statisticsNoNet(day);
            }
        });
    }


    /**
     * 从parse服务器获取最近（90天内）的风险预测结果数据
     */
    private static void downloadFromParse(final String day) {
        Logger.info(LOG_TAG, "downloadFromParse 开始统计：" + day);
        // Queries rows for the current data id whose timestamp lies inside the day's range, with
        // both ends inclusive.
        final long[] startEndTime = TimeUtils.getDayRange(TimeUtils.parseDate(day));
        ParseQuery<RiskPredictionPB> queryPB = ParseQuery.getQuery("riskPredictionResult");
        queryPB.whereEqualTo("user_study_id", RiskPredictionManager.getInstance().getDataId());
        queryPB.whereGreaterThanOrEqualTo("timestamp", new Long(startEndTime[0]));
        queryPB.whereLessThanOrEqualTo("timestamp", new Long(startEndTime[1]));
        queryPB.findInBackground(new FindCallback<RiskPredictionPB>() {
            @Override
            public void done(List<RiskPredictionPB> episodes, ParseException throwable) {
                handleResult(episodes, throwable);
            }

            public void handleResult(List<RiskPredictionPB> episodes, ParseException throwable) {
                // OBJECT_NOT_FOUND is handled like no error. If the list is null, saving and
                // counting are skipped, so the day stays in not_statistics_days until a later
                // updateData schedules it again.
                if (null == throwable || ParseException.OBJECT_NOT_FOUND == throwable.getCode()) {
                    Logger.info(LOG_TAG, "从parse服务器获取风险预测数据成功," + startEndTime[0] + "-- " + startEndTime[1]);

                    if (null != episodes) {
                        RiskPredictionPB.removeDuplicates(episodes);

                        Logger.debug(LOG_TAG, "从parse服务器获取风险预测数据成功， size：" + episodes.size());

                        List<RiskPredictionBean> riskPredictionBeans = new ArrayList<>(episodes.size());
                        for (RiskPredictionPB riskPredictionPB : episodes) {
                            riskPredictionBeans.add(riskPredictionPB.toBean());
                        }

                        //计算，保存数据
                        saveAndMarkSynced(startEndTime[0], startEndTime[1], riskPredictionBeans);
                    }
                } else {
                    // Any other error falls back to counting the day from local rows.
                    Logger.error(LOG_TAG, "从parse服务器获取风险预测数据失败，" + Log.getStackTraceString(throwable));
                    statisticsNoNet(day);
                    if (ParseException.INVALID_SESSION_TOKEN == throwable.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                }
            }
        });
    }

    /**
     * 不能从服务器上获取到数据，使用本地保存的风险数据
     */
    private static void statisticsNoNet(final String day) {
        // Counts the day from stored rows only. It never removes the day from either pending set,
        // and with no stored rows it returns without saving, so the next updateData retries the
        // day.
        Logger.info(LOG_TAG, "statisticsNoNet 开始统计：" + day);
        long[] startEndTime = TimeUtils.getDayRange(TimeUtils.parseDate(day));

        // The new bean carries the day and the beans' result type; statisticsFromLocal adds to
        // whatever counts it holds after construction.
        RiskPredictionStatisticsBean tempStatisticsBean = new RiskPredictionStatisticsBean();
        tempStatisticsBean.setDay(day);

        List<RiskPredictionBean> beans = RiskPredictionRepository.getInstance().queryRange(startEndTime[0], startEndTime[1]);
        if (beans == null || beans.size() == 0) {
            return;
        }
        tempStatisticsBean.setResultType(resultTypeOf(beans));
        statisticsFromLocal(tempStatisticsBean, beans, day);
    }

    /**
     * Adds beans on top of whatever counts statisticsBean already holds. The old average becomes a
     * total again by multiplying it by predictedCount, and the new average is taken over the old
     * plus new count. Example: a stored average of 0.5 over 2 predictions, plus beans of 0.2 and
     * 0.8, gives 1.0 + 1.0 = 2.0 over 4, which is 0.5.
     */
    private static void statisticsFromLocal(RiskPredictionStatisticsBean statisticsBean, List<RiskPredictionBean> beans, String day) {
        statisticsBean = fillStatisticsBean(statisticsBean, beans, day);
        double totalRisk = statisticsBean.getAvgRisk() * statisticsBean.getPredictedCount();
        int afForecastCount = statisticsBean.getWarningCount();
        int highRiskCount = statisticsBean.getHighRiskCount();
        int middleRiskCount = statisticsBean.getMiddleRiskCount();
        int lowRiskCount = statisticsBean.getLowRiskCount();
        int securityRiskCount = statisticsBean.getSecurityRiskCount();
        // Max and min cover only the new beans, starting from 0 and 1. They replace the bean's
        // stored values instead of merging with them.
        double maxRisk = 0;
        double minRisk = 1;
        for (RiskPredictionBean bean : beans) {
            // A bean with afClassification equal to 0 adds one to the warning count.
            if (bean.getAfClassification() == 0) {
                afForecastCount++;
            }
            // Each bean lands in exactly one of the four level counters. Any level other than
            // high, middle or low is counted as security.
            RiskHelper.RiskLevel riskLevel = RiskHelper.getRiskLevel(bean);
            if (RiskHelper.RiskLevel.HIGH_RISK == riskLevel) {
                highRiskCount++;
            } else if (RiskHelper.RiskLevel.MIDDLE_RISK == riskLevel) {
                middleRiskCount++;
            } else if (RiskHelper.RiskLevel.LOW_RISK == riskLevel) {
                lowRiskCount++;
            } else {
                securityRiskCount++;
            }
            if (bean.getAfRisk() > maxRisk) {
                maxRisk = bean.getAfRisk();
            }
            if (minRisk > bean.getAfRisk()) {
                minRisk = bean.getAfRisk();
            }
            totalRisk += bean.getAfRisk();
        }
        //计算平均风险
        double avgRisk = totalRisk / (beans.size() + statisticsBean.getPredictedCount());
        statisticsBean.setAvgRisk(RiskHelper.roundRisk(avgRisk));
        statisticsBean.setMaxAfRisk(maxRisk);
        statisticsBean.setMinAfRisk(minRisk);
        statisticsBean.setPredictedCount(beans.size() + statisticsBean.getPredictedCount());
        statisticsBean.setWarningCount(afForecastCount);
        statisticsBean.setHighRiskCount(highRiskCount);
        statisticsBean.setMiddleRiskCount(middleRiskCount);
        statisticsBean.setLowRiskCount(lowRiskCount);
        statisticsBean.setSecurityRiskCount(securityRiskCount);
        // Isupload is reset to 0 on every save.
        statisticsBean.setIsupload((byte) 0);

        RiskPredictionStatisticsRepository.getInstance().save(statisticsBean);
        Logger.info(LOG_TAG, "不能从服务器获取预测结果，用本地数据统计风险数据:" + day + "结束，" + GsonProvider.getGson().toJson(statisticsBean));
    }

    /**
     * Given null, it creates a bean for the day, typed from the beans. Otherwise it keeps the
     * bean's type when it matches resultTypeOf(beans), and sets 2 when the two differ, which is
     * the same value resultTypeOf returns for mixed lists. Both branches return a non-null bean.
     */
    private static RiskPredictionStatisticsBean fillStatisticsBean(RiskPredictionStatisticsBean statisticsBean, List<RiskPredictionBean> beans, String day) {
        if (statisticsBean == null) {
            statisticsBean = new RiskPredictionStatisticsBean();
            statisticsBean.setDay(day);
            statisticsBean.setResultType(resultTypeOf(beans));
        } else {
            int resultType = resultTypeOf(beans);
            if (statisticsBean.getResultType() != resultType) {
                statisticsBean.setResultType(2);
            }
        }
        return statisticsBean;
    }

    /**
     * 保存数据
     */
    private static void saveAndMarkSynced(final long start, final long end, final List<RiskPredictionBean> beans) {
        // Runs on the pool, so the download callback returns at once. Stored rows for the range
        // are appended to the downloaded list, which must therefore be mutable. The combined list
        // is saved before statisticsDay reads the range back, and passing true removes the day
        // from not_statistics_days.
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                List<RiskPredictionBean> storedBeans = RiskPredictionRepository.getInstance().queryRange(start, end);
                if (storedBeans != null) {
                    beans.addAll(storedBeans);
                }
                //保存数据，然后统计该日期
                RiskPredictionRepository.getInstance().saveAll(beans);
                // The day string is rebuilt from start with RiskHelper.formatDate.
                statisticsDay(RiskHelper.formatDate(start), true);
            }
        });
    }

    /**
     * 统计某一天
     */
    private static void statisticsDay(String day, boolean isRemovedDays) {
        // isRemovedDays chooses which pending set the day leaves: true for the download set, false
        // for the local set.
        Logger.info(LOG_TAG, day + " risk warning data statistics start.");
        long[] startEndTime = TimeUtils.getDayRange(TimeUtils.parseDate(day));
        List<RiskPredictionBean> beans = RiskPredictionRepository.getInstance().queryRange(startEndTime[0], startEndTime[1]);
        // A day with no rows still leaves its set. It returns before the empty-sets check, though,
        // so recount and upload never start from this path.
        if (beans == null || beans.size() == 0) {
            Logger.info(LOG_TAG, day + "no risk warning data.");
            if (isRemovedDays) {
                removeNoStatisticsDay(day);
            } else {
                removeNoStatisticsLocalDay(day);
            }
            return;
        }
        statisticsLocalDay(day, beans);

        if (isRemovedDays) {
            removeNoStatisticsDay(day);
        } else {
            removeNoStatisticsLocalDay(day);
        }

        // Recount and upload run only after the call that empties both sets. While other days
        // remain, including downloads still queued, they wait.
        if (countNoStatisticsDays() == 0) {
            Logger.info(LOG_TAG, "没有要统计的每日风险统计数据了.");
            RiskPredictionManager.getInstance().recountNumbers();
            RiskPredictionManager.getInstance().uploadStatistics();
        }
        Logger.info(LOG_TAG, day + " risk warning data statistics end.");
    }

    /**
     * Returns the shared result type when every bean has the same one, and 2 as soon as two
     * differ; for example, types 1, 1, 0 give 2. A null or empty list falls back to 1 or 0,
     * depending on AfRiskManager's recent AF check.
     */
    public static int resultTypeOf(List<RiskPredictionBean> beans) {
        if (beans == null || beans.size() == 0) {
            return AfRiskManager.getInstance().hasRecentAf() ? 1 : 0;
        }
        int resultType = beans.get(0).getResultType();
        for (RiskPredictionBean bean : beans) {
            if (resultType != bean.getResultType()) {
                return 2;
            }
        }
        return resultType;
    }

    /**
     * Applies the same rule as resultTypeOf to daily statistics records instead of single
     * predictions.
     */
    public static int resultTypeOfStatistics(List<RiskPredictionStatisticsBean> beans) {
        if (beans == null || beans.size() == 0) {
            return AfRiskManager.getInstance().hasRecentAf() ? 1 : 0;
        }
        int resultType = beans.get(0).getResultType();
        for (RiskPredictionStatisticsBean bean : beans) {
            if (resultType != bean.getResultType()) {
                return 2;
            }
        }
        return resultType;
    }

    /**
     * Builds a fresh record from the beans alone and saves it, unlike statisticsFromLocal, which
     * adds onto an existing bean. The list must not be empty; see buildStatisticsBean.
     */
    public static void statisticsLocalDay(String day, List<RiskPredictionBean> beans) {
        Logger.info(LOG_TAG, "统计风险数据:" + day);
        RiskPredictionStatisticsBean statisticsBean = buildStatisticsBean(day, beans);
        RiskPredictionStatisticsRepository.getInstance().save(statisticsBean);
        Logger.info(LOG_TAG, "统计风险数据:" + day + "结束，" + GsonProvider.getGson().toJson(statisticsBean));
    }

    public static RiskPredictionStatisticsBean buildStatisticsBean(String day, List<RiskPredictionBean> beans) {
        // Counters start at zero, max at 0 and min at 1. With afRisk values 0.3 and 0.7, max is
        // 0.7, min is 0.3, the total is 1.0 and avgRisk is roundRisk(0.5).
        int afForecastCount = 0;
        double totalRisk = 0;
        int highRiskCount = 0;
        int middleRiskCount = 0;
        int lowRiskCount = 0;
        int securityRiskCount = 0;
        double maxRisk = 0;
        double minRisk = 1;
        for (RiskPredictionBean bean : beans) {
            if (bean.getAfClassification() == 0) {
                afForecastCount++;
            }
            RiskHelper.RiskLevel riskLevel = RiskHelper.getRiskLevel(bean);
            if (RiskHelper.RiskLevel.HIGH_RISK == riskLevel) {
                highRiskCount++;
            } else if (RiskHelper.RiskLevel.MIDDLE_RISK == riskLevel) {
                middleRiskCount++;
            } else if (RiskHelper.RiskLevel.LOW_RISK == riskLevel) {
                lowRiskCount++;
            } else {
                securityRiskCount++;
            }
            if (bean.getAfRisk() > maxRisk) {
                maxRisk = bean.getAfRisk();
            }
            if (minRisk > bean.getAfRisk()) {
                minRisk = bean.getAfRisk();
            }
            totalRisk += bean.getAfRisk();
        }
        //计算平均风险
        double avgRisk = totalRisk / beans.size();
        RiskPredictionStatisticsBean statisticsBean = new RiskPredictionStatisticsBean();
        statisticsBean.setDay(day);
        statisticsBean.setAvgRisk(RiskHelper.roundRisk(avgRisk));
        statisticsBean.setMaxAfRisk(maxRisk);
        statisticsBean.setMinAfRisk(minRisk);
        statisticsBean.setPredictedCount(beans.size());
        statisticsBean.setWarningCount(afForecastCount);
        statisticsBean.setHighRiskCount(highRiskCount);
        statisticsBean.setMiddleRiskCount(middleRiskCount);
        statisticsBean.setLowRiskCount(lowRiskCount);
        statisticsBean.setSecurityRiskCount(securityRiskCount);
        statisticsBean.setResultType(resultTypeOf(beans));
        statisticsBean.setIsupload((byte) 0);
        return statisticsBean;
    }
}

/*
 * Keeps per-day ECG statistics in a local repository: one counter per prediction code plus a
 * running mean heart rate. It mirrors them to Parse EcgStatistics objects, matched by user email,
 * register time and a GMT+08:00 yyyy-MM-dd day. recordDetectResult adds one detection result to
 * its day's row, saves it with isUpload 0 and then saves it to Parse. refreshTodayStatistics
 * recounts today's row from stored results when its counts disagree. sync() pushes rows still
 * marked isUpload 0, and only after that, or when none are pending, schedules a one-time full
 * download whose CompletionCallbacks notifyCallbacks releases together.
 */
package com.study.heart.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.common.auth.AuthManager;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.parse.EcgStatisticsParseObject;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.dao.EcgStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 平台ecg每日统计相关数据:<pre>
 *     ecg每日统计的最终来源是ecg结果，每次新增一个ecg结果数据，都要刷新当天的统计数据 ==> {@link #recordDetectResult(EcgDetectResultBean)}
 * </pre>
 */
public class EcgStatisticsManager2 {

    /**
     * Fired once for the downloadAllData call that queued it, when that download or the one
     * already in flight ends. This happens on success, on failure and on the not-logged-in early
     * return alike, and it carries neither data nor an error.
     */
    public interface CompletionCallback {
        void onFinished();
    }

    /**
     * True while a downloadAllData query is outstanding, so a second call only queues its
     * callback, which the running query's notifyCallbacks then fires. It is reset at the end of
     * the Parse result handler, before the asynchronous local save started by saveDownloaded has
     * finished.
     */
    private boolean downloading;
    /**
     * Bound to the main looper so that fetchIfNeeded runs downloadAllData, and with it the reads
     * and writes of downloading, on the main thread instead of on the pool thread that triggers
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * CompletionCallbacks waiting for the current download; addCallback and notifyCallbacks both
     * lock on this list itself.
     */
    private List<CompletionCallback> callbacks = new ArrayList<>(0);

    private EcgStatisticsManager2() {

    }

    /**
     * Holder class, so the single instance is created the first time getInstance is called.
     */
    private static class SingletonHolder {
        private static final EcgStatisticsManager2 INSTANCE = new EcgStatisticsManager2();
    }

    public static synchronized EcgStatisticsManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Recounts today's local row on a pool thread, but only when validCount differs from the
     * number of today's stored results or the category counters do not add up to validCount.
     * Example: 5 stored results, validCount 5 and counters summing to 5 means nothing is written
     * or uploaded; a sixth stored result makes the sizes differ, so every counter is zeroed and
     * recounted to 6. After a recount the row is saved with isUpload 0, the RxBus event is posted
     * and the row is sent to Parse as in recordDetectResult.
     */
    public void refreshTodayStatistics() {
        Logger.info("EcgStatisticsManager", "根据当天测量数据刷新当天统计值数据");
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                // Today is taken in GMT+08:00 whatever the device zone, the same rule
                // recordDetectResult uses for a result's day, so both methods address the same
                // row.
                String currentDay = TimeUtils.formatTimeInZone(System.currentTimeMillis(), "yyyy-MM-dd", "GMT+08:00");
                long[] range = TimeUtils.getDayRangeInGmt8(currentDay);
                // A null list skips the whole refresh; an empty list still reaches the check below
                // and can reset an existing row's counters to zero.
                List<EcgDetectResultBean> all = EcgDetectResultManager.getInstance().findByFlagRange(range[0], range[1]);
                if (all != null) {
                    Logger.info("EcgStatisticsManager", "当天ecg测量次数->" + all.size());
                    // The user's own rows use the bare day string as uniqueFlag, as toBeans also
                    // sets for downloaded own rows, so this finds both locally built and
                    // downloaded rows.
                    EcgStatisticsBean ecgStatisticsBean = EcgStatisticsRepository.getInstance().findByUniqueFlag(currentDay);
                    if (ecgStatisticsBean == null) {
                        ecgStatisticsBean = new EcgStatisticsBean();
                        ecgStatisticsBean.setDay(currentDay);
                        ecgStatisticsBean.setUniqueFlag(currentDay);
                    }

                    Logger.info("EcgStatisticsManager", "当天ecg统计次数->" + ecgStatisticsBean.getValidCount());
                    // Sum of the eight category counters, compared below against validCount.
                    int ecgStatisticsCount = ecgStatisticsBean.getNormalCount() + ecgStatisticsBean.getVenPremCount()
                            + ecgStatisticsBean.getAtrialPremCount() + ecgStatisticsBean.getAtrialCount()
                            + ecgStatisticsBean.getSignalBadCount() + ecgStatisticsBean.getUncertainCount()
                            + ecgStatisticsBean.getLowRateCount() + ecgStatisticsBean.getHighRateCount();

                    // Either mismatch triggers a full recount; meanHr is not zeroed, but the
                    // running-mean formula ignores its old value on the first pass because
                    // validCount is then 0.
                    if (all.size() != ecgStatisticsBean.getValidCount() || ecgStatisticsBean.getValidCount() != ecgStatisticsCount) {
                        ecgStatisticsBean.setValidCount(0);
                        ecgStatisticsBean.setNormalCount(0);
                        ecgStatisticsBean.setAtrialPremCount(0);
                        ecgStatisticsBean.setVenPremCount(0);
                        ecgStatisticsBean.setAtrialCount(0);
                        ecgStatisticsBean.setUncertainCount(0);
                        ecgStatisticsBean.setSignalBadCount(0);
                        ecgStatisticsBean.setHighRateCount(0);
                        ecgStatisticsBean.setLowRateCount(0);
                        if (all.size() > 0) {
                            // Same code-to-counter mapping as recordDetectResult: 0 normalCount, 1
                            // atrialPremCount, 2 venPremCount, 3 atrialCount, 4 highRateCount, 5
                            // lowRateCount, 6 and 8 uncertainCount, 7 signalBadCount. Any other
                            // code still adds to validCount and meanHr but to no counter, so the
                            // sums disagree again on the next refresh.
                            for (EcgDetectResultBean result : all) {
                                switch (result.getPredictRes()) {
                                    case 0: {
                                        ecgStatisticsBean.setNormalCount(ecgStatisticsBean.getNormalCount() + 1);
                                    }
                                    break;
                                    case 1: {
                                        ecgStatisticsBean.setAtrialPremCount(ecgStatisticsBean.getAtrialPremCount() + 1);
                                    }
                                    break;
                                    case 2: {
                                        ecgStatisticsBean.setVenPremCount(ecgStatisticsBean.getVenPremCount() + 1);
                                    }
                                    break;
                                    case 3: {
                                        ecgStatisticsBean.setAtrialCount(ecgStatisticsBean.getAtrialCount() + 1);
                                    }
                                    break;
                                    case 4: {
                                        ecgStatisticsBean.setHighRateCount(ecgStatisticsBean.getHighRateCount() + 1);
                                    }
                                    break;
                                    case 5: {
                                        ecgStatisticsBean.setLowRateCount(ecgStatisticsBean.getLowRateCount() + 1);
                                    }
                                    break;
                                    case 6:
                                    case 8: {
                                        ecgStatisticsBean.setUncertainCount(ecgStatisticsBean.getUncertainCount() + 1);
                                    }
                                    break;
                                    case 7: {
                                        ecgStatisticsBean.setSignalBadCount(ecgStatisticsBean.getSignalBadCount() + 1);
                                    }
                                    break;
                                }

                                // Running integer mean: new = (mean * n + hr) / (n + 1),
                                // truncated. Example: a mean of 70 over n = 2 and a heart rate of
                                // 76 give (140 + 76) / 3 = 72; with n = 0 the result is simply the
                                // heart rate.
                                int mean_hr = (ecgStatisticsBean.getMeanHr() * ecgStatisticsBean.getValidCount() + result.getHeartRate()) / (ecgStatisticsBean.getValidCount() + 1);
                                ecgStatisticsBean.setMeanHr(mean_hr);
                                ecgStatisticsBean.setValidCount(ecgStatisticsBean.getValidCount() + 1);
                            }
                        }
                        // isUpload 0 leaves the row pending for uploadLocalStatistics, whether or
                        // not the Parse save below succeeds.
                        ecgStatisticsBean.setIsUpload(0);
                        EcgStatisticsRepository.getInstance().save(ecgStatisticsBean);
                        Logger.info("EcgStatisticsManager", "更新统计值->" + ecgStatisticsBean.getValidCount());
                        RxBus.getInstance().post(30004, Integer.valueOf(4));

                        try {
                            // Finds the most recently updated server object for this user,
                            // register time and day. getFirst throws OBJECT_NOT_FOUND when there
                            // is none, and the catch then fills a newly created EcgStatistics
                            // object instead.
                            EcgStatisticsParseObject statisticsParseObject = ParseQuery.getQuery(EcgStatisticsParseObject.class)
                                    .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                                    .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                                    .whereEqualTo("day", currentDay)
                                    .orderByDescending("updatedAt").getFirst();
                            Logger.info("EcgStatisticsManager", "统计值查询成功");
                            saveStatistic(statisticsParseObject, ecgStatisticsBean);
                        } catch (ParseException e) {
                            Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
                            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                                Logger.info("EcgStatisticsManager", "统计值查询成功，当前无当天统计");
                                saveStatistic((EcgStatisticsParseObject) ParseObject.create("EcgStatistics"), ecgStatisticsBean);
                            } else if (209 == e.getCode()) {
                                //Parse没有授权，请重新登录
                                AuthManager.getInstance().setLogin(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Uploads pending local rows first; that path calls fetchIfNeeded only after a successful
     * upload or when nothing is pending, so a failed upload skips the download for this sync.
     */
    public void sync() {
        //上传本地的统计数据
        uploadLocalStatistics();
    }

    /**
     * 从parse拉取所有的ecg统计数据并保存到本地
     */
    private void fetchIfNeeded() {
        // Posted to the main thread. It downloads only while AppStateManager has not recorded a
        // completed download, so after one success sync() stops pulling from Parse until that flag
        // is cleared, for example by a failed local save in saveDownloaded.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!AppStateManager.isDownloadEcgStatisticsData()) {
                    downloadAllData(null);
                } else {
                    Logger.info("EcgStatisticsManager", "曾经已成功获取数据，不需要再次获取");
                }
            }
        });
    }

    /**
     * 上传app本地未上传的统计数据
     */
    private void uploadLocalStatistics() {
        // Runs on a pool thread because find(), saveAll() and save() used on this path are
        // blocking Parse calls.
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                // Rows with isUpload 0, as written by recordDetectResult and
                // refreshTodayStatistics.
                List<EcgStatisticsBean> allNotUploaded = EcgStatisticsRepository.getInstance().findNotUploaded();
                if (allNotUploaded != null && allNotUploaded.size() > 0) {
                    try {
                        // Fetches every server row for this user and register time, with no day
                        // filter, so pending rows can update existing objects instead of adding
                        // new ones.
                        List<EcgStatisticsParseObject> stats = ParseQuery.getQuery(EcgStatisticsParseObject.class)
                                .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                                .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                                .orderByDescending("updatedAt")
                                .find();

                        Map<String, EcgStatisticsParseObject> statisticsMap = indexByDay(stats);
                        uploadStatistics(statisticsMap, allNotUploaded);
                    } catch (ParseException e) {
                        Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
                        // With no server rows at all, every pending row becomes a new object;
                        // other errors leave the rows pending for the next sync.
                        if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                            uploadStatistics(null, allNotUploaded);
                        } else if (209 == e.getCode()) {
                            //Parse没有授权，请重新登录
                            AuthManager.getInstance().setLogin(true);
                        }
                    }
                } else {
                    //parse服务器拉取数据，然后同步到本地
                    fetchIfNeeded();
                }
            }
        });
    }

    /**
     * For each pending row, reuses the newest server object for its day or creates a new
     * EcgStatistics object, fills it with preUploadData and saves the whole batch with one
     * blocking saveAll. A null map, as indexByDay returns for no rows, gives every row a new
     * object. If saveAll throws, no row is marked uploaded and fetchIfNeeded is not called, so all
     * rows are retried on the next sync.
     */
    private void uploadStatistics(Map<String, EcgStatisticsParseObject> statisticsMap, List<EcgStatisticsBean> allNotUploaded) {
        List<ParseObject> all = new ArrayList<>(0);
        for (EcgStatisticsBean statistics : allNotUploaded) {
            EcgStatisticsParseObject statisticsParseObject = null;
            if (statisticsMap != null && statisticsMap.containsKey(statistics.getDay())) {
                statisticsParseObject = statisticsMap.get(statistics.getDay());
            } else {
                statisticsParseObject = (EcgStatisticsParseObject) ParseObject.create("EcgStatistics");
                EcgStatisticsParseObject.preUploadData(statisticsParseObject, UserInfoKeeper.getToken(), UserInfoKeeper.getUserPhoto(), statistics);
            }
            EcgStatisticsParseObject.preUploadData(statisticsParseObject, UserInfoKeeper.getToken(), UserInfoKeeper.getUserPhoto(), statistics);
            all.add(statisticsParseObject);
        }
        try {
            ParseObject.saveAll(all);
            for (EcgStatisticsBean statistics : allNotUploaded) {
                statistics.setIsUpload(1);
            }
            // Persists the isUpload 1 flags; without this the same rows would be found pending and
            // sent again.
            EcgStatisticsRepository.getInstance().saveAll(allNotUploaded);

            fetchIfNeeded();
        } catch (ParseException e) {
            Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
            if (209 == e.getCode()) {
                //Parse没有授权，请重新登录
                AuthManager.getInstance().setLogin(true);
            }
        }
    }

    /**
     * Groups server objects by their day string and keeps the one with the latest updatedAt when a
     * day appears more than once. It returns null rather than an empty map for a null or empty
     * list. Example: two objects for the same day updated at t1 and t2, with t1 before t2, leave
     * only the t2 object whatever their input order; with equal times the first one seen is kept.
     */
    public static Map<String, EcgStatisticsParseObject> indexByDay(List<EcgStatisticsParseObject> listOfPersonal) {
        if (listOfPersonal != null && listOfPersonal.size() > 0) {
            Map<String, EcgStatisticsParseObject> lists = new HashMap<>(listOfPersonal.size());
            for (EcgStatisticsParseObject statistics : listOfPersonal) {
                if (lists.containsKey(statistics.getString("day"))) {
                    Date updateTime = lists.get(statistics.getString("day")).getUpdatedAt();
                    if (updateTime.before(statistics.getUpdatedAt())) {
                        lists.put(statistics.getString("day"), statistics);
                    }
                } else {
                    lists.put(statistics.getString("day"), statistics);
                }
            }
            return lists;
        } else {
            return null;
        }
    }


    /**
     * 更新当前最新的统计数据到parse服务器
     */
    public void recordDetectResult(EcgDetectResultBean result) {
        // Runs on a pool thread: adds this one result to the local row for its GMT+08:00 day,
        // creating the row if missing, then saves it with isUpload 0 and posts the RxBus event.
        // Last it finds or creates the matching Parse object and saves it through saveStatistic.
        // The day comes from the result's own timestamp, so a result from an earlier day updates
        // that day's row, not today's.
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                String day = TimeUtils.formatTimeInZone(result.getTime(), "yyyy-MM-dd", "GMT+08:00");
                EcgStatisticsBean ecgStatisticsBean = EcgStatisticsRepository.getInstance().findByUniqueFlag(day);
                if (ecgStatisticsBean == null) {
                    ecgStatisticsBean = new EcgStatisticsBean();
                    ecgStatisticsBean.setDay(day);
                    ecgStatisticsBean.setUniqueFlag(day);
                }

                // The mean uses the old validCount, which is incremented only on the next line;
                // swapping the two would weight the new heart rate wrongly. Example: a mean of 80
                // over 4 results plus a heart rate of 90 gives (320 + 90) / 5 = 82.
                int mean_hr = (ecgStatisticsBean.getMeanHr() * ecgStatisticsBean.getValidCount() + result.getHeartRate()) / (ecgStatisticsBean.getValidCount() + 1);
                ecgStatisticsBean.setValidCount(ecgStatisticsBean.getValidCount() + 1);
                // Codes map to counters as in refreshTodayStatistics; an unmatched code adds to
                // validCount only, which makes a later refreshTodayStatistics recount the row if
                // it is today's.
                switch (result.getPredictRes()) {
                    case 0: {
                        ecgStatisticsBean.setNormalCount(ecgStatisticsBean.getNormalCount() + 1);
                    }
                    break;
                    case 1: {
                        ecgStatisticsBean.setAtrialPremCount(ecgStatisticsBean.getAtrialPremCount() + 1);
                    }
                    break;
                    case 2: {
                        ecgStatisticsBean.setVenPremCount(ecgStatisticsBean.getVenPremCount() + 1);
                    }
                    break;
                    case 3: {
                        ecgStatisticsBean.setAtrialCount(ecgStatisticsBean.getAtrialCount() + 1);
                    }
                    break;
                    case 4: {
                        ecgStatisticsBean.setHighRateCount(ecgStatisticsBean.getHighRateCount() + 1);
                    }
                    break;
                    case 5: {
                        ecgStatisticsBean.setLowRateCount(ecgStatisticsBean.getLowRateCount() + 1);
                    }
                    break;
                    case 6:
                    case 8: {
                        ecgStatisticsBean.setUncertainCount(ecgStatisticsBean.getUncertainCount() + 1);
                    }
                    break;
                    case 7: {
                        ecgStatisticsBean.setSignalBadCount(ecgStatisticsBean.getSignalBadCount() + 1);
                    }
                    break;
                }

                ecgStatisticsBean.setMeanHr(mean_hr);
                ecgStatisticsBean.setIsUpload(0);
                EcgStatisticsRepository.getInstance().save(ecgStatisticsBean);
                Logger.info("EcgStatisticsManager", "更新统计值->" + ecgStatisticsBean.getValidCount());
                RxBus.getInstance().post(30004, Integer.valueOf(4));

                try {
                    EcgStatisticsParseObject statisticsParseObject = ParseQuery.getQuery(EcgStatisticsParseObject.class)
                            .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                            .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                            .whereEqualTo("day", day)
                            .orderByDescending("updatedAt").getFirst();
                    Logger.info("EcgStatisticsManager", "统计值查询成功");
                    saveStatistic(statisticsParseObject, ecgStatisticsBean);
                } catch (ParseException e) {
                    Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
                    // No server object exists for this day yet, so a fresh one is created and
                    // filled.
                    if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                        Logger.info("EcgStatisticsManager", "统计值查询成功，当前无当天统计");
                        saveStatistic((EcgStatisticsParseObject) ParseObject.create("EcgStatistics"), ecgStatisticsBean);
                    } else if (209 == e.getCode()) {
                        //Parse没有授权，请重新登录
                        AuthManager.getInstance().setLogin(true);
                    }
                }
            }
        });
    }

    /**
     * Fills the Parse object from the local row and saves it with a blocking save(), which is why
     * both callers run on a pool thread. An empty token skips the upload. Neither path changes
     * isUpload, so the row stays pending and uploadLocalStatistics sends it again on the next
     * sync.
     */
    private void saveStatistic(EcgStatisticsParseObject statisticsParseObject, EcgStatisticsBean ecgStatisticsBean) {
        if (TextUtils.isEmpty(UserInfoKeeper.getToken())) {
            Logger.info("EcgStatisticsManager", "role为空还不能上传");
            return;
        }

        EcgStatisticsParseObject.preUploadData(statisticsParseObject, UserInfoKeeper.getToken(), UserInfoKeeper.getUserPhoto(), ecgStatisticsBean);
        try {
            statisticsParseObject.save();
            Logger.info("EcgStatisticsManager", "统计值上传成功");
        } catch (ParseException e) {
            // Save errors are only logged here; the row's pending isUpload 0 is what gets it
            // retried later.
            Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
            Logger.error("EcgStatisticsManager", "code:" + e.getCode() + "msg:" + e.getMessage());
        }
    }

    /**
     * Queries every server row for the current email and register time in the background, converts
     * them into the user's own beans and saves them locally. The callback is queued before any
     * check, so it also fires when not logged in, and when a download is already running it waits
     * for that one. A null callback only starts the download.
     */
    public void downloadAllData(CompletionCallback callback) {
        if (callback != null) {
            addCallback(callback);
        }

        if (!AuthManager.getInstance().isLogin()) {
            Logger.info("EcgStatisticsManager", "parse未登录，暂不查询");
            notifyCallbacks();
            return;
        }

        Logger.debug("EcgStatisticsManager", "ParseUser->" + new Gson().toJson(ParseUser.getCurrentUser().getObjectId()));
        if (downloading)
            return;
        downloading = true;
        //查询自己服务器的数据
        Logger.debug("EcgStatisticsManager", "userCode:" + UserInfoKeeper.getEmail());
        Logger.debug("EcgStatisticsManager", "RegisterTime:" + RegisterPrefs.getRegisterTime());
        ParseQuery.getQuery(EcgStatisticsParseObject.class)
                .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                .findInBackground(new FindCallback() {
                    @Override
                    public void done(Object result, Throwable e) {
                        onResult((List<EcgStatisticsParseObject>) result, (ParseException) e);
                    }

                    public void onResult(List<EcgStatisticsParseObject> result, ParseException e) {
                        // A non-null result counts as success even when the list is empty; toBeans
                        // gets an empty uniqueId so the rows are keyed by day as the user's own.
                        if (result != null) {
                            Logger.info("EcgStatisticsManager", "downloadAllData->success->" + result.size());
                            List<EcgStatisticsBean> allStatistics = toBeans("", result);

                            // Set before the async save starts; a failed save clears it again.
                            AppStateManager.setDownloadEcgStatisticsData(true);
                            // On this branch callbacks are released by saveDownloaded, either
                            // after the local save finishes or at once for an empty list.
                            saveDownloaded(allStatistics);
                        } else if (e != null) {
                            Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
                            // OBJECT_NOT_FOUND is treated as a finished download with no data, so
                            // the one-time flag is set and fetchIfNeeded does not query again.
                            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                                Logger.info("EcgStatisticsManager", "downloadAllData->success: data is null");
                                notifyCallbacks();
                                AppStateManager.setDownloadEcgStatisticsData(true);
                            } else if (209 == e.getCode()) {
                                //Parse没有授权，请重新登录
                                AuthManager.getInstance().setLogin(true);
                                notifyCallbacks();
                            } else {
                                Logger.info("EcgStatisticsManager", "downloadAllData->error:" + Log.getStackTraceString(e));
                                // Other errors release the callbacks without setting the flag, so
                                // the next sync tries the download again.
                                notifyCallbacks();
                            }
                        } else {
                            Logger.info("EcgStatisticsManager", "downloadAllData->error");
                            notifyCallbacks();
                        }
                        // Cleared after every branch, including the success branch whose local
                        // save may still be running.
                        downloading = false;
                    }
                });
    }

    /**
     * Reads a followed user's daily rows between two day strings. uniqueId is mapped to that
     * user's parse_uid through ConcernManager before the background query runs. Results are
     * converted with uniqueId, so their uniqueFlag is uniqueId followed by the day and stays apart
     * from the signed-in user's own day-keyed rows. callback must be non-null, since every path
     * calls it, including the not-logged-in and unknown-uniqueId cases.
     */
    public void queryStatistics(final String uniqueId, final String startDate,
                                final String endDate, final ResultCallback callback) {
        if (!AuthManager.getInstance().isLogin()) {
            Logger.info("EcgStatisticsManager", "parse未登录，暂不查询");
            callback.onFailure(new Throwable("parse未登录"));
            return;
        }

        ParseQuery query = buildConcernQuery(uniqueId, startDate, endDate);
        if (query == null) {
            Logger.info("EcgStatisticsManager", "找不到parse uid");
            callback.onFailure(new Throwable("找不到parse uid"));
            return;
        }

        query.findInBackground(new FindCallback() {
            @Override
            public void done(Object result, Throwable e) {
                onResult((List<EcgStatisticsParseObject>) result, (ParseException) e);
            }

            public void onResult(List<EcgStatisticsParseObject> result, ParseException e) {
                if (result != null) {
                    Logger.info("EcgStatisticsManager", "downloadAllData->success->" + result.size());
                    List<EcgStatisticsBean> allStatistics = toBeans(uniqueId, result);
                    // Local save is started without waiting, so onSuccess below can run before it
                    // completes.
                    EcgStatisticsRepository.getInstance().saveAllAsync(allStatistics, null);
                    callback.onSuccess(allStatistics);
                } else if (e != null) {
                    Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));

                    // Every error, OBJECT_NOT_FOUND included, is reported as a failure; the
                    // branches below only log or call setLogin(true).
                    callback.onFailure(new Throwable("查询失败"));
                    if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                        Logger.info("EcgStatisticsManager", "downloadAllData->success: data is null");
                    } else if (209 == e.getCode()) {
                        //Parse没有授权，请重新登录
                        AuthManager.getInstance().setLogin(true);
                    } else {
                        Logger.info("EcgStatisticsManager", "downloadAllData->error:" + Log.getStackTraceString(e));
                    }
                } else {
                    Logger.info("EcgStatisticsManager", "downloadAllData->error");

                    callback.onFailure(new Throwable("查询失败"));
                }
            }
        });
    }

    /**
     * Returns null when no concern has this uniqueId or its parseUid is empty, and the first
     * matching concern wins. The day bounds are inclusive string comparisons, so startDate and
     * endDate must use the same zero-padded yyyy-MM-dd form as the stored day to select the
     * intended range.
     */
    private ParseQuery buildConcernQuery(String uniqueId, String startDate, String endDate) {
        List<MyConcernBean> concerns = ConcernManager.getInstance().getMyConcerns();
        String parseUid = "";
        for (MyConcernBean bean : concerns) {
            if (TextUtils.equals(bean.getUniqueId(), uniqueId)) {
                parseUid = bean.getParseUid();
                break;
            }
        }

        if (TextUtils.isEmpty(parseUid)) {
            return null;
        }

        ParseQuery query = ParseQuery.getQuery(EcgStatisticsParseObject.class);
        query.whereEqualTo("parse_uid", parseUid);
        query.whereGreaterThanOrEqualTo("day", startDate);
        query.whereLessThanOrEqualTo("day", endDate);
        return query;
    }

    /**
     * Shares the list's lock with notifyCallbacks, so a callback added from another thread during
     * notification waits until the list is cleared and is kept for the next download.
     */
    private void addCallback(CompletionCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * Fires queued callbacks in insertion order on the calling thread while holding the lock, then
     * clears the list so each fires once. Afterwards, if the key_download_ecg_result_data
     * preference is true, today's row is recounted; this also happens after downloads that failed
     * or were skipped.
     */
    private void notifyCallbacks() {
        synchronized (callbacks) {
            for (CompletionCallback callback : callbacks) {
                callback.onFinished();
            }
            callbacks.clear();
        }

        if (PreferenceStore.getBoolean("key_download_ecg_result_data", false)) {
            refreshTodayStatistics();
        }
    }


    private void saveDownloaded(List<EcgStatisticsBean> allStatistics) {
        Logger.info("EcgStatisticsManager", "" + new Gson().toJson(allStatistics));

        if (allStatistics.size() == 0) {
            notifyCallbacks();
            return;
        }

        EcgStatisticsRepository.getInstance().saveAllAsync(allStatistics,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        notifyCallbacks();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.error("EcgStatisticsManager", "" + Log.getStackTraceString(e));
                        // Clearing the flag lets a later fetchIfNeeded run the whole download
                        // again.
                        AppStateManager.setDownloadEcgStatisticsData(false);
                        notifyCallbacks();
                    }
                });
    }

    /**
     * Copies day, meanHr, validCount and the eight counters from each server object into a new
     * bean marked isUpload 1, since it matches the server already. An empty uniqueId gives the
     * user's own key, uniqueFlag = day. Otherwise uniqueId is set and uniqueFlag = uniqueId + day,
     * e.g. "u1" and a day string D give "u1" followed by D.
     */
    private List<EcgStatisticsBean> toBeans(String uniqueId, List<EcgStatisticsParseObject> allStatistics) {
        List<EcgStatisticsBean> result = new ArrayList<>(allStatistics.size());
        EcgStatisticsBean bean;
        for (EcgStatisticsParseObject statistics : allStatistics) {
            bean = new EcgStatisticsBean();
            bean.setMeanHr(statistics.getInt("meanHr"));
            bean.setDay(statistics.getString("day"));
            bean.setValidCount(statistics.getInt("validCount"));
            bean.setNormalCount(statistics.getInt("normalCount"));
            bean.setAtrialPremCount(statistics.getInt("atrialPremCount"));
            bean.setVenPremCount(statistics.getInt("venPremCount"));
            bean.setAtrialCount(statistics.getInt("atrialCount"));
            bean.setUncertainCount(statistics.getInt("uncertainCount"));
            bean.setSignalBadCount(statistics.getInt("signalBadCount"));
            bean.setHighRateCount(statistics.getInt("highRateCount"));
            bean.setLowRateCount(statistics.getInt("lowRateCount"));
            if (TextUtils.isEmpty(uniqueId)) {
                bean.setUniqueFlag(bean.getDay());
            } else {
                bean.setUniqueId(uniqueId);
                bean.setUniqueFlag(uniqueId + bean.getDay());
            }
            bean.setIsUpload(1);
            result.add(bean);
        }
        return result;
    }

}

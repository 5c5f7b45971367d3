/*
 * Moves ECG detection results between the local database and remote services. synData first
 * performs a one-time download of the last three days of results from Parse, then uploads unsent
 * local results in batches through EcgUploadHelper, running one batch after another until none are
 * left. queryResult pages backwards through Parse results, 100 at a time, and saves them locally.
 * getFilterData fetches filtered ECG data from the HiResearch study-data endpoint page by page
 * with a cursor and attaches it to matching local records. The uploading and downloading flags,
 * read and written through synchronized accessors, keep each run from overlapping itself.
 * setParseInfo must supply a role before any upload can start.
 */
package com.study.heart.manager;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartConfig;
import com.study.heart.helper.upload.EcgUploadHelper;
import com.study.heart.helper.upload.UploadPipeCallback;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.bean.EcgFilterDataHR;
import com.study.heart.model.bean.EcgFilterDataHRResp;
import com.study.heart.model.bean.EcgFilterDataReleaseHR;
import com.study.heart.model.bean.EcgFilterDataReleaseHRResp;
import com.study.heart.model.bean.SpecificDataBase;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.parse.EcgDetectResultPB;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心电数据同步管理
 */

public class EcgDetectDataSynManager {
    private static final String TAG = "EcgDetectDataSynManager";
    /**
     * Number of unsent results fetched and uploaded per pass; a new pass starts after each
     * successful batch.
     */
    private static final int UPLOAD_QUERY_SIZE = 10;
    /**
     * Parse page limit. A page of exactly this size is taken to mean more results may exist, so
     * another page is requested.
     */
    private static final int ECG_RESULT_MAX_DOWNLOAD_SIZE = 100;


    /**
     * Endpoint used for filtered ECG data queries, built from the configured base URL.
     */
    private static final String QUERY_URL = HeartConfig.baseUrl + "/bridgeservice/v1/study/data";

    /**
     * Metadata type used when isRelease is false; the "ECG" type below is used when it is true.
     */
    private static final String ECG_FILTER_DATA_METADATA = "ecg_filter_data";
    private static final String ECG_FILTER_DATA_RELEASE_METADATA = "ECG";
    /**
     * HiResearch page size. A full page together with a non-empty cursor triggers the next page.
     */
    private static final int ECG_FILTER_DATA_DOWNLOAD_SIZE = 10;


    /**
     * Read from preferences at construction and replaced by setParseInfo. The download step
     * requires it to be non-empty, and it is passed to the upload pipeline.
     */
    private String mParseUid;
    /**
     * Set only through setParseInfo. Until then, every upload attempt returns before querying
     * anything.
     */
    private String mParseRole;
    /**
     * Set before the first batch query and cleared when a batch comes back empty or an upload or
     * query fails, so a second upload call in the meantime returns early.
     */
    private boolean uploading;
    /**
     * True from the start of the three-day download until its callback reports success or error.
     */
    private boolean downloading;
    private EcgDetectDataSynManager() {
        mParseUid = PreferenceStore.getString("key_heartstudy_objectid", "");
    }

    public static synchronized EcgDetectDataSynManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 同步心电数据
     */
    public void synData() {
        // Both steps are asynchronous. The upload starts without waiting for the download to
        // finish.
        downloadResult();

        upload();
    }

    /*****************************************************                          *********************************************************/
    /*****************************************************  上传心电检测结果数据  *********************************************************/
    /*****************************************************                          *********************************************************/

    private void upload() {

        // 清理缓存数据
        EcgUploadHelper.cleanLocalCache();

        // Before each early return, the local upload cache has already been cleaned.
        if (!AuthManager.getInstance().isLogin()) {
            Logger.i(TAG, "未登录parse服务");
            return;
        }

        if (TextUtils.isEmpty(mParseRole)) {
            Logger.i(TAG, "parse role is empty");
            return;
        }

        if (isUploading()) {
            Logger.i(TAG, "正在上传");
            return;
        }

        // Set before the asynchronous batch query, so any call arriving before the cycle ends sees
        // the flag and returns.
        setUploading(true);

        // Each pass handles at most UPLOAD_QUERY_SIZE (10) records. The loop continues through
        // upload(list) until a batch comes back empty.
        getNotUploadData();

    }

    public synchronized boolean isDownloading() {
        return downloading;
    }

    public synchronized void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * Needed before uploads can run, because the role is only ever set here. The uid given here
     * also replaces the one loaded from preferences.
     */
    public void setParseInfo(String parseRole, String parseUid) {
        mParseRole = parseRole;
        mParseUid = parseUid;
    }

    private void downloadResult() {
        // The flag is set only on success, so a failed download is retried on the next synData
        // call, while a successful one is never repeated.
        boolean downSuccess = PreferenceStore.getBoolean("key_download_ecg_result_data", false);
        Logger.i(TAG, "downloadResult " + downSuccess);
        if (downSuccess) {
            return;
        }

        if (TextUtils.isEmpty(mParseUid)) {
            Logger.i(TAG, "parse uid is empty.");
            return;
        }

        if (isDownloading()) {
            Logger.i(TAG, "正在下载");
            return;
        }
        setDownloading(true);
        Logger.i(TAG, "开始下载近3天的ecg检测结果数据");

        // Starts two days before the current day's start and ends at that day's end. For example,
        // when today's range begins at midnight of day D, the query covers midnight of day D-2
        // through the end of day D, which is three calendar days.
        long[] range = TimeUtils.getDayRange(System.currentTimeMillis());
        long start = range[0] - 86400000L - 86400000L;

        List<EcgDetectResultPB> cloudResultList = new ArrayList<>(0);
        // Empty uid and code select the signed-in user's own records in getParseQuery.
        queryResult(new ResultQuery("", "", start, range[1]), cloudResultList, new QueryCallback() {
            @Override
            public void onResult(List<EcgDetectResultBean> resultList) {
                // Results are saved before the done flag is set. If saving throws, the flag stays
                // unset and downloading stays true.
                EcgDetectResultManager.getInstance().saveAll(resultList);
                PreferenceStore.putBoolean("key_download_ecg_result_data", true);
                Logger.i(TAG, "下载近3天的ecg检测结果数据成功，size:" + resultList.size());
                setDownloading(false);

                RxBus.getInstance().post(30004, Integer.valueOf(4));

                // Today's statistics are recomputed only when AppStateManager reports that
                // statistics data has been downloaded.
                if (AppStateManager.isDownloadEcgStatisticsData()) {
                    EcgStatisticsManager2.getInstance().refreshTodayStatistics();
                }
            }

            @Override
            public void onError() {
                Logger.w(TAG, "下载近3天的ecg检测结果数据失败");
                setDownloading(false);
            }
        });
    }

    /**
     * Public entry for arbitrary queries. It saves the fetched results locally before passing them
     * on, and a null callback is allowed.
     */
    public void queryResult(ResultQuery resultQuery, QueryCallback callback) {
        Logger.i(TAG, "开始查询ECG结果， " + GsonProvider.getGson().toJson(resultQuery));
        List<EcgDetectResultPB> cloudResultList = new ArrayList<>(0);
        queryResult(resultQuery, cloudResultList, new QueryCallback() {
            @Override
            public void onResult(List<EcgDetectResultBean> resultList) {
                EcgDetectResultManager.getInstance().saveAll(resultList);
                if (callback != null) {
                    callback.onResult(resultList);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Recursive pager that accumulates results in cloudResultList across calls and reports once,
     * after the last page.
     */
    private void queryResult(final ResultQuery resultQuery, final List<EcgDetectResultPB> cloudResultList, final QueryCallback callback) {
        final long start = resultQuery.getStartTime();
        final long end = resultQuery.getEndTime();
        ParseQuery<EcgDetectResultPB> query = getParseQuery(resultQuery);
        // A null query means the uid and code were inconsistent, and that is reported as an error.
        if (query == null) {
            callback.onError();
            return;
        }

        query.findInBackground(new FindCallback<EcgDetectResultPB>() {
            @Override
            public void done(List<EcgDetectResultPB> list, ParseException e) {
                handleResult(list, e);
            }

            public void handleResult(final List<EcgDetectResultPB> list, ParseException e) {
                // OBJECT_NOT_FOUND is treated as an empty, successful page rather than a failure.
                if (e != null && ParseException.OBJECT_NOT_FOUND != e.getCode()) {

                    Logger.e(TAG, "获取ECG结果失败，uid:" + resultQuery.getParseUid() + ", startTime:" + start + ", endTime:" + end + "," + Log.getStackTraceString(e));

                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }

                    callback.onError();
                } else {
                    if (list != null) {
                        final int size = list.size();

                        Logger.i(TAG, "获取ECG结果成功，uid:" + resultQuery.getParseUid() + ", startTime:" + start + ", endTime:" + end + ", size：" + size);

                        // Duplicates come from the inclusive upper bound. The next page's end time
                        // equals the oldest time on this page, so that record is fetched again.
                        cloudResultList.addAll(list);
                        EcgDetectResultPB.removeDuplicates(cloudResultList);

                        // Example with 250 matching records: the first page returns 100, and the
                        // second returns 100 because it repeats the boundary record. The third
                        // returns 51, one overlap plus the last 50, so paging stops with 250
                        // unique results.
                        if (size == ECG_RESULT_MAX_DOWNLOAD_SIZE) {
                            // The query orders by descending time, so the last element is the
                            // oldest on the page.
                            long endTime = list.get(size - 1).getTime();
                            // The caller's ResultQuery is changed in place and keeps the final end
                            // time after the query completes.
                            resultQuery.setEndTime(endTime);
                            queryResult(resultQuery, cloudResultList, callback);
                        } else {
                            // Sorting newest first restores one order over all the pages, and the
                            // parse code is passed into each converted bean.
                            EcgDetectResultPB.sortByTimeDesc(cloudResultList);

                            callback.onResult(EcgDetectResultPB.toBeans(resultQuery.getParseCode(), cloudResultList));
                        }
                    } else {
                        EcgDetectResultPB.sortByTimeDesc(cloudResultList);

                        callback.onResult(EcgDetectResultPB.toBeans(resultQuery.getParseCode(), cloudResultList));
                    }
                }
            }
        });
    }

    /**
     * Only two combinations are accepted. When both uid and code are set, a friend's records are
     * matched by parse_uid; when both are empty, the user's own records are matched by email and
     * registration time. Any mix returns null.
     */
    private ParseQuery<EcgDetectResultPB> getParseQuery(ResultQuery resultQuery) {
        String parseUid = resultQuery.getParseUid();
        long start = resultQuery.getStartTime();
        long end = resultQuery.getEndTime();
        ParseQuery<EcgDetectResultPB> query = ParseQuery.getQuery("ecgDetectResultData");
        if (!TextUtils.isEmpty(parseUid) && !TextUtils.isEmpty(resultQuery.getParseCode())) {
            //亲友的，根据亲友uid查询
            Logger.d(TAG, "getParseQuery 查询亲友数据，parseUid：" + parseUid);
            query.whereEqualTo("parse_uid", parseUid);
        } else if (TextUtils.isEmpty(parseUid) && TextUtils.isEmpty(resultQuery.getParseCode())) {
            //自己的，则根据user_code去查
            Logger.d(TAG, "getParseQuery 查询用户数据");
            query.whereEqualTo("user_code", UserInfoKeeper.getEmail());
            query.whereEqualTo("register_time", RegisterPrefs.getRegisterTime());
        } else {
            Logger.w(TAG, "参数错误");
            return null;
        }

        // Both bounds are inclusive, which is why paging by the oldest time needs de-duplication.
        query.whereGreaterThanOrEqualTo("time", new Long(start));
        query.whereLessThanOrEqualTo("time", new Long(end));
        query.orderByDescending("time");
        query.setLimit(ECG_RESULT_MAX_DOWNLOAD_SIZE);
        return query;
    }

    /**
     * One step of the upload loop: it fetches up to ten unsent records and hands them to
     * upload(list) on the thread pool. The loop stops when a batch is empty or a step fails.
     */
    private void getNotUploadData() {
        EcgDetectResultManager.getInstance().queryUnuploadedBatch(UPLOAD_QUERY_SIZE, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    final List<EcgDetectResultBean> list = (List<EcgDetectResultBean>) result;
                    // An empty batch is the normal end of the cycle and clears the flag.
                    if (list.size() == 0) {
                        Logger.i(TAG, "没有要上传的ecg检测结果数据");
                        setUploading(false);
                        return;
                    }

                    Logger.i(TAG, "要上传的ecg检测结果数据size:" + list.size());

                    ThreadPoolManager.instance.execute(new Runnable() {
                        @Override
                        public void run() {
                            upload(list);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.i(TAG, "获取未上传数据失败，" + throwable.getMessage());
                Logger.d(TAG, "获取未上传数据失败，" + Log.getStackTraceString(throwable));
                uploadEnd();
            }
        });
    }

    /**
     * Runs a batch through EcgUploadHelper with the current Parse uid and role. Success leads to
     * the next batch query, and failure ends the cycle.
     */
    private void upload(List<EcgDetectResultBean> list) {

        EcgUploadHelper.runPipeline(list, mParseUid, mParseRole, new UploadPipeCallback() {
            @Override
            public void onProcessDone() {
                // After a successful batch the next batch is requested immediately, and the
                // uploading flag stays set until a later step ends the cycle.
                Logger.i(TAG, "上传ecg数据成功");

                // 查询是否有遗留数据
                getNotUploadData();

                // 清理缓存
                EcgUploadHelper.cleanLocalCache();

            }

            @Override
            public void onProcessFailed() {
                // Records not yet sent remain in the database and are picked up by the next upload
                // call.
                Logger.i(TAG, "上传ecg数据失败");

                uploadEnd();

                // 清理缓存
                EcgUploadHelper.cleanLocalCache();
            }
        });
    }

    private void uploadEnd() {
        setUploading(false);
    }

    /**
     * Removes the local ECG file whose path the metadata carries. Metadata of any other type is
     * ignored.
     */
    private void deleteEcgFilterFile(HiResearchBaseMetadata metadata) {
        if (metadata instanceof EcgFilterDataReleaseHR) {
            EcgFilterDataReleaseHR hr = (EcgFilterDataReleaseHR) metadata;
            FileUtils.deleteQuietly(new File(hr.getEcg()));
        } else if (metadata instanceof EcgFilterDataHR) {
            EcgFilterDataHR hr = (EcgFilterDataHR) metadata;
            FileUtils.deleteQuietly(new File(hr.getEcgFilterData()));
        }
    }

    /*****************************************************                          *********************************************************/
    /*****************************************************   下载hiresearch数据   *********************************************************/
    /*****************************************************                          *********************************************************/

    private synchronized void setUploading(boolean uploading) {
        Logger.i(TAG, "setUploading:" + uploading);
        this.uploading = uploading;
    }

    private synchronized boolean isUploading() {
        return this.uploading;
    }

    /**
     * Describes one result query. The end time is mutable because paging moves it backwards after
     * each full page.
     */
    public static class ResultQuery {
        private String parseUid;
        private String parseCode;
        private long startTime;
        private long endTime;

        public ResultQuery(String parseUid, String parseCode, long startTime, long endTime) {
            this.parseUid = parseUid;
            this.parseCode = parseCode;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getParseUid() {
            return parseUid;
        }

        public String getParseCode() {
            return parseCode;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Receives either the converted result beans or a bare error signal.
     */
    public interface QueryCallback {
        void onResult(List<EcgDetectResultBean> resultList);

        void onError();
    }

    /**
     * A session is obtained before querying. The token is read from the authentication provider
     * rather than from the info passed to the listener.
     */
    public void getFilterData(final long time, final QueryCallback callback) {
        Logger.i(TAG, "开始从hiresearch查询ecg滤波数据, time:" + time);
        final AuthenticationProvider provider = AppContext.getBridgeManager().getAuthenticationProvider();
        UserSessionManager.getInstance().getUserSession(new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo info) {
                getFilterDataFromHiresearch(time, getQueryFilterDataMap(time), provider.getUserSessionInfo().getSessionToken(), callback);
            }

            @Override
            public void onFailure() {
                Logger.w(TAG, "鉴权失败");
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The date is formatted in GMT+08:00, so a moment at 20:00 UTC falls on the following date in
     * the query. No cursor is set here; each page's response adds one.
     */
    private Map<String, Object> getQueryFilterDataMap(long time) {
        String date = TimeUtils.formatTimeInZone(time, "yyyy-MM-dd", "GMT+08:00");
        Map<String, Object> queryMap = new HashMap<>(0);
        if (isRelease()) {
            queryMap.put("type", ECG_FILTER_DATA_RELEASE_METADATA);
        } else {
            queryMap.put("type", ECG_FILTER_DATA_METADATA);
        }
        queryMap.put("date", date);
        queryMap.put("pageSize", new Integer(ECG_FILTER_DATA_DOWNLOAD_SIZE));
        return queryMap;
    }

    private boolean isRelease() {
        return HeartConfig.isEnabled();
    }

    /**
     * Fetches one page and passes it to saveEcgFilterData, which calls back here for the next
     * page. The same map is reused, so the cursor stored on it carries over between requests.
     */
    private void getFilterDataFromHiresearch(final long time, final Map<String, Object> queryMap, final String sessionToken, final QueryCallback callback) {
        HeartClient.getInstance().queryUrl(QUERY_URL, sessionToken, queryMap, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Logger.i(TAG, "从hiresearch查询ecg滤波数据成功, day:" + queryMap.get("date"));
                Logger.d(TAG, "从hiresearch查询ecg滤波数据成功, len: " + json.length() + ", s:" + json);

                // An empty response ends the lookup with an empty result list instead of an error.
                if (!TextUtils.isEmpty(json)) {

                    List<EcgFilterDataHR> list = getEcgFilterDataHR(json);

                    String cursor = getCursor(json);

                    Logger.i(TAG, "从hiresearch查询ecg滤波数据成功, size: " + list.size());
                    Logger.d(TAG, "从hiresearch查询ecg滤波数据成功, cursor: " + cursor);

                    // Storing the cursor in the shared map makes the next request continue from
                    // it, and saveEcgFilterData reads it to decide whether to page.
                    queryMap.put("cursor", cursor);

                    saveEcgFilterData(time, queryMap, sessionToken, list, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(new ArrayList<EcgDetectResultBean>(0));
                    }
                }

            }

            @Override
            public void onError(ApiResponse error) {
                Logger.w(TAG, "从hiresearch查询ecg滤波数据失败，" + GsonProvider.getGson().toJson(error));
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The release response type is chosen by the same isRelease switch as the query type, so each
     * request and its parsing agree.
     */
    private List<EcgFilterDataHR> getEcgFilterDataHR(String json) {
        if (isRelease()) {
            return GsonProvider.getGson().fromJson(json, EcgFilterDataReleaseHRResp.class).getEcgFilterDataHRs();
        } else {
            return GsonProvider.getGson().fromJson(json, EcgFilterDataHRResp.class).getEcgFilterDataHRs();
        }
    }

    /**
     * A missing cursor becomes empty, which stops paging in saveEcgFilterData.
     */
    private String getCursor(String json) {
        String cursor = GsonProvider.getGson().fromJson(json, SpecificDataBase.class).getCursor();
        return cursor == null ? "" : cursor;
    }

    /**
     * Loads the local records in the day range of the requested time and matches each downloaded
     * entry to local records with the same time. Filter data is filled in only where it is still
     * null, so existing data is never overwritten.
     */
    private void saveEcgFilterData(final long time, final Map<String, Object> queryMap, final String sessionToken, final List<EcgFilterDataHR> list, final QueryCallback callback) {
        long[] range = TimeUtils.getDayRange(time);
        final List<EcgDetectResultBean> resultList = new ArrayList<>(1);
        EcgDetectResultManager.getInstance().queryByFlagRange(range[0], range[1], new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    List<EcgDetectResultBean> updateList = new ArrayList<>(list.size());
                    List<EcgDetectResultBean> daysList = (List<EcgDetectResultBean>) result;
                    boolean findDest = false;
                    for (EcgFilterDataHR hr : list) {
                        for (EcgDetectResultBean bean : daysList) {
                            // Matching uses exact time equality, and every local record with that
                            // time and no filter data is filled.
                            if (hr.getTime() == bean.getTime() && bean.getEcgFilterData() == null) {
                                bean.setEcgFilterData(hr.getEcgFilterData());
                                updateList.add(bean);

                                // Only the record at the requested time goes into the result;
                                // other matches are saved but not returned.
                                if (time == hr.getTime()) {
                                    Logger.i(TAG, "从hiresearch查询到滤波数据，time:" + hr.getTime());
                                    resultList.add(bean);
                                    findDest = true;
                                }
                            }
                        }
                    }

                    // All matched records from this page are saved, even when none of them is the
                    // requested one.
                    EcgDetectResultManager.getInstance().saveAll(updateList);

                    String cursor = (String) queryMap.get("cursor");

                    // Example: a page of 10 entries with a non-empty cursor requests the next
                    // page, while a page of 4 entries or an empty cursor ends paging and forces a
                    // report.
                    if (list.size() >= ECG_FILTER_DATA_DOWNLOAD_SIZE && !TextUtils.isEmpty(cursor)) {
                        getFilterDataFromHiresearch(time, queryMap, sessionToken, callback);
                    } else {
                        findDest = true;
                    }

                    // The callback fires when the requested record appears on this page or when
                    // paging ends. Each page call starts a new, empty result list.
                    if (findDest && callback != null) {
                        callback.onResult(resultList);
                    }
                } else if (callback != null) {
                    callback.onResult(resultList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.w(TAG, "查询数据失败，" + Log.getStackTraceString(throwable));
                if (callback != null) {
                    callback.onError();
                }
            }
        });

    }

    /*****************************************************                          *********************************************************/
    /*****************************************************          单例            *********************************************************/
    /*****************************************************                          *********************************************************/
    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder, which reads the stored Parse uid at
         * that moment.
         */
        private final static EcgDetectDataSynManager INSTANCE = new EcgDetectDataSynManager();
    }

}

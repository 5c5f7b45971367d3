/*
 * Keeps one process-wide record of the user's risk prediction study: whether they have joined, the
 * join time, the study data id and the warning totals. Each piece of state is held in a field and
 * mirrored into PreferenceStore. syncFromServer is the entry point, and it works in one of two
 * ways. If the user has not joined, a chain of asynchronous Parse callbacks runs in order: user
 * code, then the newest active registration, then the server history record, then the last three
 * days of prediction results, then all daily statistics since joining. If the user has joined, it
 * uploads unuploaded local predictions, history and statistics, and then checks for a newer
 * prediction model. dataId is the user_study_id filter on every query and upload, so it must be
 * set before any of these calls. Progress reaches SynListener and RefreshCountListener instances
 * through a main-thread Handler, and the synchronized syncing flag keeps a second join flow from
 * starting while one is running.
 */
package com.study.heart.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.FileHelper;
import com.study.common.util.TimeUtils;
import com.study.heart.AlgFilePaths;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.dao.RiskPredictionHistoryRepository;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.RiskPredictionStatisticsRepository;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionHistoryBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.parse.RiskPredictionHistoryDataPB;
import com.study.heart.model.parse.RiskPredictionModelFilePB;
import com.study.heart.model.parse.RiskPredictionPB;
import com.study.heart.model.parse.RiskPredictionStatisticsPB;
import com.study.heart.model.parse.RiskPredictionStudyUserInfoPB;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.RiskPredictionSync;
import com.study.heart.util.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is a single instance, reached through getInstance; its fields are read and written from
 * Parse and repository callback threads as well as from callers.
 */
public class RiskPredictionManager {

    private static final String LOG_TAG = RiskPredictionManager.class.getSimpleName();

    //是否加入了风险预测研究，默认 未加入
    private int joinRiskPredictionStudy;
    //预警结果数量
    private int riskTotalCount;
    //危险结果数量
    private int riskWarningCount;
    //加入研究时间
    private long joinRiskPredictionStudyTime;

    //数据id
    private String dataId;

    /**
     * True while the not-yet-joined flow is running. syncFromServer sets it before starting that
     * flow. noticeListeners clears it for every flag except 1, and the query failure callbacks
     * clear it without notifying anyone.
     */
    private boolean syncing;

    /**
     * Sync listeners. addSynListener skips a listener that is already present, and noticeListeners
     * iterates over a copy so a callback can remove itself.
     */
    private List<SynListener> synListeners = new ArrayList<>(0);

    /**
     * noticeListeners calls these on the main thread: onJoinSucceeded for flag 1, onSynFinished
     * for flag 2, and onSynError for anything else.
     */
    public interface SynListener {
        //加入研究成功
        void onJoinSucceeded();
        //同步数据完成
        void onSynFinished();
        //同步数据错误，加入研究失败
        void onSynError();
    }

    /**
     * Count listeners. Unlike sync listeners, add does not check for duplicates, so a listener
     * added twice is called twice on each count change.
     */
    private List<RefreshCountListener> refreshCountListeners = new ArrayList<>(0);

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread no matter which
     * background thread the Parse or repository result arrived on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Restoring in the constructor means the first getInstance in a new process already carries
     * the join state and counts saved by an earlier run.
     */
    private RiskPredictionManager() {
        restoreFromPrefs();
    }

    /**
     * The holder class is loaded on first access, which creates the instance lazily and exactly
     * once. The synchronized modifier adds a lock on top of that.
     */
    public static synchronized RiskPredictionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RiskPredictionManager INSTANCE = new RiskPredictionManager();
    }

    /**
     * Synchronized so a value written on one callback thread is seen by callers on other threads.
     */
    private synchronized boolean isSyncing() {
        return syncing;
    }

    private synchronized void setSyncing(boolean syncing) {
        Logger.info(LOG_TAG, "setSyning:" + syncing);
        this.syncing = syncing;
    }

    /**
     * The contains check means a listener registered twice is still notified once per event.
     */
    public synchronized void addSynListener(SynListener synListener) {
        Logger.info(LOG_TAG, "add SynListener:" + synListener);
        if (!synListeners.contains(synListener)) {
            synListeners.add(synListener);
        }
    }

    public synchronized void removeSynListener(SynListener synListener) {
        synListeners.remove(synListener);
    }

    public synchronized void addRefreshCountListener(RefreshCountListener listener) {
        refreshCountListeners.add(listener);
    }

    public synchronized void removeRefreshCountListener(RefreshCountListener listener) {
        refreshCountListeners.remove(listener);
    }

    public interface RefreshCountListener {
        void onCountChanged();
    }

    public String getDataId() {
        return dataId;
    }

    /**
     * Persisting here lets restoreFromPrefs bring the id back after a restart, provided the join
     * flag in preferences is 1.
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
        //将dataId存入到preference中保存
        PreferenceStore.putString("risk_prediction_study_data_id", dataId);
    }

    /**
     * Reads the preference on every call, so it reflects writes from finishStatisticsSync,
     * onUserInfoResult and clearData at once.
     */
    public boolean isStatisticsDownloaded() {
        return PreferenceStore.getBoolean("download_risk_statistics_data", false);
    }

    /**
     * flag: 1 加入研究成功，2 同步完成，其他 同步失败
     */
    private synchronized void noticeListeners(final int flag) {
        // Only the post happens under this object's lock; the listeners run later on the main
        // thread, after the lock has been released.
        Logger.info(LOG_TAG, "notice flag:" + flag + ", lister size:" + synListeners.size());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The size check reads the live list, but iteration uses a snapshot, so a listener
                // that removes itself during onSynFinished causes no
                // ConcurrentModificationException.
                if (synListeners.size() > 0) {
                    Iterator<SynListener> iterator = snapshotSynListeners().iterator();
                    while (iterator.hasNext()) {
                        SynListener synListener = iterator.next();
                        if (1 == flag) {
                            synListener.onJoinSucceeded();
                        } else if (2 == flag) {
                            synListener.onSynFinished();
                            setSyncing(false);
                        } else {
                            synListener.onSynError();
                            setSyncing(false);
                        }
                    }
                }
                // Flag 1 leaves syncing set because the join flow goes on to fetch results and
                // statistics, and only a later flag 2 or 0 ends it. Any other flag clears it even
                // when no listener is registered.
                if (1 != flag) {
                    setSyncing(false);
                }
            }
        });
    }

    /**
     * Taken under the same lock as add and remove, so the copy is never made during a concurrent
     * change to the list.
     */
    private synchronized List<SynListener> snapshotSynListeners() {
        return new ArrayList<>(synListeners);
    }

    /**
     * Only a stored join flag of 1 restores counts, data id and join time. For states 0 and 2
     * those fields keep their Java defaults of zero and null, and dataId stays null rather than
     * empty.
     */
    private void restoreFromPrefs() {
        joinRiskPredictionStudy = PreferenceStore.getInt("join_risk_prediction_study", 0);
        Logger.info(LOG_TAG, "mJoinRiskPredictionStudy:" + joinRiskPredictionStudy);
        //只有加入了研究的用户，才需要从preference中惊醒恢复的操作。
        //对于没有加入过研究的用户，直接跳过即可。
        if (1 == joinRiskPredictionStudy) {
            riskTotalCount = PreferenceStore.getInt("risk_total_count", 0);
            riskWarningCount = PreferenceStore.getInt("risk_warning_count", 0);
            dataId = PreferenceStore.getString("risk_prediction_study_data_id", "");
            if (dataId == null) {
                Logger.error(LOG_TAG, "mDataId is null");
            }
            joinRiskPredictionStudyTime = PreferenceStore.getLong("join_risk_prediction_study_time", 0L);
            Logger.info(LOG_TAG, "mRiskTotalCount:" + riskTotalCount
                    + ", mRiskWarningCount:" + riskWarningCount
                    + ", mJoinRiskPredictionStudyTime:" + joinRiskPredictionStudyTime
                    + ", downloadStatistics:" + PreferenceStore.getBoolean("download_risk_statistics_data", false)
            );
            Logger.info(LOG_TAG, "userType:" + PreferenceStore.getInt("risk_prediction_user_type", -1)
                    + ", upload:" + PreferenceStore.getBoolean("risk_prediction_user_type_is_upload", true)
            );
        }
    }

    /**
     * Resets both the fields and the preferences to the not-joined state, so the next
     * syncFromServer starts the join flow again. It does not touch risk_model_version or userCode,
     * so the downloaded model and the cached user code survive. It also sets the user-type upload
     * flag to true, which makes fetchStudyUserInfo return early until something writes false.
     */
    public void clearData() {
        dataId = "";
        riskTotalCount = 0;
        riskWarningCount = 0;
        joinRiskPredictionStudy = 0;
        joinRiskPredictionStudyTime = 0L;
        //是否下载完成 status
        PreferenceStore.putBoolean("download_risk_statistics_data", false);
        //预警结果数量
        PreferenceStore.putInt("risk_total_count", 0);
        //危险结果数量
        PreferenceStore.putInt("risk_warning_count", 0);
        PreferenceStore.putInt("join_risk_prediction_study", 0);
        PreferenceStore.putLong("join_risk_prediction_study_time", 0L);
        //已同步的预测结果完数据的时间戳
        PreferenceStore.putLong("risk_warning_syn_time", 0L);
        PreferenceStore.putString("not_statistics_days", "");
        PreferenceStore.putString("not_statistics_local_data_days", "");
        PreferenceStore.putLong("risk_prediction_syn_time", 0L);
        PreferenceStore.putString("risk_prediction_study_data_id", "");
        //用户类型
        PreferenceStore.putInt("risk_prediction_user_type", -1);
        //用户类型是否上传服务器
        PreferenceStore.putBoolean("risk_prediction_user_type_is_upload", true);
        Logger.info(LOG_TAG, "清理数据");
    }

    /**
     * Reads the preference, not the field. While the join flow is running, onUserInfoResult has
     * already set the field to 1, but this still returns 0 until onJoinHistoryFetched writes the
     * preference.
     */
    public int getJoinRiskPredictionStudy() {
        return PreferenceStore.getInt("join_risk_prediction_study", 0);
    }

    /**
     * 设置该值，并保存至preference
     */
    public void setJoinRiskPredictionStudy(int joinRiskPredictionStudy) {
        // The field and the preference are written together here. Other code paths write only one
        // of them, and restoreFromPrefs reconciles them on the next start.
        this.joinRiskPredictionStudy = joinRiskPredictionStudy;
        PreferenceStore.putInt("join_risk_prediction_study", joinRiskPredictionStudy);
        Logger.info(LOG_TAG, "setJoinRiskPredictionStudy");
    }

    /**
     * Persisted straight away, so the start of the statistics range in synStatistics survives a
     * restart.
     */
    public void setJoinRiskPredictionStudyTime(long joinRiskPredictionStudyTime) {
        this.joinRiskPredictionStudyTime = joinRiskPredictionStudyTime;
        PreferenceStore.putLong("join_risk_prediction_study_time", this.joinRiskPredictionStudyTime);
        Logger.info(LOG_TAG, "mJoinRiskPredictionStudyTime：" + this.joinRiskPredictionStudyTime);

    }

    public int getRiskTotalCount() {
        return riskTotalCount;
    }

    /**
     * Only the field changes. The value reaches preferences only when notifyCountListeners runs,
     * so a restart before that loses it.
     */
    public void setRiskTotalCount(int riskTotalCount) {
        this.riskTotalCount = riskTotalCount;
        Logger.info(LOG_TAG, "setRiskTotalCount:" + riskTotalCount);
    }

    public int getRiskWarningCount() {
        return riskWarningCount;
    }

    /**
     * Like setRiskTotalCount, this is not persisted and does not notify count listeners.
     */
    public void setRiskWarningCount(int riskWarningCount) {
        this.riskWarningCount = riskWarningCount;
        Logger.info(LOG_TAG, "setRiskWarningCount:" + this.riskWarningCount);
    }

    /**
     * 同步服务器数据到本地，并将部分本地数据同步到服务器
     */
    public void syncFromServer() {
        // State 0 starts the join flow, and state 1 downloads any missing results and uploads
        // local data. State 2, written when the server has no registration, matches neither
        // branch, so the call does nothing.
        Logger.info(LOG_TAG, "dataSynFromServer JoinRiskPredictionStudy:" + getJoinRiskPredictionStudy());
        // The flag is read once into a local, so both checks below see the same value even if a
        // callback changes the preference meanwhile.
        int joinstd = getJoinRiskPredictionStudy();
        //1、查询服务器注册信息
        if (joinstd == 0) {
            // The guard stops a second join flow from being started while the first one's
            // callbacks are still pending. A repeated call only logs a message.
            if (!isSyncing()) {
                //如果joinRiskPredictionStudy 是未加入的状态，说明该用户还没有加入过研究
                //设置正在同步标记
                setSyncing(true);
                //先查询服务器的用户code
                fetchUserCodeThenQuery();
            } else {
                Logger.info(LOG_TAG, "dataSynFromServer 正在同步");
            }
        }
        //如果已经加入，则再同步
        if (1 == joinstd) {
            //2、判断统计数据是否已下载，下载完成，则在后续同步时不再下载了
            //只有未下载完成的，才进行该操作
            if (!isStatisticsDownloaded()) {
                //同步服务器中的预测结果
                synRiskResults();
            }
            // Everything from here on only starts asynchronous work. The uploads below run
            // alongside synRiskResults rather than after it, and none of them touches the syncing
            // flag.
            Logger.info(LOG_TAG, "开始上传本地数据");
            //3、上传未上传的预测结果
            uploadUnuploadedPredictions(null);
            //4、上传风险历史数据
            loadLocalHistory();
            //5、上传统计数据
            uploadStatistics();
            //6、检查预测模型是否有更新
            checkModelUpdate();
            // Runs as soon as the steps above have been started, not after their callbacks have
            // finished.
            RiskPredictionSync.updateData();
        }
    }

    /**
     * Asks for a model row whose version is greater than the local one, sorted descending, so the
     * first match is the newest. A missing preference counts as version 1, the bundle assumed to
     * be already on disk.
     */
    public void checkModelUpdate() {
        //获取本地模板文件版本，默认为1
        final int localVersion = PreferenceStore.getInt("risk_model_version", 1);
        ParseQuery<RiskPredictionModelFilePB> query = ParseQuery.getQuery("riskPredictionModel");
        query.whereGreaterThan("version", localVersion);
        query.orderByDescending("version");
        query.getFirstInBackground(new GetCallback<RiskPredictionModelFilePB>() {
            @Override
            public void done(RiskPredictionModelFilePB object, ParseException e) {
                // A null object with error code 101 is logged as "no newer version", other codes
                // are logged as failures, and a null object with a null error is silently ignored.
                if (object == null) {
                    if (e != null) {
                        if (101 == e.getCode()) {
                            Logger.info(LOG_TAG, "没有更新的模板文件版本，local version:" + localVersion);
                        } else {
                            Logger.warn(LOG_TAG, "获取风险预警模板文件信息失败，" + Log.getStackTraceString(e));
                        }
                    }
                } else {
                    Logger.info(LOG_TAG, "风险预警模板 version : " + object.getInt("version") + " , localversion : " + localVersion);
                    //下载预测模型文件
                    if (object.getVersion() > localVersion) {
                        downloadModelFile(object);
                    }
                }
            }
        });
    }

    /**
     * 获取风险预警模板文件
     */
    private void downloadModelFile(final RiskPredictionModelFilePB modelFilePB) {
        // Writes the downloaded bytes to modelPath plus ".zip", checks every entry path, then
        // extracts into algFilesDir. The version preference is written only after a successful
        // unzip, so any failure leaves the old version in place and the next checkModelUpdate
        // tries again.
        Logger.info(LOG_TAG, "更新风险预警模板文件");
        ParseFile modelFile = modelFilePB.getModelFile();
        // A model row with no attached file is logged and skipped, and the local version stays
        // unchanged.
        if (null == modelFile) {
            Logger.warn(LOG_TAG, "更新风险预警模板文件失败，没有模型文件");
            return;
        }
        Logger.info(LOG_TAG, "模型文件url:" + modelFile.getUrl());
        modelFile.getDataInBackground(new GetDataCallback() {
            @Override
            public void done(byte[] data, ParseException e) {
                if (data != null) {
                    // The archive goes to a fixed path, so each download overwrites the previous
                    // zip.
                    File algFile = new File(AlgFilePaths.modelPath + ".zip");
                    FileUtils.writeBytesToFile(data, algFile);
                    try {
                        File algDir = new File(String.valueOf(AlgFilePaths.algFilesDir));
                        // If any entry would resolve outside algFilesDir, extraction is abandoned
                        // before anything is written into the directory, and the version is not
                        // advanced.
                        if (!entriesStayInside(algFile, algDir)) {
                            Logger.warn(LOG_TAG, "风险预警模板文件包含无效路径，放弃解压");
                            return;
                        }
                        // An IOException from either the entry check or the unzip lands in the
                        // catch below and returns before the version update.
                        ZipExtractor.unzip(algFile, AlgFilePaths.algFilesDir);
                    } catch (IOException ex) {
                        Logger.warn(LOG_TAG, "解压风险预警模板文件失败，" + Log.getStackTraceString(ex));
                        return;
                    }
                    //更新本地版本
                    PreferenceStore.putInt("risk_model_version", modelFilePB.getVersion());
                } else {
                    Logger.warn(LOG_TAG, "获取风险预警模板文件失败， code:" + e.getCode()
                            + "," + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Canonicalizes the base directory and every entry's target path. Each target must equal the
     * base or start with the base plus a separator. Example with base /d/alg: "m/w.bin" resolves
     * to /d/alg/m/w.bin and passes; "../x" resolves to /d/x and fails; a sibling such as /d/alg2/x
     * fails because the prefix is "/d/alg/", not "/d/alg".
     */
    private static boolean entriesStayInside(File zip, File baseDir) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // try-with-resources closes the ZipFile on every path, including the early return false.
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(baseDir, entries.nextElement().getName()).getCanonicalPath();
                // The first failing entry returns at once, so later entries are not inspected.
                if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 从数据库中读出未上传的预测结果，再上传到服务器
     */
    public void uploadUnuploadedPredictions(final SynResultCallback callback) {
        // Loads at most 100 unuploaded rows at a time. uploadPredictions calls this method again
        // after each full batch, so the loop continues until a batch is smaller than 100 or an
        // upload fails.
        RiskPredictionRepository.getInstance().queryUnuploadedAsync(100, new ResultCallback<List<RiskPredictionBean>>() {
            @Override
            public void onSuccess(List<RiskPredictionBean> riskPredictionBeans) {
                // A null list fails the instanceof test, so in that case the callback is never
                // invoked, unlike the empty-list case.
                if (riskPredictionBeans instanceof List) {
                    // An empty list reports success. This is also how a final batch of exactly 100
                    // rows ends: the follow-up query finds nothing.
                    if (riskPredictionBeans.size() == 0) {
                        if (callback != null) {
                            callback.onSynSuccess();
                        }
                        Logger.info(LOG_TAG, "没有待上传的风险预测数据");
                        return;
                    }
                    uploadPredictions(riskPredictionBeans, callback);
                } else {
                    Logger.info(LOG_TAG, "没有待上传的风险预测数据");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(LOG_TAG, "获取未上传风险预测数据失败，" + Log.getStackTraceString(e));
                if (callback != null) {
                    callback.onSynFailure();
                }
            }
        });
    }

    /**
     * The local beans are converted to Parse objects tagged with the current dataId and saved in
     * one batch. Rows are marked uploaded locally only after the whole batch has saved, so a
     * failure leaves all of them to be retried. Example: 250 pending rows are sent as 100, then
     * 100, then 50, and onSynSuccess fires after the 50.
     */
    private void uploadPredictions(final List<RiskPredictionBean> riskPredictionBeans, final SynResultCallback callback) {
        Logger.info(LOG_TAG, "开始上传风险预测结果到服务器，size = " + riskPredictionBeans.size());
        List<RiskPredictionPB> riskPredictionList = RiskPredictionPB.fromBeans(riskPredictionBeans, dataId);
        ParseObject.saveAllInBackground(riskPredictionList, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    for (RiskPredictionBean riskPredictionBean : riskPredictionBeans) {
                        riskPredictionBean.setIsupload((byte) 1);
                    }
                    //批量更新
                    RiskPredictionRepository.getInstance().saveAll(riskPredictionBeans);
                    Logger.info(LOG_TAG, "上传风险预测结果到服务器成功，size = " + riskPredictionBeans.size());
                    //如果数据没有100条，则说明这是最后一批了
                    if (100 > riskPredictionBeans.size()) {
                        if (callback != null) {
                            callback.onSynSuccess();
                        }
                    } else {
                        uploadUnuploadedPredictions(callback);
                    }
                } else {
                    Logger.warn(LOG_TAG, "保存风险预测结果数据到parse服务器失败， code:" + e.getCode() + "," + Log.getStackTraceString(e));
                    // An invalid session token sets AuthManager's login flag to true. The same
                    // reaction appears after the other Parse failures in this class.
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                    if (callback != null) {
                        callback.onSynFailure();
                    }
                }
            }
        });
    }

    /**
     * Reports the overall result of one uploadUnuploadedPredictions chain. In the shown paths,
     * success fires only after every batch has been saved, and failure fires on the first query or
     * save error.
     */
    public interface SynResultCallback {
        void onSynSuccess();

        void onSynFailure();
    }

    /**
     * 同步统计结果
     */
    private void synStatistics() {
        // Fetches every statistics day from the join date to today as "yyyy-MM-dd" strings. That
        // zero-padded format sorts as text in the same order as by date, so the server's range
        // comparison on "day" works. The pages accumulate in statisticsList, the same list the
        // callback then reads.
        Logger.info(LOG_TAG, "开始同步全部的预测预测统计数据");
        // 1、加入研究的时间
        long syntime = joinRiskPredictionStudyTime;
        // Despite the name, this is the current time. Only its date matters once it has been
        // formatted to yyyy-MM-dd.
        long currentDayStart = System.currentTimeMillis();
        List<RiskPredictionStatisticsPB> statisticsList = new ArrayList<>(0);
        queryStatistics(TimeUtils.formatTime(syntime, "yyyy-MM-dd"), TimeUtils.formatTime(currentDayStart, "yyyy-MM-dd"),
                statisticsList, new StatisticsCallback() {
                    @Override
                    public void onQueryResult(List objectList) {
                        //去重
                        RiskPredictionStatisticsPB.removeDuplicates(statisticsList);
                        // Pages are sorted newest first, so the last element holds the earliest
                        // day and the first element the latest.
                        if (statisticsList.size() > 0) {
                            Logger.info(LOG_TAG, "获取风险预警统计数据结束， size:" + statisticsList.size()
                                    + ", start:" + statisticsList.get(statisticsList.size() - 1).getDay()
                                    + ", end:" + statisticsList.get(0).getDay());
                            //保存本地数据
                            List<RiskPredictionStatisticsBean> beans = new ArrayList<>(objectList.size());
                            Iterator<RiskPredictionStatisticsPB> iterator = statisticsList.iterator();
                            while (iterator.hasNext()){
                                RiskPredictionStatisticsPB statisticsPB = iterator.next();
                                beans.add(statisticsPB.toBean());
                            }
                            // Saving all beans in one call replaces the per-day rows the
                            // repository already holds.
                            RiskPredictionStatisticsRepository.getInstance().saveAll(beans);
                            // Both branches finish the sync, so a server with no statistics still
                            // sets the downloaded flag and the next joined sync skips this
                            // download.
                            finishStatisticsSync();
                        } else {
                            Logger.info(LOG_TAG, "获取风险预警统计数据结束， size:" + statisticsList.size());
                            finishStatisticsSync();
                        }
                    }

                    // Query failure only clears syncing and sends no listener callback. The
                    // downloaded flag stays false, so the next joined sync tries synRiskResults
                    // again.
                    @Override
                    public void onQueryFailed() {
                        //有错，则放弃同步
                        setSyncing(false);
                    }
                });
    }

    /**
     * Pushes the locally stored user type to the user's newest active registration, found by
     * dataId with user_status 0. It returns early once the upload flag is true. The default false
     * here differs from the true used by the startup log.
     */
    public void fetchStudyUserInfo() {
        if (PreferenceStore.getBoolean("risk_prediction_user_type_is_upload", false)) {
            return;
        }
        ParseQuery<RiskPredictionStudyUserInfoPB> query = ParseQuery.getQuery("riskPredictionStudyUserInfo");
        query.whereEqualTo("user_study_id", RiskPredictionManager.getInstance().getDataId());
        query.whereEqualTo("user_status", 0);
        query.orderByDescending("createdAt");
        query.getFirstInBackground(new GetCallback<RiskPredictionStudyUserInfoPB>() {
            @Override
            public void done(RiskPredictionStudyUserInfoPB object, ParseException e) {
                if (null == object) {
                    // No registration, or a not-found error, is logged only, and the upload flag
                    // stays false, so a later call queries again.
                    if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                        Logger.warn(LOG_TAG, "没找到用户信息");
                    } else {
                        Logger.error(LOG_TAG, "获取风险注册数据失败，code:" + e.getCode() + "," + Log.getStackTraceString(e));
                        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                            AuthManager.getInstance().setLogin(true);
                        }
                    }
                } else {
                    Logger.info(LOG_TAG, "获取风险注册数据成功，" + object.getJoinTime());
                    updateUserType(object);
                }
            }
        });
    }

    /**
     * The user type is read with a default of 0, while clearData writes -1, so after a clear the
     * stored -1 is what gets sent.
     */
    private void updateUserType(final RiskPredictionStudyUserInfoPB object) {
        //用户类型
        int userType = PreferenceStore.getInt("risk_prediction_user_type", 0);
        object.setUserType(userType);
        //保存到parse服务器
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Logger.info(LOG_TAG, "更新用户类型成功，objectId:" + object.getObjectId());
                    //更新上传标志
                    PreferenceStore.putBoolean("risk_prediction_user_type_is_upload", true);
                } else {
                    Logger.error(LOG_TAG, "更新用户类型失败，" + Log.getStackTraceString(e));
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                }
            }
        });
    }

    /**
     * 查询本地未上传的风险历史数据，并上传
     */
    public void loadLocalHistory() {
        // Queries all unuploaded history rows. A null or empty result ends here without any upload
        // or log, and only a query failure is logged.
        RiskPredictionHistoryRepository.getInstance().queryUnuploadedAsync(new ResultCallback<List<RiskPredictionHistoryBean>>() {
            @Override
            public void onSuccess(List<RiskPredictionHistoryBean> historyBeans) {
                if (historyBeans instanceof List) {
                    if (historyBeans.size() == 0) {
                        return;
                    }
                    uploadHistory(historyBeans);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.warn(LOG_TAG, "查询风险历史数据失败，" + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * 以本地最新的风险历史数据更新服务器上的记录，服务器上的更新时则放弃
     */
    private void uploadHistory(final List<RiskPredictionHistoryBean> historyBeans) {
        // The first element is treated as the newest local record, so this relies on the
        // repository returning rows newest first. Only that record's data is written to Parse,
        // while every row goes into the later archive upload.
        Logger.info(LOG_TAG, "开始保存风险历史数据到parse");
        final RiskPredictionHistoryBean latestBean = historyBeans.get(0);
        ParseQuery<RiskPredictionHistoryDataPB> query = ParseQuery.getQuery("riskPredictionHistoryData");
        // Looks up the user's server history record with the largest cal_time.
        query.whereEqualTo("user_study_id", dataId);
        query.orderByDescending("cal_time");
        query.getFirstInBackground(new GetCallback<RiskPredictionHistoryDataPB>() {
            @Override
            public void done(RiskPredictionHistoryDataPB object, ParseException e) {
                // With no server record, or a not-found error, a new Parse object is built from
                // the newest local row. Any other error stops here, and the rows stay unuploaded.
                if (null == object) {
                    if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                        Logger.info(LOG_TAG, "用户没有风险历史数据");
                        RiskPredictionHistoryDataPB newObject = RiskPredictionHistoryDataPB.fromBean(latestBean, dataId);
                        saveHistoryToParse(historyBeans, newObject);
                    } else {
                        Logger.error(LOG_TAG, "获取风险历史数据失败，code:" + e.getCode() + ", "
                                + Log.getStackTraceString(e));
                        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                            AuthManager.getInstance().setLogin(true);
                        }
                    }
                } else {
                    Logger.info(LOG_TAG, "获取风险历史数据成功, cal_time: " + object.getCalTime());
                    Logger.debug(LOG_TAG, "获取风险历史数据成功, " + GsonProvider.getGson().toJson(object));
                    // If the server copy is newer, the method returns without marking local rows,
                    // so they are offered again on the next sync.
                    if (object.getCalTime() > latestBean.getCalTime()) {
                        Logger.warn(LOG_TAG, "服务器的风险历史数据比本地没上传的更新。");
                        return;
                    }
                    // The existing server object is updated in place rather than a new one being
                    // added, so the server holds one record per user that moves forward.
                    object.setCalTime(latestBean.getCalTime());
                    object.setHistoryData(latestBean.getHistoryData());
                    saveHistoryToParse(historyBeans, object);
                }
            }
        });
    }

    /**
     * After a successful Parse save, the same rows go through the bridge archive upload. They are
     * marked uploaded only when that second upload succeeds.
     */
    private void saveHistoryToParse(final List<RiskPredictionHistoryBean> historyBeans, RiskPredictionHistoryDataPB historyPB) {
        historyPB.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Logger.info(LOG_TAG, "保存风险历史数据到parse成功");
                    uploadHistoryToHiResearch(historyBeans);
                } else {
                    Logger.warn(LOG_TAG, "保存风险历史数据失败， code:" + e.getCode()
                            + "," + Log.getStackTraceString(e));
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                }
            }
        });
    }

    private void uploadHistoryToHiResearch(final List<RiskPredictionHistoryBean> historyBeans) {
        AppContext.getBridgeManager().getAuthenticationProvider();
        final BridgeDataProvider dataProvider = AppContext.getBridgeManager().getBridgeDataProvider();
        // Every local row is converted here, not only the newest, so the archive carries the full
        // unuploaded history.
        final List<RiskPredictionHistoryDataPB> historyList = RiskPredictionHistoryDataPB.fromBeans(historyBeans, dataId);
        // The archive is built only after a user session has been obtained. A failed session is
        // logged, and the rows stay unuploaded.
        UserSessionManager.getInstance().getUserSession(new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo info) {
                compressAndUpload(historyList, dataProvider, historyBeans);
            }

            @Override
            public void onFailure() {
                Logger.warn(LOG_TAG, "保存风险历史数据到hiresearch失败，鉴权失败。");
            }
        });
    }

    /**
     * 将风险历史数据打包压缩后上传到hiresearch
     */
    private void compressAndUpload(List<RiskPredictionHistoryDataPB> historyList, BridgeDataProvider dataProvider,
                                   final List<RiskPredictionHistoryBean> historyBeans) {
        // Without study consent nothing is compressed or uploaded, and the rows stay unmarked for
        // the next sync.
        if (!AppContext.getBridgeManager().getStudyProjectProvider().isConsented()) {
            Logger.warn(LOG_TAG, "未加入研究项目");
            return;
        }
        Logger.info(LOG_TAG, "开始保存风险历史数据到hiresearch");
        // The archive is tagged with the configured project code.
        Archive archive = new Archive(AppContext.getBridgeManager().getBridgeConfig().getProjectCode());
        org.joda.time.DateTime now = org.joda.time.DateTime.now();
        String json = RiskPredictionHistoryDataPB.toJson(historyList);
        // The file name is taken from the last row's cal_time, giving a name like
        // riskPredictionHistoryData_<yyyy-MM-dd_HH-mm-ss>.json.
        String calTime = TimeUtils.formatTime(historyList.get(historyList.size() - 1).getCalTime(), "yyyy-MM-dd_HH-mm-ss");
        archive.add(new JsonArchiveFile("riskPredictionHistoryData_" + calTime + ".json", "riskPredictionHistoryData", "1",
                now, json, null));
        // The result of compression2Zip is subscribed to here. Success and failure go to
        // onCompressed and onCompressError respectively.
        dataProvider.compression2Zip(archive, false)
                .subscribe(resp -> onCompressed(historyBeans, resp), error -> onCompressError(error));
    }

    /**
     * Only a successful response carries the metadata with the local zip path that uploadArchive
     * needs. A failed response is logged, and the rows stay unuploaded.
     */
    private void onCompressed(List<RiskPredictionHistoryBean> historyBeans, UploadFileResp resp) throws Exception {
        if (resp.getSuccess()) {
            LocalUploadFileMetadata metadata = resp.getData();
            String filePath = metadata.getFilePath();
            Logger.info(LOG_TAG, "数据压缩成功!" + filePath);
            uploadArchive(metadata, historyBeans);
        } else {
            Logger.warn(LOG_TAG, "保存风险历史数据到hiresearch失败，数据压缩失败 code:"
                    + resp.getCode() + "msg:" + resp.getMessage());
        }
    }

    private static void onCompressError(Throwable e) throws Exception {
        Logger.warn(LOG_TAG, "保存风险历史数据到hiresearch失败，数据压缩错误" + e.getMessage());
    }

    /**
     * Starts a resumable upload of the zipped archive and logs each progress update as
     * current/max. The file path is captured so that cleanup can run whatever the outcome.
     */
    private void uploadArchive(LocalUploadFileMetadata metadata, final List<RiskPredictionHistoryBean> historyBeans) {
        BridgeDataProvider bridgeDataProvider = AppContext.getBridgeManager().getBridgeDataProvider();
        UploadProgressListener progressListener = new UploadProgressListener() {
            @Override
            public void onProgress(UploadProgressStatus status) {
                Logger.info(LOG_TAG, "上传进度：" + status.getCurrentValue() + "/" + status.getMaxValue());
            }
        };
        final String filePath = metadata.getFilePath();
        bridgeDataProvider.resumableUpload(metadata, progressListener)
                .subscribe(resp -> onUploaded(filePath, historyBeans, resp), error -> onUploadError(filePath, error));
    }

    /**
     * The temporary files are deleted on both success and failure. On success the rows are marked
     * uploaded in one batch save. On failure they stay unmarked, and the next sync rebuilds the
     * archive from the database.
     */
    private void onUploaded(String filePath, List<RiskPredictionHistoryBean> historyBeans, DataUploadResultResp resp) throws Exception {
        if (resp.getSuccess()) {
            Logger.info(LOG_TAG, "数据上传成功!");
            deleteUploadFiles(filePath);
            for (RiskPredictionHistoryBean historyBean : historyBeans) {
                historyBean.setIsupload((byte) 1);
            }
            RiskPredictionHistoryRepository.getInstance().saveAll(historyBeans);
            Logger.info(LOG_TAG, "保存风险历史数据到hiresearch成功,size:" + historyBeans.size());
        } else {
            Logger.warn(LOG_TAG, "风险历史数据上传失败，" + GsonProvider.getGson().toJson(resp));
            deleteUploadFiles(filePath);
        }
    }

    /**
     * A thrown error is handled like a failed response: it is logged and the temporary files are
     * removed.
     */
    private void onUploadError(String filePath, Throwable e) throws Exception {
        Logger.warn(LOG_TAG, "风险历史数据上传错误，" + Log.getStackTraceString(e));
        deleteUploadFiles(filePath);
    }

    /**
     * 删除上传用的zip文件及对应的json文件
     */
    private void deleteUploadFiles(String zipFilePath) {
        // A null or empty path deletes nothing.
        if (!TextUtils.isEmpty(zipFilePath)) {
            // Assumes the JSON file sits beside the zip under the same name. Example: /c/a.zip
            // maps to /c/a.json. String.replace changes every ".zip" occurrence in the path, not
            // only the extension.
            String jsonFilePath = zipFilePath.replace(".zip", ".json");
            Logger.info(LOG_TAG, "数据删除jsonFilePath:" + jsonFilePath);
            File zipFile = new File(zipFilePath);
            FileHelper.delete(new File(jsonFilePath));
            FileHelper.delete(zipFile);
        }
    }

    /**
     * 上传统计数据
     */
    public void uploadStatistics() {
        //获取本地未上传的统计数据
        final List<RiskPredictionStatisticsBean> statisticsList = RiskPredictionStatisticsRepository.getInstance().queryUnuploaded();
        // Returns with no network call when the repository has nothing pending.
        if (null == statisticsList || 0 == statisticsList.size()) {
            return;
        }
        //2. 查询服务器中本地未上传统计数据部分中在服务器存在的数据
        ParseQuery<RiskPredictionStatisticsPB> query = ParseQuery.getQuery("riskPredictionStatistics");
        query.whereEqualTo("user_study_id", dataId);
        // The server query covers the days from the first to the last pending row, so this relies
        // on the list being sorted by day in ascending order.
        query.whereGreaterThanOrEqualTo("day", statisticsList.get(0).getDay());
        query.whereLessThanOrEqualTo("day", statisticsList.get(statisticsList.size() - 1).getDay());
        query.findInBackground(new FindCallback<RiskPredictionStatisticsPB>() {
            @Override
            public void done(List<RiskPredictionStatisticsPB> objectList, ParseException e) {
                // A not-found error counts as success with no existing rows. mergeBeans then
                // combines whatever the server returned with the local rows, so existing server
                // days are merged rather than duplicated.
                if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                    Logger.info(LOG_TAG, "获取风险预警统计数据用于上传成功, day:" + statisticsList.get(0).getDay()
                            + "---" + statisticsList.get(statisticsList.size() - 1).getDay());
                    Logger.debug(LOG_TAG, "获取风险预警统计数据用于上传成功," + GsonProvider.getGson().toJson(objectList));
                    //3. 合并数据
                    List<RiskPredictionStatisticsPB> storeList = RiskPredictionStatisticsPB.mergeBeans(objectList, statisticsList, dataId);
                    //4. 保存到服务器
                    saveStatisticsToParse(storeList, statisticsList);
                } else {
                    Logger.error(LOG_TAG, "获取风险预警统计数据用于上传失败，code:" + e.getCode()
                            + ", msg:" + Log.getStackTraceString(e));
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                }
            }
        });
    }

    /**
     * Local rows are marked uploaded only after every merged object has saved. On failure they all
     * stay pending for the next sync.
     */
    private void saveStatisticsToParse(List<RiskPredictionStatisticsPB> storeList, final List<RiskPredictionStatisticsBean> statisticsList) {
        Logger.info(LOG_TAG, "开始上传风险预警统计数据。");
        ParseObject.saveAllInBackground(storeList, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    for (RiskPredictionStatisticsBean statisticsBean : statisticsList) {
                        statisticsBean.setIsupload((byte) 1);
                    }
                    //批量更新数据
                    RiskPredictionStatisticsRepository.getInstance().saveAll(statisticsList);
                    Logger.info(LOG_TAG, "上传风险预警统计数据成功,size:" + statisticsList.size());
                    Logger.debug(LOG_TAG, "上传风险预警统计数据成功, " + GsonProvider.getGson().toJson(statisticsList));
                } else {
                    Logger.warn(LOG_TAG, "上传风险预警统计数据失败，code:" + e.getCode() + ", " + Log.getStackTraceString(e));
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                }
            }
        });
    }

    /**
     * 如果未加入，则从服务器获取风险预测数据，并加入研究
     */
    private void fetchUserCodeThenQuery() {
        // A cached userCode skips the HTTP request. A code fetched from the server is used for
        // this query but is not written back to preferences here.
        final String userCode = PreferenceStore.getString("userCode", "");
        if (!TextUtils.isEmpty(userCode)) {
            //如果userCode不为空，可以直接使用，不用从服务器查询了。
            queryUserInfo(userCode);
        } else {
            //1. 查询服务器信息，看用户是否在服务器已注册
            // 获取UserCode
            HeartClient.getInstance().getUserCode(new SimpleCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // optString returns an empty string when the key is missing, which counts
                        // as a failure and ends the sync with flag 0.
                        JSONObject jsonRes = new JSONObject(response);
                        String userCode = jsonRes.optString("userCode");
                        if (!TextUtils.isEmpty(userCode)) {
                            queryUserInfo(userCode);
                        } else {
                            Logger.warn(LOG_TAG, "获取UserCode失败。");
                            // Flag 0 reports onSynError and clears syncing, so a later
                            // syncFromServer can start the join flow again.
                            noticeListeners(0);
                        }
                    } catch (JSONException e) {
                        Logger.warn(LOG_TAG, "获取UserCode失败" + Log.getStackTraceString(e));
                        noticeListeners(0);
                    }

                }

                @Override
                public void onError(ApiResponse e) {
                    Logger.warn(LOG_TAG, "获取UserCode失败，" + GsonProvider.getGson().toJson(e));
                    noticeListeners(0);
                }
            });
        }
    }

    /**
     * Looks for the newest registration with status 0 for this user code. The outcome decides
     * which of the three join-flow branches runs.
     */
    private void queryUserInfo(String userCode) {
        Logger.debug(LOG_TAG, "queryUserInfo userCode:" + userCode);
        ParseQuery<RiskPredictionStudyUserInfoPB> query = ParseQuery.getQuery("riskPredictionStudyUserInfo");
        query.whereEqualTo("user_code", userCode);
        query.whereEqualTo("user_status", 0);
        query.orderByDescending("createdAt");
        query.getFirstInBackground(new GetCallback<RiskPredictionStudyUserInfoPB>() {
            @Override
            public void done(RiskPredictionStudyUserInfoPB object, ParseException e) {
                onUserInfoResult(object, e);

            }
        });
    }

    private void onUserInfoResult(RiskPredictionStudyUserInfoPB object, ParseException e) {
        if (null == object) {
            // The error is logged even when there is none, in which case null is serialized.
            Logger.warn(LOG_TAG, "获取风险注册数据失败, " + GsonProvider.getGson().toJson(e));
            // No registration sets state 2, which syncFromServer ignores from then on. It also
            // marks statistics as downloaded and sets the prediction sync start to endOfToday
            // minus three days plus 1 ms. If getDayRange's second value is today's last
            // millisecond, that is midnight two days ago.
            if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                Logger.info(LOG_TAG, "用户没有注册");
                joinRiskPredictionStudy = 2;
                PreferenceStore.putInt("join_risk_prediction_study", joinRiskPredictionStudy);
                //设置已下载标记，使其不再从服务器同步结果
                PreferenceStore.putBoolean("download_risk_statistics_data", true);
                //设置预测结果的同步时间戳,设置为当天填前3天的时间戳
                PreferenceStore.putLong("risk_prediction_syn_time", (TimeUtils.getDayRange(System.currentTimeMillis())[1] - 259200000L + 1L));
                // Both flags are sent: flag 1 reports joining, and flag 2 reports the sync as
                // finished and clears syncing.
                noticeListeners(1);
                noticeListeners(2);
            } else {
                // Connection failures, as well as invalid sessions, set the login flag here,
                // unlike the other error handlers. The flow then ends with flag 0.
                if (ParseException.CONNECTION_FAILED == e.getCode() || ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                    AuthManager.getInstance().setLogin(true);
                }
                noticeListeners(0);
            }
        } else {
            // On a match, the field becomes 1 and the data id, user type and upload flag are
            // persisted. The join flag preference is written only once the history query
            // completes.
            Logger.info(LOG_TAG, "获取风险注册数据成功，" + object.getJoinTime());
            Logger.debug(LOG_TAG, "获取风险注册数据成功，" + GsonProvider.getGson().toJson(object));
            //1.1 如果加入成功，则修改状态值、感兴趣的入组时间、dataID，并存入preference
            joinRiskPredictionStudy = 1;
            // The join time is kept in the field so onJoinHistoryFetched can persist it, and so
            // synStatistics can use it as the start of its date range.
            joinRiskPredictionStudyTime = object.getJoinTime();
            dataId = object.getUserStudyId();
            PreferenceStore.putString("risk_prediction_study_data_id", object.getUserStudyId());
            PreferenceStore.putInt("risk_prediction_user_type", object.getUserType());
            PreferenceStore.putBoolean("risk_prediction_user_type_is_upload", true);
            queryHistoryAndJoin();
        }

    }

    /**
     * Fetches the user's most recently updated server history record, so it can be copied locally
     * before the join is recorded.
     */
    private void queryHistoryAndJoin() {
        //2、加入研究成功，查询服务器是否存储过历史数据
        ParseQuery<RiskPredictionHistoryDataPB> hisQuery = ParseQuery.getQuery("riskPredictionHistoryData");
        hisQuery.whereEqualTo("user_study_id", dataId);
        hisQuery.orderByDescending("updatedAt");
        hisQuery.getFirstInBackground(new GetCallback<RiskPredictionHistoryDataPB>() {
            @Override
            public void done(RiskPredictionHistoryDataPB object, ParseException e) {
                onJoinHistoryFetched(object, e);
            }
        });
    }

    private void onJoinHistoryFetched(RiskPredictionHistoryDataPB object, ParseException e) {
        if (null == object) {
            // With no server history, or a not-found error, the join is recorded directly. Both
            // success branches persist flag 1 and the join time, notify flag 1, and then run
            // synRiskResults, which leads on to statistics and flag 2.
            if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                //2、1 如果服务器没有保存，则直接返回join 成功
                Logger.info(LOG_TAG, "用户没有风险历史数据");
                PreferenceStore.putInt("join_risk_prediction_study", 1);
                PreferenceStore.putLong("join_risk_prediction_study_time", joinRiskPredictionStudyTime);
                noticeListeners(1);
                //同步结果和预测数据
                synRiskResults();
            } else {
                //查询失败
                Logger.error(LOG_TAG, "获取风险历史数据失败，code:" + e.getCode() + ", "
                        + Log.getStackTraceString(e));
                // A query failure reports flag 0. The join flag preference stays 0, although the
                // field and the data id were already set by onUserInfoResult.
                noticeListeners(0);
                if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                    AuthManager.getInstance().setLogin(true);
                }
            }
        } else {
            Logger.info(LOG_TAG, "获取风险历史数据成功, cal_time: " + object.getCalTime());
            Logger.debug(LOG_TAG, "获取风险历史数据成功, " + object.getHistoryData());
            //2、2 如果服务器保存了历史数据，则将历史数据插入到本地数据库
            RiskPredictionHistoryBean historyBean = object.toBean();
            RiskPredictionHistoryRepository.getInstance().save(historyBean);
            //2、3 保存加入研究成功的标志
            PreferenceStore.putInt("join_risk_prediction_study", 1);
            PreferenceStore.putLong("join_risk_prediction_study_time", joinRiskPredictionStudyTime);
            noticeListeners(1);
            //同步结果和预测数据
            synRiskResults();
        }
    }

    /**
     * //获取最近3天的风险预测结果
     */
    private void synRiskResults() {
        //结束时间为今天结束
        long endTime = TimeUtils.getDayRange(System.currentTimeMillis())[1];
        // Covers today and the two days before it. Start is end minus three days plus 1 ms, and
        // both bounds are inclusive in queryRiskResults.
        long startTime = endTime - 259200000L + 1L;
        Logger.info(LOG_TAG, "开始获取风险预警结果，"
                + " startTime:" + startTime
                + ", endTime:" + endTime);
        Logger.debug(LOG_TAG, "开始获取风险预警结果， mDataId:" + dataId);
        queryRiskResults(startTime, endTime, new ArrayList<RiskPredictionPB>(0), new StatisticsCallback() {
            @Override
            public void onQueryResult(List objectList) {
                // The raw List from StatisticsCallback is the same accumulated list passed in
                // above, so it holds RiskPredictionPB objects.
                List<RiskPredictionPB> lastObjects = objectList;
                // Removes the boundary duplicates left by paging before anything is stored.
                RiskPredictionPB.removeDuplicates(lastObjects);
                Logger.info(LOG_TAG, "获取风险预警结果成功，"
                        + " size:" + lastObjects.size()
                        + ", startTime:" + startTime
                        + ", endTime:" + endTime);
                //更新已同步结果的时间戳至preference
                PreferenceStore.putLong("risk_prediction_syn_time", startTime);
                // Both sync timestamps are set to the start of the window, not to the newest
                // result fetched.
                PreferenceStore.putLong("risk_warning_syn_time", startTime);
                //存入本地数据库
                List<RiskPredictionBean> riskPredictionBeans = new ArrayList<>(lastObjects.size());
                Iterator<RiskPredictionPB> iterator = lastObjects.iterator();
                while (iterator.hasNext()){
                    riskPredictionBeans.add(iterator.next().toBean());
                }
                // The save happens before synStatistics is called, so statistics are always
                // fetched after the results are stored, and the final flag 2 comes after both.
                RiskPredictionRepository.getInstance().saveAll(riskPredictionBeans);
                //同步统计数据
                synStatistics();
            }

            // Failure clears syncing and sends no listener callback. On the joined path, syncing
            // was never set, so this changes nothing there.
            @Override
            public void onQueryFailed() {
                //有错，则放弃同步
                setSyncing(false);
            }
        });
    }

    /**
     * 获取查询风险预测结果，总共获取3天的:需要分页获取
     *
     * @param startTime      开始时间
     * @param endTime        结束时间
     */
    public void queryRiskResults(final long startTime, final long endTime, final List<RiskPredictionPB> list, final StatisticsCallback callback) {
        // Fetches up to 100 results between the two timestamps, newest first. A full page triggers
        // the same query again with the end moved back to that page's oldest timestamp. All pages
        // share list, and the callback fires once.
        ParseQuery<RiskPredictionPB> query = ParseQuery.getQuery("riskPredictionResult");
        query.whereEqualTo("user_study_id", dataId);
        query.whereGreaterThanOrEqualTo("timestamp", new Long(startTime));
        query.whereLessThanOrEqualTo("timestamp", new Long(endTime));
        query.orderByDescending("timestamp");
        query.setLimit(100);
        query.findInBackground(new FindCallback<RiskPredictionPB>() {
            @Override
            public void done(List<RiskPredictionPB> objectList, ParseException e) {
                onRiskResultsFetched(objectList, e);
            }
            
            private void onRiskResultsFetched(List<RiskPredictionPB> objectList, ParseException e) {
                // A not-found error is treated like an empty page, so the callback gets whatever
                // was gathered so far.
                if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                    if (objectList != null) {
                        int pageSize = objectList.size();
                        Logger.info(LOG_TAG, "queryRiskResult 获取风险预警结果成功，"
                                + ", startTime:" + startTime
                                + ", endTime:" + endTime
                                + ", size：" + pageSize);
                        //保存数据到list
                        RiskPredictionPB.removeDuplicates(list);
                        // Duplicates are removed from the accumulated list before this page is
                        // added, so overlaps with the new page stay until synRiskResults dedupes
                        // again.
                        list.addAll(objectList);
                        //如果请求页面满了，说明还有更多数据，应该再次请求
                        if (pageSize == 100) {
                            //获取最后一个，按时间倒序排列
                            long startTimeNew = objectList.get(pageSize - 1).getTimestamp();
                            // Example: a full page whose oldest item has timestamp t leads to a
                            // query over [startTime, t]. Because the bound is inclusive, items at
                            // t come back again and are removed as duplicates later.
                            queryRiskResults(startTime, startTimeNew, list, callback);
                        } else {
                            //如果没有满页，说明结束了。
                            callback.onQueryResult(list);
                        }
                    } else {
                        callback.onQueryResult(list);
                    }
                } else {
                    Logger.error(LOG_TAG, "获取风险预警结果失败, startTime:" + startTime
                            + ", endTime:" + endTime
                            + "," + Log.getStackTraceString(e));
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                    // A failure on any page discards the pages already gathered and reports
                    // failure only.
                    callback.onQueryFailed();
                }
            }
        });
    }

    /**
     * Order matters: the downloaded flag is set first, then recountNumbers persists the counts and
     * notifies count listeners, and only then does flag 2 tell sync listeners the sync finished.
     */
    private void finishStatisticsSync() {
        Logger.info(LOG_TAG, "同步完风险统计数据");
        //设置已下载标记
        PreferenceStore.putBoolean("download_risk_statistics_data", true);
        //重新计算总数
        recountNumbers();
        noticeListeners(2);
    }

    /**
     * Pages through daily statistics between two day strings, newest first, up to 100 per page.
     * Each follow-up query ends inclusively at the oldest day of the last page.
     */
    private void queryStatistics(final String startTime, final String endTime,
                                 final List<RiskPredictionStatisticsPB> list, final StatisticsCallback callback) {
        Logger.info(LOG_TAG, "synStatisticsData, start:" + startTime + ", end:" + endTime);
        ParseQuery<RiskPredictionStatisticsPB> query = ParseQuery.getQuery("riskPredictionStatistics");
        query.whereEqualTo("user_study_id", dataId);
        query.whereGreaterThanOrEqualTo("day", startTime);
        query.whereLessThanOrEqualTo("day", endTime);
        query.orderByDescending("day");
        query.setLimit(100);
        query.findInBackground(new FindCallback<RiskPredictionStatisticsPB>() {
            @Override
            public void done(List<RiskPredictionStatisticsPB> objectList, ParseException e) {
                onStatisticsPageFetched(objectList, e);
            }
            
            private void onStatisticsPageFetched(List<RiskPredictionStatisticsPB> objectList, ParseException e) {
                if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                    if (objectList != null) {
                        list.addAll(objectList);
                        Logger.info(LOG_TAG, "获取风险预警统计数据成功， size:" + objectList.size());
                        Logger.debug(LOG_TAG, "获取风险预警统计数据成功， size:" + objectList.size()
                                + ", " + GsonProvider.getGson().toJson(objectList));
                        // A page with fewer than 100 rows is the last one, so the whole
                        // accumulated list goes to the callback.
                        if (100 > objectList.size()) {
                            callback.onQueryResult(list);
                        } else {
                            //满页，说明还有更多数据，继续请求
                            String newStart = objectList.get(objectList.size() - 1).getDay();
                            // Example: a full page ending on day D leads to a query over
                            // [startTime, D], so D is fetched twice and synStatistics removes the
                            // duplicate.
                            queryStatistics(startTime, newStart, list, callback );
                        }
                    } else {
                        callback.onQueryResult(list);
                    }
                } else {
                    Logger.error(LOG_TAG, "获取风险预警统计数据失败，" + e.getMessage());
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                    callback.onQueryFailed();
                }
            }
        });
    }

    /**
     * Used by both paged queries, which is why the result list is untyped. Each caller casts it
     * back to the element type it passed in.
     */
    public interface StatisticsCallback {
        void onQueryResult(List list);

        void onQueryFailed();
    }

    /**
     * Sums predicted and warning counts over every local statistics row and replaces, rather than
     * adds to, the stored totals. Example: rows (5 predicted, 1 warning) and (3, 0) give a total
     * of 8 and 1 warning.
     */
    public void recountNumbers() {
        int riskTotalCount = 0;
        int riskWarningCount = 0;
        // The repository is queried synchronously on the calling thread, which is the Parse
        // callback thread when reached from finishStatisticsSync.
        List<RiskPredictionStatisticsBean> beans = RiskPredictionStatisticsRepository.getInstance().queryAllOrderedByDay();
        Iterator<RiskPredictionStatisticsBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            RiskPredictionStatisticsBean bean = iterator.next();
            riskTotalCount += bean.getPredictedCount();
            riskWarningCount += bean.getWarningCount();
        }
        this.riskTotalCount = riskTotalCount;
        this.riskWarningCount = riskWarningCount;
        Logger.info(LOG_TAG, "recountNumbers riskTotalCount:" + riskTotalCount + ", riskWarningCount:" + riskWarningCount);
        notifyCountListeners();
    }

    private void notifyCountListeners() {
        // Counts are persisted before listeners are notified, so restoreFromPrefs sees the same
        // totals after a restart.
        PreferenceStore.putInt("risk_total_count", riskTotalCount);
        PreferenceStore.putInt("risk_warning_count", riskWarningCount);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The live list is iterated on the main thread without a copy, unlike the sync
                // listeners.
                Logger.debug(LOG_TAG,"mRefreshCountListener size:" + refreshCountListeners.size());
                for (Iterator iterator = refreshCountListeners.iterator(); iterator.hasNext(); ) {
                    RefreshCountListener listener = (RefreshCountListener) iterator.next();
                    listener.onCountChanged();
                }
            }
        });
    }
}

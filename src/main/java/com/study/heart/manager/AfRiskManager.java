/*
 * Runs AF-risk prediction for a user who has joined the risk study, as a singleton shared across
 * the app. invokeRisk refreshes the cached diagnosis from the server at most once per two hours,
 * then runRiskPrediction works on a background executor under LOCK. It turns pending heart-rate
 * and RR records into AFPredictionBeans, sorts them oldest first and sends them to the native
 * algorithm in batches, passing the history state returned by each batch into the next. On success
 * it stores the final history, converts and counts the results, may post a notification, tells
 * listeners on the main thread and marks the source records as processed.
 */
package com.study.heart.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.ResourceUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartInitializer;
import com.study.heart.R;
import com.study.heart.core.jni.AlgRiskPredictionJNI;
import com.study.heart.helper.HeartRateParser;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.dao.CycleCheckRRRepository;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.dao.RiskPredictionHistoryRepository;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.bean.AFJudgeInfo;
import com.study.heart.model.bean.AFPredictionBean;
import com.study.heart.model.bean.AFPredictionHistoryInfo;
import com.study.heart.model.bean.AFPredictionResult;
import com.study.heart.model.bean.AFPredictionTotalResult;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionHistoryBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.AFPredictInputParam;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;
import com.study.heart.util.AppInfo;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.RiskHelper;
import com.study.heart.util.RiskPredictionSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AfRiskManager {

    private static final String TAG = "n";
    /**
     * Held for the whole of each background prediction run, so overlapping runs load, predict and
     * mark records one after another instead of interleaving.
     */
    private static final Object LOCK = new Object();

    /**
     * 365 days in milliseconds: 365 × 86,400,000 = 31,536,000,000.
     */
    private static final long ONE_YEAR = 31536000000L;
    /**
     * 90 days in milliseconds: 90 × 86,400,000 = 7,776,000,000.
     */
    private static final long NINETY_DAYS = 7776000000L;
    /**
     * Minimum gap between server diagnosis fetches: 2 × 3,600,000 ms.
     */
    private static final long TWO_HOURS = 7200000L;
    /**
     * Pattern for the day strings stored in statistics records and the diagnosis date; they are
     * parsed to epoch milliseconds with it.
     */
    private static final String TIMEFORMAT_DAY = "yyyy-MM-dd";
    /**
     * Largest number of beans handed to the native algorithm in one call.
     */
    private static final int MAX_PREDICT_COUNT_EVERY_TIME = 200;

    /**
     * Used only to post listener callbacks onto the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Iterated on the main thread in notifyListeners; duplicates are allowed, so a listener
     * registered twice is called twice.
     */
    private List<RiskListener> listeners = new ArrayList<>(0);

    /**
     * Starts at 0, so the first invokeRisk always fetches. It is set only on a successful fetch,
     * so after a failed fetch the next call tries again.
     */
    private long lastMafaFetchTime;

    /**
     * In-memory copies of the persisted counts; updateCounts re-reads them from preferences before
     * changing them.
     */
    private int riskTotalCount;
    private int riskWarningCount;
    /**
     * 0 means counts have not been loaded yet; it is also the argument for both pending-record
     * queries.
     */
    private long joinStudyTime;

    private String riskLogDir;

    /**
     * Runs once, when the holder class first builds the singleton.
     */
    private AfRiskManager() {
        initLogDir();
    }

    /**
     * The JVM initialises this holder on first access to instance, which makes creation lazy and
     * done once.
     */
    private static class InstanceHolder {
        private static final AfRiskManager instance = new AfRiskManager();
    }

    public static synchronized AfRiskManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reads the counts and join time only when the study-join flag is 1; missing preferences give
     * 0.
     */
    private void loadCounts() {
        if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            riskTotalCount = PreferenceStore.getInt("risk_total_count", 0);
            riskWarningCount = PreferenceStore.getInt("risk_warning_count", 0);
            joinStudyTime = PreferenceStore.getLong("join_risk_prediction_study_time", 0L);
            Logger.info(TAG, "mRiskTotalCount:" + riskTotalCount
                    + ", mRiskWarningCount:" + riskWarningCount + ", mJoinRiskPredictionStudyTime:"
                    + joinStudyTime);
        }
    }

    /**
     * Resets the fields and the persisted values, including 0 under the study-join key. Because
     * joinStudyTime becomes 0, the next invokeRisk that runs reloads the counts.
     */
    public void clearData() {
        riskTotalCount = 0;
        riskWarningCount = 0;
        joinStudyTime = 0L;
        PreferenceStore.putInt("risk_total_count", 0);
        PreferenceStore.putInt("risk_warning_count", 0);
        PreferenceStore.putInt("join_risk_prediction_study", 0);
        PreferenceStore.putLong("join_risk_prediction_study_time", 0L);

        Logger.info(TAG, "清理数据");
    }

    /**
     * Writes the counts to preferences and mirrors them into RiskPredictionManager so both hold
     * the same values.
     */
    private void saveCounts() {
        PreferenceStore.putInt("risk_total_count", riskTotalCount);
        PreferenceStore.putInt("risk_warning_count", riskWarningCount);
        RiskPredictionManager.getInstance().setRiskTotalCount(riskTotalCount);
        RiskPredictionManager.getInstance().setRiskWarningCount(riskWarningCount);
    }

    /**
     * Returns true if the newest algorithm AF day is under a year old. Otherwise it returns true
     * if a confirmed diagnosis (result 1) is under 90 days old. With no statistics records
     * getAlgAfRecentTime gives 0, so delta equals now, which is far beyond a year, and only the
     * diagnosis check can return true.
     */
    public boolean hasRecentAf() {
        long algRecentTime = getAlgAfRecentTime();
        long now = System.currentTimeMillis();
        long delta = now - algRecentTime;
        if (delta < ONE_YEAR) {
            Logger.info(TAG, "is af, lastAfTime：" + algRecentTime);
            return true;
        }
        // Reads the diagnosis cached by the last successful fetch; null when none has been stored.
        PatientDiagnosisInfoBean patientDiagnosisInfoBean = AppStateManager
                .getPatientDiagnosisInfo();
        if (patientDiagnosisInfoBean != null) {
            String mafaTimeStr = patientDiagnosisInfoBean.getMafaDiagnosticTime();
            if (!TextUtils.isEmpty(mafaTimeStr)
                    && 1 == patientDiagnosisInfoBean.getConfirmResult()) {
                long mafaTime = TimeUtils.parseTime(mafaTimeStr, TIMEFORMAT_DAY);
                delta = now - mafaTime;
                if (delta < NINETY_DAYS) {
                    Logger.info(TAG, "is af, mafaDiagnosticTime：" + mafaTimeStr);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing unless the user has joined the study. The prediction itself runs later and
     * asynchronously.
     */
    public void invokeRisk(boolean forceRun) {
        if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            Logger.info(TAG, "风险预测 invokRisk");
            // Counts are loaded lazily on the first call; if the stored join time is also 0 they
            // are reloaded on every call.
            if (0L == joinStudyTime) {
                loadCounts();
            }

            fetchMafaDiagnosis();
        }
    }

    /**
     * Gives the latest stored history from the repository, or an empty history object when none is
     * stored or its JSON is empty. The result is the starting state for the first batch.
     */
    private AFPredictionHistoryInfo loadHistoryInfo() {
        AFPredictionHistoryInfo historyInfo = null;
        RiskPredictionHistoryBean historyBean = RiskPredictionHistoryRepository.getInstance().getLatest();
        if (historyBean == null || TextUtils.isEmpty(historyBean.getHistoryData())) {
            historyInfo = AFPredictionHistoryInfo.getEmptyObject();
            Logger.info(TAG, "用户没有风险预测历史数据");
        } else {
            historyInfo = GsonProvider.getGson().fromJson(historyBean.getHistoryData(),
                    AFPredictionHistoryInfo.class);
            long calTime = historyBean.getCalTime();
            Logger.info(TAG, "最后的风险预测历史数据， calTime:" + calTime);
        }
        return historyInfo;
    }

    /**
     * Fetches the diagnosis only when more than two hours have passed since the last success. For
     * example, 90 minutes after a fetch it goes straight to prediction. Success and failure both
     * continue to runRiskPrediction, so a network error never blocks prediction; on error the
     * previously cached diagnosis stays in use.
     */
    private void fetchMafaDiagnosis() {
        long now = System.currentTimeMillis();
        if (now - lastMafaFetchTime > TWO_HOURS) {
            SimpleCallback<PatientDiagnosisInfoBean> callback =
                    new SimpleCallback<PatientDiagnosisInfoBean>() {

                        @Override
                        public void onSuccess(PatientDiagnosisInfoBean data) {
                            Logger.info(TAG, "从服务器获取MAFA诊断结果成功， " + GsonProvider.getGson().toJson(data));
                            // Cached so that buildJudgeInfo and hasRecentAf read the fresh
                            // diagnosis.
                            AppStateManager.setPatientDiagnosisInfo(data);
                            lastMafaFetchTime = System.currentTimeMillis();

                            runRiskPrediction();
                        }

                        @Override
                        public void onError(ApiResponse response) {
                            Logger.warn(TAG, "从服务器获取MAFA诊断结果失败， code:"
                                    + response.getCode() + ", msg:" + response.getMsg());
                            runRiskPrediction();
                        }
                    };
            HeartClient.getInstance().getDiagnosisInfo(callback);
        } else {
            runRiskPrediction();
        }
    }

    /**
     * Loads, predicts, saves and marks records off the calling thread. The records are marked only
     * when the algorithm produced both results and history, so after a failed run they are fetched
     * again next time.
     */
    private void runRiskPrediction() {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    // Both queries take joinStudyTime as their argument; each record fetched here
                    // is set to 2 and saved back after a successful run.
                    List<HeartRateBean> hrBeanList = HeartRateRepository
                            .getInstance().loadInvokedRisk(joinStudyTime);
                    CycleCheckRRRepository crrRepository = CycleCheckRRRepository.getInstance();
                    List<CycleCheckRRBean> crBeanList = crrRepository.queryInvokedRiskSince(joinStudyTime);

                    List<AFPredictionBean> afPredictionBeanList =
                            buildPredictionBeans(hrBeanList, crBeanList);
                    // Oldest first, so batches and the history state they carry move forward in
                    // time.
                    sortBeans(afPredictionBeanList);

                    Logger.info(TAG, "风险预测 invokRisk totalCount:"
                            + riskTotalCount + ", warningCount:" + riskWarningCount + ", afPredictionBeanList.size=" + afPredictionBeanList.size());
                    // With nothing pending, no history is loaded and nothing is saved or marked.
                    if (afPredictionBeanList.size() > 0) {
                        AFPredictionHistoryInfo historyInfo = loadHistoryInfo();
                        AFPredictionTotalResult totalResult =
                                predictInBatches(afPredictionBeanList, historyInfo);
                        long calTime = System.currentTimeMillis();
                        List<AFPredictionResult> resultList = totalResult.getPredictionResults();
                        AFPredictionHistoryInfo resultHistory = totalResult.getHistoryInfo();
                        // Both are null when predictInBatches stopped on an empty algorithm
                        // result, so no results are saved and nothing is marked.
                        if (resultList != null && resultHistory != null) {

                            saveResults(resultList, afPredictionBeanList, resultHistory, calTime);

                            // Every fetched record is marked, including RR records that
                            // buildPredictionBeans dropped for a zero length.
                            for (HeartRateBean hrBean : hrBeanList) {
                                hrBean.setIsInvokedRisk((byte) 2);
                            }
                            for (CycleCheckRRBean crBean : crBeanList) {
                                crBean.setIsInvokedRisk((byte) 2);
                            }

                            // Both writes pass a null callback, so their completion is not
                            // observed here.
                            HeartRateRepository.getInstance().insertBeans(hrBeanList, null);
                            crrRepository.saveAllAsync(crBeanList, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the extra inputs for the algorithm. Diagnosis time and result are set only when a
     * diagnosis with a non-empty date is cached; otherwise they keep AFJudgeInfo's defaults. The
     * newest algorithm AF day is always set.
     */
    private AFJudgeInfo buildJudgeInfo() {
        AFJudgeInfo afJudgeInfo = new AFJudgeInfo();

        PatientDiagnosisInfoBean patientDiagnosisInfoBean = AppStateManager
                .getPatientDiagnosisInfo();
        if (patientDiagnosisInfoBean != null) {
            String mafaTimeStr = patientDiagnosisInfoBean.getMafaDiagnosticTime();
            if (!TextUtils.isEmpty(mafaTimeStr)) {
                long mafaTime = TimeUtils.parseTime(mafaTimeStr, TIMEFORMAT_DAY);
                afJudgeInfo.setMafaDiagnosticTime(mafaTime);
                afJudgeInfo.setMafaResult(patientDiagnosisInfoBean.getConfirmResult());
            }
        }

        long algRecentTime = getAlgAfRecentTime();
        afJudgeInfo.setAlgAfRecentTime(algRecentTime);

        return afJudgeInfo;
    }

    /**
     * Parses the day of one single-statistics record and of one daily-statistics record and
     * returns the later of the two. A missing record or day counts as 0, so the result is 0 when
     * neither exists. Example: single day at T1 and daily day at T2 > T1 gives T2.
     */
    public long getAlgAfRecentTime() {
        long singleAfTime = 0;
        SingleStatisticsBean singleStatisticsBean = SingleStatisticsRepository
                .getInstance().getSingleNoSuspectRecord();
        if (singleStatisticsBean != null && singleStatisticsBean.getDay() != null) {
            String afDate = singleStatisticsBean.getDay();
            singleAfTime = TimeUtils.parseTime(afDate, TIMEFORMAT_DAY);
        }

        long dailyAfTime = 0;
        DailyStatisticsBean dailyStatisticsBean = DailyStatisticsManager.getInstance().findFirstUnsuspected();
        if (dailyStatisticsBean != null && dailyStatisticsBean.getDay() != null) {
            String afDate = dailyStatisticsBean.getDay();
            dailyAfTime = TimeUtils.parseTime(afDate, TIMEFORMAT_DAY);
        }

        return dailyAfTime > singleAfTime? dailyAfTime : singleAfTime;
    }

    /**
     * Splits the sorted beans into chunks of MAX_PREDICT_COUNT_EVERY_TIME and chains the history:
     * each batch starts from the history the previous one returned. Example: 450 beans give calls
     * at i = 199 and i = 399 with 200 beans each, and 50 beans in the final call.
     */
    private AFPredictionTotalResult predictInBatches(List<AFPredictionBean> afPredictionBeanList,
            AFPredictionHistoryInfo historyInfo) {
        AFPredictionTotalResult totalResult = new AFPredictionTotalResult();
        // Collects results across all batches in send order.
        List<AFPredictionResult> afPredictionResultList = new ArrayList<>(afPredictionBeanList.size());
        List<AFPredictionBean> list = new ArrayList<>(MAX_PREDICT_COUNT_EVERY_TIME);
        for (int i = 0; i < afPredictionBeanList.size(); i++) {
            AFPredictionBean predictionBean = afPredictionBeanList.get(i);
            list.add(predictionBean);
            // A batch is sent only when index + 1 is a multiple of MAX_PREDICT_COUNT_EVERY_TIME
            // and at least that many beans are pending; whatever is left goes in the final call
            // below.
            if (((i + 1) % MAX_PREDICT_COUNT_EVERY_TIME == 0)
                    && (list.size() / MAX_PREDICT_COUNT_EVERY_TIME > 0)) {
                AFPredictionTotalResult batchResult = callAlgorithm(list, historyInfo);
                if (batchResult == null || batchResult.getPredictionResults() == null
                        || batchResult.getHistoryInfo() == null) {
                    Logger.warn(TAG, "风险预测算法返回结果为空");
                    // Returns a result whose fields were never set, so the caller sees nulls and
                    // discards everything, including earlier batches that succeeded.
                    return totalResult;
                }
                afPredictionResultList.addAll(batchResult.getPredictionResults());
                // The next batch must start from the state left by this one.
                historyInfo = batchResult.getHistoryInfo();
                list.clear();
            }
        }
        // Sends the remainder that did not fill a whole batch; it is skipped when the count is an
        // exact multiple, as with 400 beans.
        if (list.size() > 0) {
            AFPredictionTotalResult batchResult = callAlgorithm(list, historyInfo);
            if (batchResult == null || batchResult.getPredictionResults() == null
                    || batchResult.getHistoryInfo() == null) {
                Logger.warn(TAG, "风险预测算法返回结果为空");
                return totalResult;
            }
            afPredictionResultList.addAll(batchResult.getPredictionResults());
            historyInfo = batchResult.getHistoryInfo();
            list.clear();
        }
        // The history after the last batch is what saveResults persists.
        totalResult.setHistoryInfo(historyInfo);
        totalResult.setPredictionResults(afPredictionResultList);
        return totalResult;
    }

    /**
     * Logs the inputs, builds fresh judge info and calls the native algorithm with the batch and
     * its size. Returns null when the native call does; callers treat null as an abort.
     */
    private AFPredictionTotalResult callAlgorithm(List<AFPredictionBean> afPredictionBeanList,
            AFPredictionHistoryInfo historyInfo) {
        String packLog;
        packLog = "风险预测算法入参：afPredictionBeanList = " + GsonProvider.getGson().toJson(afPredictionBeanList);
        Logger.debug(TAG, packLog);
        packLog = "风险预测算法入参：historyInfo = " + GsonProvider.getGson().toJson(historyInfo);
        Logger.debug(TAG, packLog);
        // Rebuilt for each batch, so every call sees the diagnosis and statistics as they stand at
        // that moment.
        AFJudgeInfo judgeInfo = buildJudgeInfo();
        packLog = "风险预测算法入参：afJudgeInfo = " + GsonProvider.getGson().toJson(judgeInfo);
        Logger.info(TAG, packLog);

        AFPredictInputParam afPredictInputParam = new AFPredictInputParam();
        afPredictInputParam.setAfPredictionBeanList(afPredictionBeanList);
        afPredictInputParam.setHistoryInfo(historyInfo);
        afPredictInputParam.setAfJudgeInfo(judgeInfo);
        noOp(GsonProvider.getGson().toJson(afPredictInputParam));

        AFPredictionTotalResult totalResult = AlgRiskPredictionJNI
                .getAfRiskPredictionRst(afPredictionBeanList, afPredictionBeanList.size(),
                        historyInfo, judgeInfo);

        // Nothing after this point runs for a null result, so its fields are never dereferenced.
        if (totalResult == null) {
            Logger.warn(TAG, "风险预测算法返回空");
            return totalResult;
        }
        packLog = "风险预测算法结果：historyInfo = " + GsonProvider.getGson().toJson(totalResult.getHistoryInfo());
        Logger.debug(TAG, packLog);
        packLog = "风险预测算法结果：predictionResults = " + GsonProvider.getGson().toJson(totalResult.getPredictionResults());
        Logger.debug(TAG, packLog);

        Logger.info(TAG, "调用风险预测算法成功");
        noOp(GsonProvider.getGson().toJson(totalResult));
        return totalResult;
    }

    /**
     * Creates the risk log directory under the app files directory; a failure is only logged, and
     * riskLogDir is set either way.
     */
    private void initLogDir() {
        riskLogDir = FileUtils.getAppFilesDirPath(AppHolder.get()) + "/riskLog";
        if (!FileUtils.ensureDirectory(riskLogDir)) {
            Logger.error(TAG, "创建风险算法日志目录失败。");
        }
    }

    /**
     * Runs on the prediction thread. It persists the new history first, then sorts results newest
     * first and converts them to RiskPredictionBeans. It then updates the stored user type and may
     * notify, updates the counts and syncs statistics. Last it posts to listeners and, if logged
     * in, starts the upload and reload steps.
     */
    private void saveResults(List<AFPredictionResult> resultList, List<AFPredictionBean> afPredictionBeanList,
                             AFPredictionHistoryInfo resultHistory, long now) {
        // 保存最新的历史预测数据
        RiskPredictionHistoryBean historyBean = new RiskPredictionHistoryBean();
        historyBean.setCalTime(now);
        historyBean.setHistoryData(GsonProvider.getGson().toJson(resultHistory));
        RiskPredictionHistoryRepository.getInstance().save(historyBean);

        // Newest first: the user-type check depends on the first element being newest, and
        // updateCounts takes its range from the first and last elements.
        sortResults(resultList);
        List<RiskPredictionBean> riskPredictionBeans = new ArrayList<>(resultList.size());

        // Because of the sort order, this ends up as the newest bean that passes
        // RiskHelper.isNoAf.
        RiskPredictionBean firstAfBean = null;
        // -1 when no type is stored yet, so the first saved result sets a type unless its own type
        // is -1.
        int lastUserType = PreferenceStore.getInt("risk_prediction_user_type", -1);
        int curUserType = lastUserType;
        for (AFPredictionResult result : resultList) {
            RiskPredictionBean riskPredictionBean = RiskHelper.toRiskBean(result, now);
            riskPredictionBeans.add(riskPredictionBean);

            if (firstAfBean == null && RiskHelper.isNoAf(riskPredictionBean)) {
                firstAfBean = riskPredictionBean;
            }
            // curUserType takes the newest result's type when it differs from the stored type.
            if (riskPredictionBeans.size() == 1 && lastUserType != result.getResultType()) {
                curUserType = result.getResultType();
                Logger.info(TAG, "用户类型改变，" + curUserType);
            }
            // Copies predictValue from the input bean with the same timestamp; if several inputs
            // match, the last one wins.
            for (AFPredictionBean bean : afPredictionBeanList) {
                if (bean.getTimestamp() == result.getTimestamp()) {
                    riskPredictionBean.setPredictValue(bean.getPredictValue());
                }
            }
        }
        // A new type is persisted and flagged as not uploaded yet.
        if (curUserType != lastUserType) {
            PreferenceStore.putInt("risk_prediction_user_type", curUserType);
            PreferenceStore.putBoolean("risk_prediction_user_type_is_upload", false);
        }
        // At most one notification per run, and only while the app is in the foreground.
        if (firstAfBean != null && !AppInfo.isAppInBackground(HeartInitializer.getContext())) {
            showWarningNotification(firstAfBean);
        }

        Logger.info(TAG, "save riskPredictionBeans.size="
                + riskPredictionBeans.size());
        // Compares against the predictions RiskPredictionRepository holds at this point.
        updateCounts(riskPredictionBeans);

        RiskPredictionSync.syncRiskStatistics(riskPredictionBeans);
        notifyListeners();

        // 上传或同步数据
        if (AuthManager.getInstance().isLogin()) {
            // Uploads pending predictions, reloads local history and refreshes study user info, in
            // that order.
            RiskPredictionManager.getInstance().uploadUnuploadedPredictions(null);
            RiskPredictionManager.getInstance().loadLocalHistory();
            RiskPredictionManager.getInstance().fetchStudyUserInfo();
        } else {
            AuthManager.getInstance().setLogin(true);
            Logger.warn(TAG, "parse服务未登陆");
        }
    }

    /**
     * 根据传入的风险Bean 判断是否需要更新本地总数
     * 有可能是增量更新
     */
    private void updateCounts(List<RiskPredictionBean> riskPredictionBeanList) {
        //判断重复插入
        if(riskPredictionBeanList.size() == 0){
            // An empty list changes no counts and saves nothing.
            return ;
        }
        // The list is newest first, so the last element gives the start of the range and the first
        // gives the end. Example: timestamps [300, 200, 100] query 100 to 300.
        long startTime = riskPredictionBeanList.get(riskPredictionBeanList.size() - 1).getTimestamp();
        long endTime = riskPredictionBeanList.get(0).getTimestamp();
        List<RiskPredictionBean> existPredictionBeanList = RiskPredictionRepository.getInstance().queryRange(startTime,endTime);
        if(existPredictionBeanList == null){
            existPredictionBeanList = new ArrayList<>(0);
        }
        if(existPredictionBeanList.size() > 0){
            Logger.info(TAG, "已经有同样时间的数据，starttime:"+startTime+", endtime:"+endTime);
        }

        // Reloaded so increments start from the persisted values, not from fields that may be
        // stale.
        riskTotalCount = PreferenceStore.getInt("risk_total_count", 0);
        riskWarningCount = PreferenceStore.getInt("risk_warning_count", 0);
        boolean isExist = false;
        // A timestamp already stored changes only the warning count, and only when the new class
        // is 0 and the stored one is not. A new timestamp adds 1 to total and 1 to warnings if its
        // class is 0. Example: t=100 (new 0, stored 1) and t=200 (new 0, not stored) give warnings
        // +2 and total +1.
        for (RiskPredictionBean riskPredictionBean : riskPredictionBeanList) {
            isExist = false;
            for(RiskPredictionBean existPredictionBean : existPredictionBeanList){
                if(riskPredictionBean.getTimestamp() == existPredictionBean.getTimestamp()){
                    isExist = true;
                    Logger.info(TAG, "已经有同样时间的数据，time:"+existPredictionBean.getTimestamp());
                    if (riskPredictionBean.getAfClassification() == 0 && existPredictionBean.getAfClassification() != 0) {
                        Logger.info(TAG, "发生告警, time:" + riskPredictionBean.getTimestamp());
                        riskWarningCount++;
                    }
                    break;
                }
            }
            if(!isExist){
                if (riskPredictionBean.getAfClassification() == 0) {
                    Logger.info(TAG, "发生告警, time:" + riskPredictionBean.getTimestamp());
                    riskWarningCount++;
                }
                riskTotalCount++;
            }
        }

        // Persists the new counts and mirrors them into RiskPredictionManager.
        saveCounts();
    }

    /**
     * Posts to the main thread so listeners can update UI directly; with no listeners the posted
     * task does nothing.
     */
    private void notifyListeners() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.size() > 0) {
                    for (RiskListener listener : listeners) {
                        listener.onRiskUpdated();
                    }
                }
            }
        });
    }

    /**
     * Sorts ascending by timestamp. Collections.sort is stable, so with equal timestamps
     * heart-rate beans stay ahead of RR beans, the order buildPredictionBeans added them in.
     */
    private void sortBeans(List<AFPredictionBean> afPredictionBeans) {
        Collections.sort(afPredictionBeans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AFPredictionBean b1 = (AFPredictionBean) o1;
                AFPredictionBean b2 = (AFPredictionBean) o2;

                return compareBeans(b1, b2);
            }

            public int compareBeans(AFPredictionBean b1, AFPredictionBean b2) {
                if (b1.getTimestamp() > b2.getTimestamp()) {
                    return 1;
                } else if (b1.getTimestamp() < b2.getTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Sorts descending by timestamp, the reverse of sortBeans.
     */
    private void sortResults(List<AFPredictionResult> afPredictionResults) {
        Collections.sort(afPredictionResults, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AFPredictionResult r1 = (AFPredictionResult) o1;
                AFPredictionResult r2 = (AFPredictionResult) o2;

                return compareResults(r1, r2);
            }

            public int compareResults(AFPredictionResult r1, AFPredictionResult r2) {
                if (r1.getTimestamp() > r2.getTimestamp()) {
                    return -1;
                } else if (r1.getTimestamp() < r2.getTimestamp()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Converts heart-rate records first, then RR records, into AFPredictionBeans. RRI and SQI
     * arrays are parsed from their stored JSON; Gson gives null for a null string. Null or empty
     * input lists are skipped, so the result may be empty. The StringBuilders only collect
     * timestamp and probability pairs for logging.
     */
    private List<AFPredictionBean> buildPredictionBeans(List<HeartRateBean> hrBeanList,
                                                        List<CycleCheckRRBean> crBeanList) {
        String packLog;
        List<AFPredictionBean> afPredictionBeanList = new ArrayList<>(0);
        if (hrBeanList != null && hrBeanList.size() > 0) {
            Logger.info(TAG, "风险预测 invokRisk heartRateBeanList.size = " + hrBeanList.size());
            StringBuilder sb = new StringBuilder(1024);
            for (HeartRateBean hrBean : hrBeanList) {
                AFPredictionBean afPredictionBean = new AFPredictionBean();
                afPredictionBean.setPredictProb(hrBean.getPredictProb());
                afPredictionBean.setPredictValue(hrBean.getType());
                int[] rri = GsonProvider.getGson().fromJson(hrBean.getRriDataArr(), int[].class);
                afPredictionBean.setRri(rri);
                byte[] sqi = GsonProvider.getGson().fromJson(hrBean.getSqiDataArr(), byte[].class);
                afPredictionBean.setSqi(sqi);
                afPredictionBean.setTimestamp(hrBean.getTime());
                // For heart-rate records the length comes from the parsed type array, not from the
                // RRI array.
                afPredictionBean.setRriDataLen(HeartRateParser.getInstance().parseTypeArr(hrBean).length);
                afPredictionBeanList.add(afPredictionBean);

                sb.append("{ \"timestamp\":").append(hrBean.getTime())
                        .append(", \"predictProb\" :").append(hrBean.getPredictProb())
                        .append(" }, ");
            }
            packLog = "风险预测 invokRisk heartRateBeanList data:"
                    + sb.toString();
            Logger.info(TAG, packLog);
        }

        if (crBeanList != null && crBeanList.size() > 0) {
            Logger.info(TAG, "风险预测 invokRisk checkRRBeanList.size = " + crBeanList.size());
            StringBuilder sb = new StringBuilder(8196);
            for (CycleCheckRRBean checkRR : crBeanList) {
                AFPredictionBean afPredictionBean = new AFPredictionBean();
                afPredictionBean.setPredictProb(checkRR.getPredictProb());
                afPredictionBean.setPredictValue(checkRR.getRriTypeRst());
                int[] rri = GsonProvider.getGson().fromJson(checkRR.getRriDataIdx(), int[].class);
                afPredictionBean.setRri(rri);
                byte[] sqi = GsonProvider.getGson().fromJson(checkRR.getSqiataIdx(), byte[].class);
                afPredictionBean.setSqi(sqi);
                afPredictionBean.setTimestamp(checkRR.getTimeStamp());
                afPredictionBean.setRriDataLen(checkRR.getArrayHrLen());

                // Records with zero length are left out after the bean is built, and are also left
                // out of the log text.
                if (checkRR.getArrayHrLen() == 0) {
                    Logger.info(TAG, "HrLen = 0, time:" + checkRR.getTimeStamp());
                    continue;
                }

                afPredictionBeanList.add(afPredictionBean);

                sb.append("{ \"timestamp\":").append(checkRR.getTimeStamp())
                        .append(", \"predictProb\" :").append(checkRR.getPredictProb())
                        .append(" }, ");
            }
            packLog = "风险预测 invokRisk checkRRBeanList data:"
                    + sb.toString();
            Logger.info(TAG, packLog);
        }

        return afPredictionBeanList;
    }

    /**
     * Builds and shows one warning whose text gives the bean's time as HH:mm. It uses a channel on
     * Android O and later and a priority on earlier versions. The tap target is an activity looked
     * up by class name; if that class cannot be loaded, no notification is shown.
     */
    private void showWarningNotification(RiskPredictionBean riskBean) {
        Logger.info(TAG, "开始发送通知");
        Notification.Builder builder = new Notification.Builder(HeartInitializer.getContext());
        NotificationManager nm = (NotificationManager) HeartInitializer.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = "PUSH_AF_RISK_PREDICTION_NOTIFY_ID";
            String channelName = "房颤风险预警通知";
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        } else {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        String warningTitle = ResourceUtils.getString(R.string.risk_warning_notice_title);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setTicker(warningTitle);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(warningTitle);
        String warningTime = TimeUtils.formatTime(riskBean.getTimestamp(), "HH:mm");
        // Formats the resource string with the time in English locale rules.
        String warningContent = String.format(Locale.ENGLISH, ResourceUtils.getString(R.string.risk_warning_notice), warningTime);
        builder.setContentText(warningContent);
        // 通知打开的内容, 这里是启动一个Activity
        Class cls = null;
        try {
            cls = Class.forName("com.elranor.heartstudy.view.activity.PushInfoHandlerActivity");
        } catch (ClassNotFoundException e) {
            Logger.warn(TAG, "创建class失败");
            return;
        }
        Intent intent = new Intent(HeartInitializer.getContext(),cls);
        intent.putExtra("StartFromPushNotification", true);
        intent.setData(Uri.parse("/notify_risk_warning"));
        // Request code 0 with no flags, so every warning notification opens the same pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                HeartInitializer.getContext(), 0,
                intent,0);
        builder.setContentIntent(pendingIntent);
        // 添加声音提示
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置点击通知后自动删除通知
        builder.setAutoCancel(true);
        // A fixed id, so each new warning replaces the previous one instead of stacking.
        nm.notify(120001, builder.build());
    }

    /**
     * Listeners are called on the main thread after each saved run.
     */
    public void registerListener(RiskListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes the first matching entry; a listener registered twice needs two calls.
     */
    public void unRegisterListener(RiskListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called on the main thread after new results are saved.
     */
    public interface RiskListener {
        void onRiskUpdated();
    }

    private void noOp(String msg) {

    }
}

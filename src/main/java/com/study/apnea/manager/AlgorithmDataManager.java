/*
 * Computes per-night OSA results for up to the last three nights, one night per handler message on
 * the caller's Looper. startCompute binds a ComputeHandler to the calling thread's Looper and
 * stores the callback. prepareQueue then fills dayQueue, oldest night first, from the latest
 * algorithm log, and processDays either reports a final status or posts the first NEXT_DAY_MSG_ID.
 * Each message runs processNextDay, which polls one night, builds input from the repository and
 * runs the native algorithm with retries. writeAndReport saves and uploads the result, and every
 * path except a failed day 0 posts the next message. dayQueue, syncOk, currentDay, syncCallback
 * and handler are shared across these steps, so startCompute must be called on a thread that has a
 * Looper.
 */
package com.study.apnea.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.apnea.ApneaApplication;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.manager.callback.OsaOutputCallback;
import com.study.apnea.manager.device.OfflineDataManager;
import com.study.apnea.manager.storage.DataDbService;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.algorithm.OsaAppInputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaTagS;
import com.study.apnea.model.bean.db.AlgLogDb;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.questionnaire.ApneaCalculateRiskHelper;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.rest.model.bean.AppDotInfo;
import com.study.apnea.utils.StatusBarUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.utils.convert.ApneaDataUtils;
import com.study.apnea.utils.convert.OsaFileUtils;
import com.study.apnea.utils.convert.OsaReportUtils;
import com.study.apnea.utils.jni.OsaCalUtils;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 算法数据管理
 */
public class AlgorithmDataManager {
    private static final String TAG = "AlgorithmDataManager";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The only message `what` that ComputeHandler acts on; each one makes processNextDay handle
     * exactly one queued night.
     */
    private static final int NEXT_DAY_MSG_ID = 1000;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AlgorithmDataManager instance;
    /**
     * database service
     */
    private DataDbService repository = new DataDbServiceImpl();
    /**
     * app version
     */
    private String appVersion = null;

    /**
     * the callback of the running algorithm
     */
    private OsaOutputCallback syncCallback = null;
    /**
     * the list of alg days
     */
    private Queue<Integer> dayQueue = null;
    /**
     * record the everyday's result
     */
    private boolean syncOk = true;
    /**
     * the night currently being computed
     */
    private int currentDay = 0;
    /**
     * for asynch algorithm the datas
     */
    private ComputeHandler handler = null;

    private AlgorithmDataManager() {

    }

    /**
     * get instance
     *
     * @return AlgorithmDataManager
     */
    protected static AlgorithmDataManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two threads that both passed the first check from
        // creating two instances.
        if (instance == null) {
            synchronized (AlgorithmDataManager.class) {
                if (instance == null) {
                    instance = new AlgorithmDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param callback the callback of the result
     *                 算法跑分
     */
    protected void startCompute(@NonNull OsaOutputCallback callback) {
        Logger.info(TAG, "startCompute.");
        // 在当前线程的Looper上逐天异步计算
        handler = new ComputeHandler(Looper.myLooper());
        // 保留回调
        this.syncCallback = callback;
        // The callback receives START_SYNC_ALG here and again at the start of prepareQueue.
        callback.onSyncStatus(SyncProgressStatus.START_SYNC_ALG, SyncErrorCode.SUCCESS, "start alg");
        // prepare the data for the compute
        prepareQueue();
        // start to compute if there is no data return the no status
        processDays();
    }

    /**
     * 准备计算的数据
     */
    private void prepareQueue() {
        // init the flag
        syncCallback.onSyncStatus(SyncProgressStatus.START_SYNC_ALG, SyncErrorCode.SUCCESS, "start alg");
        // Reset for each run; only a day-0 failure in reportFailure clears it, which stops
        // processNextDay from sending FINISH_SYNC_ALG and refreshing risk at the end.
        syncOk = true;
        // The queue object is reused between runs, so it is cleared to stop nights left over from
        // an earlier run being computed again.
        if (dayQueue == null) {
            dayQueue = new LinkedList<>();
        } else {
            dayQueue.clear();
        }
        collectRefreshDays();
    }

    /**
     * 过滤出前3天中最后一次算法计算日期lastDateString之后时间段中sleepData有更新的日期
     */
    private void collectRefreshDays() {
        // 获取本地算法最后计算一天的结果
        Logger.info(TAG, "getRefreshDayList.");
        // A null log means no night has been computed yet, so the else branch queues all three
        // nights, 2, 1 and 0.
        AlgLogDb algLogDb = repository.getLatestAlgLog();
        if (algLogDb != null) {
            String lastDayStr = algLogDb.getDayStr();
            Logger.info(TAG, "算法最后一次计算日期lastDayStr:" + lastDayStr);
            // Day offsets run 2, 1, 0, so the queue is always ordered oldest night first and day
            // 0, if queued, is polled last. Example: if the last log is for day 1's night, day 2's
            // string sorts before it and is skipped. Day 1 equals it and is queued only if
            // needsRefresh finds newer sleep data. Day 0 sorts after it and is always queued.
            for (int day = 2; day >= 0; day--) {
                String dayStrTemp = ApneaDataUtils.nightDateString(day);
                Logger.info(TAG, "临时日期dayStrTemp:" + dayStrTemp);
                int comparison = dayStrTemp.compareTo(lastDayStr);
                Logger.info(TAG, "算法最后一次计算日期 和临时日期相差的天数diffSize:" + comparison);
                if (comparison == 0) {
                    // Element 0 is the start and element 1 the end of the logged night in
                    // milliseconds; the states in that window are compared against the range the
                    // log recorded.
                    long[] rangeMilis = ApneaDataUtils.dateRangeMillis(lastDayStr);
                    Logger.info(TAG, "timeArray[0]:" + rangeMilis[0] + "时间：" + TimeUtils.formatTime(rangeMilis[0], DATE_FORMAT));
                    Logger.info(TAG, "timeArray[1]:" + rangeMilis[1] + "时间：" + TimeUtils.formatTime(rangeMilis[1], DATE_FORMAT));
                    List<DsStateTDb> dsStateDbList = repository.getDsStates(new Date(rangeMilis[0]), new Date(rangeMilis[1]));
                    boolean shouldRefresh = needsRefresh(algLogDb, dsStateDbList);
                    Logger.info(TAG, "checckRefresh:" + shouldRefresh);
                    if (shouldRefresh) {
                        Logger.info(TAG, "getRefreshDayList add:" + day);
                        dayQueue.add(day);
                    }
                } else if (comparison > 0) {
                    Logger.info(TAG, "getRefreshDayList add:" + day);
                    dayQueue.add(day);
                }
            }
        } else {
            Logger.info(TAG, "getRefreshDayList is max.");
            for (int i = 2; i >= 0; i--) {
                dayQueue.add(i);
            }
        }
    }

    /**
     * check if any sleep data is newer
     * <p>
     * 判断当前数据库日期内的最后一次算法计算日志beginTime，endTime是否在begin和end后
     */
    private boolean needsRefresh(AlgLogDb lastAlgLogDb, List<DsStateTDb> dsStateDbList) {
        // Sleep state times are in seconds and the log's calc times are in milliseconds, hence the
        // multiply by 1000 in the checks below.
        boolean needRefresh = false;
        // With no sleep states in the window there is nothing new, so a night that was already
        // logged is not queued again.
        if (dsStateDbList == null || dsStateDbList.isEmpty()) {
            Logger.info(TAG, "no need to check refresh");
            return false;
        }
        // Finds the earliest start and latest end across all states. Example: states 23:10–02:00
        // and 01:30–06:40 give 23:10–06:40.
        int begintime = dsStateDbList.get(0).getStartTime();
        int endtime = dsStateDbList.get(0).getEndTime();
        for (DsStateTDb item : dsStateDbList) {
            if (begintime > item.getStartTime()) {
                begintime = item.getStartTime();
            }
            if (endtime < item.getEndTime()) {
                endtime = item.getEndTime();
            }
        }
        Logger.info(TAG, "begintime:" + begintime + "时间：" + TimeUtils.formatTime((long) begintime * 1000, DATE_FORMAT));
        Logger.info(TAG, "endtime:" + endtime + "时间：" + TimeUtils.formatTime((long) endtime * 1000, DATE_FORMAT));
        Logger.info(TAG, "last begintime:" + lastAlgLogDb.getCalBeginTime() + "时间：" + TimeUtils.formatTime(lastAlgLogDb.getCalBeginTime(), DATE_FORMAT));
        Logger.info(TAG, "last endtime:" + lastAlgLogDb.getCalEndTime() + "时间：" + TimeUtils.formatTime(lastAlgLogDb.getCalEndTime(), DATE_FORMAT));
        // A zero time is ignored. Refresh is needed when the data now starts before or ends after
        // the logged range, e.g. a log of 23:30–06:00 and data ending at 06:40 gives true.
        if (begintime != 0 && (long) begintime * 1000 < lastAlgLogDb.getCalBeginTime()) {
            needRefresh = true;
        }
        if (endtime != 0 && (long) endtime * 1000 > lastAlgLogDb.getCalEndTime()) {
            needRefresh = true;
        }
        return needRefresh;
    }

    /**
     * 处理计算的具体某一天的数据
     */
    private void processDays() {
        // Nothing needs recomputing, so the run ends at once: FINISH_SYNC_ALG with tonight's date
        // if tonight has sleep states, otherwise a NOSLEEPDATA failure.
        if (dayQueue.isEmpty()) {
            if (hasSleepDataToday()) {
                Logger.info(TAG, "SyncProgressStatus.FINISH_SYNC_ALG");
                syncCallback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_ALG, SyncErrorCode.SUCCESS, ApneaDataUtils.nightDateString(0));
            } else {
                Logger.info(TAG, "今天没有科学睡眠数据");
                reportFailure(0, SyncErrorCode.NO_SLEEP_ERR, "no sleep data");
            }
            return;
        }
        Logger.info(TAG, "processDayList.isEmpty():" + dayQueue.isEmpty());
        // Posting a message instead of calling processNextDay directly lets the work run later on
        // the handler's Looper, after startCompute has returned.
        handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
    }

    /**
     * 判断当天是否有数据
     *
     * @return true，有 false，没有
     */
    private boolean hasSleepDataToday() {
        // Day 0's night window, the same range processNextDay uses for tonight.
        long[] timeArray = ApneaDataUtils.nightRangeMillis(0);
        List<DsStateTDb> dsStateDbList = repository.getDsStates(new Date(timeArray[0]), new Date(timeArray[1]));
        return dsStateDbList != null && !dsStateDbList.isEmpty();
    }

    /**
     * 上报故障
     *
     * @param day          算法日期
     * @param errorCode    失败码
     * @param errorMessage 失败消息
     */
    private void reportFailure(int day, int errorCode, String errorMessage) {
        // Only tonight's night reaches the callback. Failures for days 1 and 2 are only logged by
        // the callers and never change syncOk.
        if (day == 0 && syncCallback != null) {
            syncOk = false;
            // Error codes map to progress states: NO_SLEEP_ERR to NOSLEEPDATA, NO_OSA_ERR to
            // NOOSADATA, and any other code to FAIL.
            if (errorCode == SyncErrorCode.NO_SLEEP_ERR) {
                Logger.info(TAG, "同步当天的无科学睡眠数据");
                syncCallback.onSyncStatus(SyncProgressStatus.NOSLEEPDATA, errorCode, errorMessage);
            } else if (errorCode == SyncErrorCode.NO_OSA_ERR) {
                Logger.info(TAG, "同步当天无OSA数据");
                syncCallback.onSyncStatus(SyncProgressStatus.NOOSADATA, errorCode, errorMessage);
            } else {
                syncCallback.onSyncStatus(SyncProgressStatus.FAIL, errorCode, errorMessage);
            }
        }
    }

    private void processNextDay() {
        // 计算每一天的数据
        Logger.info(TAG, "begin process everyday's data.");
        // The queue empties after the last night. If a day-0 failure was already reported, no
        // finish status is sent and risk is not refreshed.
        if (dayQueue.isEmpty()) {
            if (syncOk) {
                Logger.info(TAG, "end to process everyday's data:" + syncOk);
                //处理完成后，通知回调并刷新风险
                syncCallback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_ALG, SyncErrorCode.SUCCESS, ApneaDataUtils.nightDateString(0));
                ApneaCalculateRiskHelper.getInstance().refreshRisk();
                Logger.info(TAG, "end, process everyday's data !");
            }
            return;
        }
        // 算法处理数据
        Integer day = dayQueue.poll();
        // Stored so runAlgorithmWithRetry, which has no day parameter, can report a native failure
        // against this night.
        currentDay = day;
        Logger.info(TAG, "算法需要处理的天数processNextDay number: " + day);
        long[] originTimeArray = ApneaDataUtils.nightRangeMillis(day);
        Logger.debug(TAG, "processNextDay startime: " + originTimeArray[0] + ", endTime:" + originTimeArray[1]);
        List<DsStateTDb> dsStateDbList = repository.getDsStates(new Date(originTimeArray[0]), new Date(originTimeArray[1]));
        // Every early exit posts the next message, so one failing night does not stop the
        // remaining nights from being processed.
        if (dsStateDbList == null || dsStateDbList.isEmpty()) {
            reportFailure(day, SyncErrorCode.NO_SLEEP_ERR, "no sleep data");
            handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
            return;
        }
        // Returns seconds clamped to this night's window; they are converted to milliseconds for
        // the input query and for the algorithm log.
        int[] timeRange = computeTimeRange(dsStateDbList, day);
        Logger.info(TAG, "timeRange[0]睡眠开始时间" + TimeUtils.formatTime(((long) timeRange[0]) * 1000, DATE_FORMAT) + " :timeRange[1]结束时间" + TimeUtils.formatTime(((long) timeRange[1]) * 1000, DATE_FORMAT));
        OsaAppInputS calcInput = buildOsaInput(((long) timeRange[0]) * 1000, ((long) timeRange[1]) * 1000);
        // A null input means the repository found no OSA data for the range, which is reported as
        // NO_OSA_ERR.
        if (calcInput == null) {
            Logger.info(TAG, "osaAppInputS is empty: " + day);
            reportFailure(day, SyncErrorCode.NO_OSA_ERR, "no osa data");
            handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
            return;
        }
        Logger.info(TAG, "开始跑算法");
        OsaAppOutputS output = runAlgorithm(calcInput);
        if (output != null && output.getAppOsa() != null) {
            Logger.info(TAG, "结束跑算法，本次算法结果：" + output.getAppOsa().getOsaLevel());
            // A result whose bar chart data cannot be built is treated as an algorithm failure.
            // Its raw output string is saved to a file, and the night is skipped without being
            // written.
            if (OsaReportUtils.buildBarChartData(output) == null) {
                Logger.error(TAG, "结束跑算法，获取BarChartBean数据失败," + output.getStartTimeStamp() + ", " + output.getEndTimeStamp());
                OsaFileUtils.saveResultToSdFile("OsaAppOutputS", (new Date()).getTime(), output.getOutputString(), "OsaAppOutputS");
                reportFailure(day, SyncErrorCode.ALG_ERR, "algfail");
                handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
                return;
            }
        } else {
            // A null output, or one without app OSA data, is still passed to writeAndReport, which
            // handles the null case.
            Logger.error(TAG, "结束跑算法，本次算法结果：" + GsonUtils.toString(output));
        }
        writeAndReport(day, ((long) timeRange[0]) * 1000, ((long) timeRange[1]) * 1000, output);
    }

    /**
     * Uses the same earliest-start and latest-end reduction as needsRefresh, then clamps the
     * result to the night window for this day.
     */
    private int[] computeTimeRange(List<DsStateTDb> dsStateDbList, int day) {
        int begintime = dsStateDbList.get(0).getStartTime();
        int endtime = dsStateDbList.get(0).getEndTime();

        for (DsStateTDb item : dsStateDbList) {
            if (begintime > item.getStartTime()) {
                begintime = item.getStartTime();
            }
            if (endtime < item.getEndTime()) {
                endtime = item.getEndTime();
            }
        }
        // Clamping stops sleep recorded outside this night's window from being counted in it.
        // Example: if the earliest start is 10 minutes before the window start, begintime becomes
        // the window start.
        long[] timeArray = ApneaDataUtils.nightRangeMillis(day);
        //如果开始时间和结束时间超过20:00，就会误算进前一天或者后一天了。
        if ((begintime) < (int) (timeArray[0] / 1000)) {
            Logger.info(TAG, "startTime beyond the 20:00");
            begintime = (int) (timeArray[0] / 1000);
        }
        if (endtime > (int) (timeArray[1] / 1000)) {
            Logger.info(TAG, "endTime beyond the 20:00");
            endtime = (int) (timeArray[1] / 1000);
        }
        return new int[]{begintime, endtime};
    }

    /**
     * 生成OSA input
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return OsaAppInputS
     */
    private OsaAppInputS buildOsaInput(long beginTime, long endTime) {
        // Times are in milliseconds; a null result means there was no OSA input for the range.
        return repository.buildOsaAppInput(new Date(beginTime), new Date(endTime));
    }

    /**
     * 跑算法
     *
     * @param osaAppInputS 算法输入数据
     * @return OsaAppOutputS
     */
    private OsaAppOutputS runAlgorithm(OsaAppInputS osaAppInputS) {
        Logger.info(TAG, "runAlg.");
        if (osaAppInputS != null) {
            return runAlgorithmWithRetry(osaAppInputS);
        }
        return null;
    }

    /**
     * alg retry
     *
     * @param osaAppInputS 算法输入数据
     * @return OsaAppOutputS
     */
    private OsaAppOutputS runAlgorithmWithRetry(OsaAppInputS osaAppInputS) {
        OsaAppOutputS output = null;
        int retry = 0;
        // At most 3 attempts; the loop breaks on the first call that does not throw. After the
        // third exception, the night being computed is reported as failed and null is returned.
        while (retry < 3) {
            retry++;
            try {
                Logger.info(TAG, "begin retry the alg the times : " + retry);
                output = OsaCalUtils.getInstance().osaCalAppResult(osaAppInputS);
                Logger.info(TAG, "end retry the alg the times : " + retry);
                break;
            } catch (Exception e) {
                Logger.error(TAG, "failed to alg, " + e.getMessage());
                // Every failed attempt sends one algorithm-failure analytics event, so three
                // failures send three events.
                reportAlgFailure(2);
            }
            if (retry >= 3) {
                // After the third exception the failure is reported as JNI_ERR, which reaches the
                // callback only when currentDay is 0. writeAndReport then receives null as well.
                reportFailure(currentDay, SyncErrorCode.JNI_ERR, "finish alg");
                return null;
            }
            Logger.info("osaCalAppResult failed:" + retry);
        }
        return output;
    }

    /**
     * 上报算法失败
     *
     * @param errorTimes errorTimes
     */
    private void reportAlgFailure(int errorTimes) {
        // Sends a fixed SYNC / sync_fail / alg_fail analytics event through AppDotReporter; the
        // content is the same for every failure cause.
        AppDotInfo dotInfo = new AppDotInfo();
        dotInfo.setType("SYNC");
        dotInfo.setParamName("sync_fail");
        dotInfo.setBiType(1409351680);
        dotInfo.setParamValue("alg_fail");
        AppDotReporter.getInstance().report(dotInfo);
    }

    /**
     * 保存算法输出结果
     *
     * @param day       算法日期
     * @param startTime 开始时间戳
     * @param endTime   结束时间戳
     * @param output    输出结果
     */
    private void writeAndReport(int day, long startTime, long endTime, OsaAppOutputS output) {
        Logger.info(TAG, "writeAndReportCloud: " + day);
        String date = ApneaDataUtils.nightDateString(day);
        // For day 0 no next message is posted. Day 0 is always the last night in the queue, so
        // this ends the run and skips the final step in processNextDay.
        if (output == null) {
            // 跑算法错误
            if (day == 0) {
                reportFailure(0, SyncErrorCode.ALG_ERR, "algfail");
            } else {
                handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
            }
            return;
        }
        // 设置日期
        output.setDate(date);
        // 设置设备信息
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // Device fields are filled only when a device is known; otherwise they keep whatever the
        // algorithm output held.
        if (deviceInfo != null) {
            output.setDeviceMac(deviceInfo.getUUID());
            output.setDeviceVersion(deviceInfo.getDeviceSoftVersion());
            output.setDeviceType(deviceInfo.getRealProductType());
        }
        // Looked up once and then cached for later nights and runs.
        if (appVersion == null) {
            appVersion = StatusBarUtils.getAppVersion(ApneaApplication.getContext());
        }
        output.setAppVersion(appVersion);
        // Records how many distinct device UUIDs have data for this night's date.
        int deviceSize = repository.countUuids(date);
        output.setDeviceSize(deviceSize);
        // A night with zero OSA events across the whole night is forced to level 1, whatever level
        // the algorithm returned.
        if (output.getAppOsa() != null && output.getAppOsa().getOsaCntAllNight() == 0) {
            output.getAppOsa().setOsaLevel(1);
            Logger.info(TAG, "set osa level 1");
        }
        output.setOsaTagBuffer(new OsaTagS[0]);
        // Results with a non-success return code are not saved or uploaded. For day 0,
        // OSA_OUTPUT_LESS3HOURS becomes INSUFFICIENT_DATA_ERR and any other code becomes ALG_ERR.
        if (output.getReturnCode() != SyncErrorCode.OSA_OUTPUT_SUCCESS) {
            Logger.warn(TAG, "osaCalAppResult failed:" + output.getReturnCode());
            if (day == 0) {
                if (output.getReturnCode() == SyncErrorCode.OSA_OUTPUT_LESS3HOURS) {
                    Logger.warn(TAG, "osaCalAppResult failed:4");
                    reportFailure(0, SyncErrorCode.INSUFFICIENT_DATA_ERR, "less then 3 hours");
                } else {
                    reportFailure(0, SyncErrorCode.ALG_ERR, "algfail");
                }
            }
            Logger.info("osaCalAppResult failed!");
            reportAlgFailure(2);
            handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
            return;
        }
        // 一条算法结果即跑算法的一天结果，这里是单日保存
        OfflineDataManager.getInstance().saveOffline(output);
        syncCallback.onOutput(date, output);
        // 没网络时不上传，直接处理下一天
        if (!NetworkUtils.isAvailable()) {
            handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
        } else {
            // The upload runs on new threads, so its result handlers, including onOutput and
            // reportFailure, run off the handler's Looper.
            ApneaBridgeManager.getInstance().getAccountService().uploadStatistics(output)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .subscribe(response -> {
                        if (response.getSuccess()) {
                            // 算法上传成功
                            output.setOsaTagBuffer(new OsaTagS[0]);
                            syncCallback.onOutput(date, output);
                            // 后面更新算法结果的缓存
                            OfflineDataManager.getInstance()
                                    .replaceOsaAppOutput(output);
                            repository.insertAlgLog(date, startTime,
                                    endTime, 0, "success");
                            // 最后一次算法成功后，将过时的数据删除
                            OsaFileUtils.deleteOutdatedFiles();
                        } else {
                            // Upload failure reaches the callback only for day 0 and may arrive
                            // after processNextDay has already sent FINISH_SYNC_ALG.
                            reportFailure(day, SyncErrorCode.UPLOAD_APNEA_ERR,
                                    "upload alg fail");
                            Logger.info(TAG,
                                    "uploadStatisticData failed:  " + response.getMessage());
                            reportAlgFailure(2);
                        }
                    }, err -> {
                        // A transport error only sends the analytics event and logs the message;
                        // the callback is not told.
                        reportAlgFailure(2);
                        Logger.info(TAG, "uploadStatisticData err" + err.getMessage());
                    });
            // The next night is posted without waiting for the upload, so uploads of several
            // nights can be in flight at once.
            handler.sendEmptyMessage(NEXT_DAY_MSG_ID);
        }
        // Runs for every result with a success return code, whether it was uploaded or not, before
        // the upload's result is known.
        ApneaCalculateRiskHelper.getInstance().recordOutput(output); //计算风险
    }


    /**
     * 专门负责进行算法跑分的工作
     */
    private class ComputeHandler extends Handler {
        /**
         * 构造方法
         *
         * @param looper looper
         */
        public ComputeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.info(TAG, "rec msg :" + msg.what);
            super.handleMessage(msg);
            // Other message ids are ignored; only NEXT_DAY_MSG_ID advances the per-night chain.
            if (msg.what == NEXT_DAY_MSG_ID) {
                //算法计算一天一天来的。
                processNextDay();
            }
        }
    }
}

/*
 * Runs one staged device data sync at a time and relays offline statistic queries. beginSyncData
 * sets the shared syncing flag, rebuilds two HandlerThreads and posts the first stage message.
 * From there each stage posts the next one to SyncMessageHandler: sync window, sleep, SpO2, RRI,
 * algorithm, record write, end. The sync window (syncStartDate/syncEndDate) is computed once per
 * run and read by the three device stages. A separate timeout thread fails and cancels the run if
 * nothing clears its pending message within 180 seconds. Progress goes to the registered
 * ProgressCallback, and final or failure results go to the SyncStateListener.
 */
package com.study.apnea.manager;

import android.Manifest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.callback.ResponseCallback;
import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.manager.callback.OsaOutputCallback;
import com.study.apnea.manager.callback.ProgressCallback;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.callback.SyncStateListener;
import com.study.apnea.manager.callback.ValueCallback;
import com.study.apnea.manager.device.FileTransferReceiver;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.manager.device.OfflineDataManager;
import com.study.apnea.manager.storage.DataDbService;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;
import com.study.apnea.model.bean.db.OperateEnum;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.model.bean.response.OsaHeartInfoResp;
import com.study.apnea.model.bean.response.OsaSpo2InfoResp;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.convert.ApneaDataUtils;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

/**
 * Singleton that drives one Bluetooth data sync at a time. It reports stages to a
 * ProgressCallback and results to a SyncStateListener, and it also relays offline statistic
 * queries.
 */
public class DataCenterManager {
    private static final String TAG = "DataCenterManager";
    //需要检查的权限
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the constructed
     * instance visible to other threads once it is assigned.
     */
    private static volatile DataCenterManager instance = null;
    /**
     * Guards only the two register methods. The sync flow reads and writes the callback fields
     * without taking this lock.
     */
    private static Object syncLock = new Object();
    /**
     * Three days in milliseconds: 3 * 24 * 3,600,000 = 259,200,000. This still fits in an int.
     */
    private static final int MAX_SYNC_TIME = 3 * 24 * 3600000;

    // 超时消息
    private static final int MSG_TIME_OUT = 99;
    // 同步流程消息
    private static final int MSG_REFRESH_UPLOAD_TIME = -1;
    /**
     * Stage messages for SyncMessageHandler. Only their distinctness matters, and the chain order
     * is set by who posts what. Message 0 matches no case, so handleMessage treats it as a no-op.
     */
    private static final int MSG_RUN_ALG = 2;
    private static final int MSG_SYNC_SPO2 = 3;
    private static final int MSG_SYNC_RRI = 4;
    private static final int MSG_WRITE_RECORD = 5;
    private static final int MSG_SYNC_SLEEP = 10;
    private static final int MSG_SYNC_END = 100;

    /**
     * Both threads are replaced at the start of every sync by releaseThreads, so a handler
     * reference taken before beginSyncData may point at a quit looper.
     */
    private HandlerThread syncThread = null;
    private HandlerThread timeoutThread = null;
    private Handler timeoutHandler = null;
    /**
     * Every stage method is entered only through a message to this handler, so stage work starts
     * on syncThread.
     */
    private SyncMessageHandler syncHandler = null;


    /**
     * Set by determineSyncRange and then read unchanged by the sleep, SpO2 and RRI stages.
     * syncEndDate is also what writeRecordLog stores as the successful-sync time.
     */
    private Date syncStartDate = null;
    private Date syncEndDate = null;
    /**
     * Set by beginSyncData. It is cleared by a FAIL report, finishAlgSync, MSG_SYNC_END or
     * cancelSync. The timeout handler restores it briefly so that cancelSync still runs.
     */
    private boolean syncing = false;
    /**
     * Supplies the last successful sync time and records a new one after each completed run. That
     * record is the only link between consecutive syncs' windows.
     */
    private DataDbService recordDao = new DataDbServiceImpl();


    //数据刷新监听
    private SyncStateListener refreshCallback = null;
    //数据同步监听
    private ProgressCallback syncCallback = null;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * racing first callers from each creating one.
     */
    public static DataCenterManager getInstance() {
        if (instance == null) {
            synchronized (BtSyncManager.class) {
                if (instance == null) {
                    instance = new DataCenterManager();
                }
            }
        }
        return instance;
    }

    public DataCenterManager() {
        Logger.info(TAG, "create");

    }

    /**
     * Gives each sync fresh threads. Quitting a looper drops any messages still queued, so
     * leftover stage or timeout messages from an earlier run cannot fire against the new sync.
     */
    private void releaseThreads() {
        if (null != syncThread) {
            syncHandler.sendEmptyMessage(0);
            syncHandler = null;
            // The handler field is nulled before quit, so nothing in this class can post to the
            // old queue after this point.
            syncThread.quit();
            syncThread = null;
        }

        if (null != timeoutThread) {
            timeoutHandler.sendEmptyMessage(0);
            timeoutHandler = null;
            timeoutThread.quit();
            timeoutThread = null;
        }
        // Must run before beginSyncData posts the first stage or arms the timeout, because both
        // use the handlers created here.
        createThreads();
    }

    /**
     * The thread names carry the current millisecond time. Successive recreations get distinct
     * names that show up in thread dumps.
     */
    private void createThreads() {
        syncThread = new HandlerThread("SyncBTDataHandlerThread_" + System.currentTimeMillis());
        syncThread.start();
        syncHandler = new SyncMessageHandler(syncThread.getLooper());
        timeoutThread = new HandlerThread("TimeOutThread_" + System.currentTimeMillis());
        timeoutThread.start();
        // Handles only MSG_TIME_OUT. The message is armed by startTimeOut and removed by
        // stopTimeOut, so it fires only if no stage cleared it within 180 seconds.
        timeoutHandler = new Handler(timeoutThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Logger.info(TAG, "mTimeoutHandler " + msg.what);
                if (msg.what == MSG_TIME_OUT) {
                    Logger.info(TAG, "收到超时");
                    // The device side is turned off first, so no further Bluetooth stage callbacks
                    // feed into the run being abandoned.
                    BtSyncManager.getInstance().setEnabled(false);
                    stopTimeOut();
                    // reportSyncStatus clears syncing on FAIL. Saving the value here lets it be
                    // restored so that cancelSync, which does nothing unless syncing is true,
                    // still runs its cleanup.
                    boolean wasSyncing = syncing;
                    reportSyncStatus(SyncProgressStatus.FAIL, SyncErrorCode.SYNC_SLEEP_HEARTBEAT_TIMEOUT, "TIMEOUT");
                    syncing = wasSyncing;
                    // Runs after the FAIL report, so the caller's ProgressCallback receives the
                    // timeout before cancelSync drops it.
                    cancelSync();
                }
            }
        };
    }


    /***********************************************************************************************
     * other interface
     ***********************************************************************************************/

    public void registerSyncCallback(ProgressCallback callbacks) {
        // Replaces any earlier callback. Passing null makes beginSyncData return without starting.
        synchronized (syncLock) {
            Logger.info(TAG, "registerSyncCallback");
            syncCallback = callbacks;
        }
    }

    public void registerRefreshCallback(SyncStateListener refresh) {
        synchronized (syncLock) {
            Logger.info(TAG, "registerRefreshCallback");
            refreshCallback = refresh;
        }
    }

    /**
     * Only announces BEGIN to the refresh listener and clears stored error codes. It does not
     * start a sync; beginSyncData does that.
     */
    public void startRefresh() {
        if (null != refreshCallback) {
            refreshCallback.onResultSyncState(SyncProgressStatus.BEGIN, SyncErrorCode.SUCCESS, "begin");
        }
        ErrorCodeManager.getInstance().clearErrors();
    }

    /**
     * Passes the callback straight to the health service's authorization request. Nothing in this
     * class keeps it.
     */
    public void registerDataListener(SuccessCallback<String> successCallback) {
        HealthKitService.getInstance().requestAuthorization(successCallback);
    }

    /**
     * The returned Disposable lets the caller stop the subscription. The response reaches the
     * caller first, and only then is it cached.
     */
    public Disposable queryDayStatistic(final String beginDay, final ResponseCallback<OsaAppOutputSResp> callBack) {
        return OfflineDataManager.getInstance().getDayStatisticData(beginDay)
                .subscribe(new io.reactivex.functions.Consumer<OsaAppOutputSResp>() {
                    @Override
                    public void accept(OsaAppOutputSResp response) throws Exception {
                        callBack.onResponse(response);
                        // Only successful answers that did not come from a local file are pushed
                        // into the offline cache. Local results are not written back to it.
                        if(response.getSuccess() && !response.getIsLocalFile()){
                            OfflineDataManager.getInstance().addUpdateMsg(response.getData());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * Same pattern as queryDayStatistic, for a date range: callback first, then caching of fresh,
     * non-local data.
     */
    public Disposable queryStatistics(final String beginDay, final String endDay, final ResponseCallback<OsaStatisticsInfoResp> callBack) {
        Logger.info(TAG,"startDate:"+beginDay+"endDate:"+endDay);
        return OfflineDataManager.getInstance().getWeekOrMonthStatisticData(beginDay, endDay)
                .subscribe(new io.reactivex.functions.Consumer<OsaStatisticsInfoResp>() {
                    @Override
                    public void accept(OsaStatisticsInfoResp response) throws Exception {
                        callBack.onResponse(response);
                        // The week/month variants also require non-null data, because they read
                        // getItems() from it.
                        if(response.getSuccess() && !response.getIsLocalFile() && response.getData() != null){
                            OfflineDataManager.getInstance().addOsaItemMsg(response.getData().getItems());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable);
                    }
                });

    }

    /**
     * Heart rate range query. The caller gets every response or error, and fresh remote items are
     * also added to the offline heart cache.
     */
    public Disposable queryHeartInfo(final String beginDay, final String endDay, final ResponseCallback<OsaHeartInfoResp> callBack) {
        return OfflineDataManager.getInstance().getWeekOrMonthHrData(beginDay, endDay)
                .subscribe(new io.reactivex.functions.Consumer<OsaHeartInfoResp>() {
                    @Override
                    public void accept(OsaHeartInfoResp response) throws Exception {
                        callBack.onResponse(response);
                        if(response.getSuccess() && !response.getIsLocalFile() && response.getData() != null){
                            OfflineDataManager.getInstance().addHeartMsg(response.getData().getItems());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * SpO2 range query with the same callback-then-cache order as queryHeartInfo.
     */
    public Disposable querySpo2Info(final String beginDay, final String endDay, final ResponseCallback<OsaSpo2InfoResp> callBack) {
        return OfflineDataManager.getInstance().getWeekOrMonthSpo2Data(beginDay, endDay)
                .subscribe(new io.reactivex.functions.Consumer<OsaSpo2InfoResp>() {
                    @Override
                    public void accept(OsaSpo2InfoResp response) throws Exception {
                        callBack.onResponse(response);
                        if(response.getSuccess() && !response.getIsLocalFile() && response.getData() != null){
                            OfflineDataManager.getInstance().addSpo2Msg(response.getData().getItems());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * Delegates to OfflineDataManager.reset. This class holds no cached data of its own.
     */
    public void clearLocalData() {
        OfflineDataManager.getInstance().reset();
    }

    /**
     * Delegates file removal to OfflineDataManager and only logs here.
     */
    public void deleteAllFile(){
        Logger.info(TAG,"deleteAllFile");
        OfflineDataManager.getInstance().deleteAllOfflineFiles();
    }

    /**
     * Prefetches and caches statistics for the last three nights and for the range from the first
     * day of last month to today. Unlike the query methods, it caches any successful result,
     * including ones read from local files.
     */
    public void initLocalData() {
        Logger.info(TAG,"initLocalData");
        // i = 0, 1, 2 gives one day query each for the current night and the two before it.
        for (int i = 0; i < 3; i++) {
            final String currentDayStr = ApneaDataUtils.nightDateString(i);
            Logger.debug(TAG,"initLocalData getDayStatisticData:"+currentDayStr);
            OfflineDataManager.getInstance().getDayStatisticData(currentDayStr).subscribe(new io.reactivex.functions.Consumer<OsaAppOutputSResp>() {
                @Override
                public void accept(OsaAppOutputSResp osaAppOutputSResp) throws Exception {
                    // Errors are only logged. A failed day does not stop the other prefetches.
                    if (osaAppOutputSResp.getSuccess()) {
                        OfflineDataManager.getInstance().addUpdateMsg(osaAppOutputSResp.getData());
                    }
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.info("initLocalData getDayStatisticData error:"+throwable.getMessage());
                }
            });
        }
        // Range example: if the month before the current one started on its day 1, the range spans
        // that day through the current night, so the heart, SpO2 and statistics queries below
        // share the same bounds.
        String initFirstOfLastMonthStr = ApneaDataUtils.firstDayOfLastMonthString();
        String currentDayStr = ApneaDataUtils.nightDateString(0);
        Logger.info(TAG,"initLocalData beginDayStr:"+initFirstOfLastMonthStr+" endDayStr:"+currentDayStr);
        OfflineDataManager.getInstance().getWeekOrMonthHrData(initFirstOfLastMonthStr, currentDayStr).subscribe(new io.reactivex.functions.Consumer<OsaHeartInfoResp>() {
            @Override
            public void accept(OsaHeartInfoResp response) throws Exception {
                if(response.getSuccess() && response.getData() != null){
                    OfflineDataManager.getInstance().addHeartMsg(response.getData().getItems());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(TAG,"initLocalData getWeekOrMonthHrData error:"+throwable.getMessage());
            }
        });
        OfflineDataManager.getInstance().getWeekOrMonthSpo2Data(initFirstOfLastMonthStr, currentDayStr).subscribe(new io.reactivex.functions.Consumer<OsaSpo2InfoResp>() {
            @Override
            public void accept(OsaSpo2InfoResp response) throws Exception {
                if(response.getSuccess() && response.getData() != null){
                    OfflineDataManager.getInstance().addSpo2Msg(response.getData().getItems());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(TAG,"initLocalData getWeekOrMonthSpo2Data error:"+throwable.getMessage());
            }
        });

        OfflineDataManager.getInstance().getWeekOrMonthStatisticData(initFirstOfLastMonthStr, currentDayStr).subscribe(new io.reactivex.functions.Consumer<OsaStatisticsInfoResp>() {
            @Override
            public void accept(OsaStatisticsInfoResp response) throws Exception {
                if(response.getSuccess() && response.getData() != null){
                    // The start of the prefetched range is stored only when the statistics query
                    // succeeds with data.
                    PreferenceHelper.putString("ApneaFirstLoginTime",initFirstOfLastMonthStr);
                    OfflineDataManager.getInstance().addOsaItemMsg(response.getData().getItems());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.info("initLocalData getWeekOrMonthStatisticData error:"+throwable.getMessage());
            }
        });


        // Set regardless of whether any of the queries above succeeded.
        PreferenceHelper.putBoolean("ApneaFirstLogin",true);
    }

    /**
     * Preconditions: a ProgressCallback must be registered and no sync may be running. Otherwise
     * the call only logs, or reports INRUNNING_ERR, and returns.
     */
    public void beginSyncData() {
        if (null == syncCallback) {
            Logger.info(TAG, "beginSyncData callback is null");
            return;
        }
        if (syncing) {
            Logger.info(TAG, "sync task is running");
            // Reported as reportSyncStatus does, without stopping the running sync's timeout or
            // clearing its syncing flag.
            ErrorCodeManager.getInstance().setErrorCode(SyncErrorCode.INRUNNING_ERR);
            syncCallback.onSyncStatus(SyncProgressStatus.FAIL, SyncErrorCode.INRUNNING_ERR, "In Running");
            if (null != refreshCallback) {
                refreshCallback.onResultSyncState(SyncProgressStatus.FAIL, SyncErrorCode.INRUNNING_ERR, "In Running");
            }
            return;
        }
        // Always true here, because the null case returned above. The caller sees BEGIN now and
        // again with "beginSync" once refreshUploadTime runs.
        if (syncCallback != null) {
            Logger.info(TAG, "sync task is begin");
            syncCallback.onSyncStatus(SyncProgressStatus.BEGIN, SyncErrorCode.SUCCESS, "begin");
        }

        // Set before the threads are rebuilt, so a second call arriving meanwhile hits the
        // in-running branch.
        syncing = true;
        // Creates the handlers used on the next two lines. Reordering this after them would post
        // to null handlers.
        releaseThreads();
        // Enters the chain at its first stage. Everything after it proceeds through messages that
        // each stage posts on completion.
        syncHandler.sendEmptyMessage(MSG_REFRESH_UPLOAD_TIME);
        startTimeOut();
    }


    /**
     * 启动超时
     */
    public void startTimeOut() {
        // Clears any earlier pending timeout first, so at most one MSG_TIME_OUT is queued and the
        // 180 s window restarts from now.
        stopTimeOut();
        // 180 * 1000 = 180,000 ms, so the timeout fires three minutes after the last start unless
        // stopTimeOut runs first.
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, 180 * 1000);
        Logger.info(TAG, "startTimeOut");
    }

    /**
     * 停止超时
     */
    public void stopTimeOut() {
        Logger.info(TAG, "stopTimeOut");
        // Removes only the pending timeout message. The timeout thread itself keeps running until
        // the next releaseThreads.
        timeoutHandler.removeMessages(MSG_TIME_OUT);
    }

    /**
     * First stage: reports BEGIN again, then computes the sync window, which posts MSG_SYNC_SLEEP.
     */
    private void refreshUploadTime() {
        Logger.info(TAG, "refreshUploadTime()");
        if (syncCallback != null) {
            syncCallback.onSyncStatus(SyncProgressStatus.BEGIN, SyncErrorCode.SUCCESS, "beginSync");
        }
        determineSyncRange();
    }

    /**
     * Algorithm stage, posted after the RRI stage finishes. A synchronous exception while starting
     * it is turned into a FAIL with ALG_UNKNOWN_ERR.
     */
    private void startRunAlg() {
        Logger.info(TAG, "startRunAlg.");
        try {
            if (syncCallback != null) {
                syncCallback.onSyncStatus(SyncProgressStatus.START_SYNC_ALG, SyncErrorCode.SUCCESS, "startAlgData");
            }
            startAlgCompute();
        } catch (Exception e) {
            // Cleared before reporting. reportSyncStatus clears it on FAIL as well, so the run is
            // marked ended either way.
            syncing = false;
            reportSyncStatus(SyncProgressStatus.FAIL, SyncErrorCode.ALG_UNKNOWN_ERR, "sync fail");
            Logger.info(TAG, e.getMessage());
        }
    }

    /**
     * Each per-day result is forwarded as a REFRESH status carrying the day string and as an
     * onRefresh to the listener. Completion statuses decide whether the run writes its record or
     * finishes without one.
     */
    private void startAlgCompute(){
        AlgorithmDataManager.getInstance().startCompute(new OsaOutputCallback() {
            @Override
            public void onOutput(String dayStr, OsaAppOutputS output) {
                // Called once per computed day. The day string is passed to the progress callback
                // as the message text.
                Logger.info(TAG, "startCompute onRefresh dayStr:" + dayStr);
                if (null != syncCallback) {
                    syncCallback.onSyncStatus(SyncProgressStatus.REFRESH, SyncErrorCode.SUCCESS, dayStr);
                } else {
                    Logger.warn(TAG, "startRunAlg callback == null");
                }

                // 数据刷新回调
                if(null != refreshCallback) {
                    refreshCallback.onRefresh(output);
                } else {
                    Logger.warn(TAG, "startRunAlg refreshCallback == null");
                }
            }

            @Override
            public void onSyncStatus(SyncProgressStatus status, int errcode, String msg) {
                Logger.info(TAG, "on progress: " + status.name() + ", msg:" + msg);
                // Every status goes through reportSyncStatus, which acts only on FAIL. Non-failure
                // statuses are handled by the checks below.
                reportSyncStatus(status, errcode, msg);
                // Only the normal algorithm finish advances to MSG_WRITE_RECORD, and so only this
                // path stores a new successful-sync time.
                if (SyncProgressStatus.FINISH_SYNC_ALG.equals(status)) {
                    if (null != syncCallback) {
                        syncCallback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_ALG, SyncErrorCode.SUCCESS, "finishAlgData");
                    }
                    syncHandler.sendEmptyMessage(MSG_WRITE_RECORD);
                }

                // Empty sleep or OSA data ends the run through finishAlgSync without writing a
                // record. The next sync's window is then computed from the older stored time.
                if(SyncProgressStatus.NOSLEEPDATA.equals(status)){
                    Logger.info(TAG, "科学睡眠为空");
                    finishAlgSync(errcode,msg);
                }
                if(SyncProgressStatus.NOOSADATA.equals(status)){
                    Logger.info(TAG, "OSA数据为空");
                    finishAlgSync(errcode, msg);
                }
            }

            @Override
            public void onProgress(int cur, int total) {
                if (null != syncCallback) {
                    syncCallback.onProgress(cur, total);
                }

            }
        });
    }

    /**
     * Ends a run that had no data as FINISH rather than FAIL, keeping the given error code. Fatal
     * codes are also stored and reported to the refresh listener as FAIL.
     */
    private void finishAlgSync(int errcode,String msg) {
        // Non-fatal codes (permission or health-authorization) are passed to the progress callback
        // but are not stored as sync errors.
        if (!isNonFatalErrorCode(errcode)) {
            ErrorCodeManager.getInstance().setErrorCode(errcode);
        }
        if (null != syncCallback) {
            syncCallback.onSyncStatus(SyncProgressStatus.FINISH, errcode, msg);
        }
        if (null != refreshCallback && !isNonFatalErrorCode(errcode)) {
            refreshCallback.onResultSyncState(SyncProgressStatus.FAIL, errcode, msg);
        }
        // Clears the flag, so a new beginSyncData is accepted from here on.
        syncing = false;
    }

    /**
     * 1)如果最后一次同步时间超过3天，则取3天前开始同步
     * 2)如果没有同步记录，则取3天前开始同步，但不早于注册时间
     */
    private void determineSyncRange() {
        // Rule: start ten minutes before the last successful sync, but never more than about three
        // nights back. With no usable record, start three nights back, but not before the
        // registration time.
        final long lastSyncTime = recordDao.getLastOperateTime(OperateEnum.SYNC_BT_DATA_OK);
        final long btSyncOffset = 10 * 60 * 1000;
        // The 10-minute offset (600,000 ms) makes windows overlap. For example, a last success at
        // 08:00 gives a start at 07:50.
        long lastTime = lastSyncTime - btSyncOffset;
        syncEndDate = new Date();
        // A non-positive lastTime is treated as having no earlier sync and falls to the else
        // branch.
        if (lastTime > 0) {
            // Example: a last sync 4 days ago gives a gap of about 345,600,000 ms. That exceeds
            // 259,200,000, so the start falls back to three nights back instead of four days.
            if ((syncEndDate.getTime() - lastTime) > MAX_SYNC_TIME) {
                Logger.info(TAG, "> MAX_SYNC_TIME");
                syncStartDate = ApneaDataUtils.startOfNightDate(3);
            } else {
                syncStartDate = new Date(lastTime);
            }
        } else {
            // With no sync history, the window begins at the three-nights-back start and is only
            // moved later, never earlier.
            syncStartDate = ApneaDataUtils.startOfNightDate(3);
            long prev = PreferenceHelper.getLong("register_time", 0L);
            if (prev > 0) {
                // If registration was more recent than three nights back, the window starts at the
                // registration time instead. A stored value of 0 (absent) skips this check.
                if (syncStartDate.getTime() < prev) {
                    Logger.info(TAG, "< registerTime");
                    syncStartDate = new Date(prev);
                }
            }
        }
        Logger.info(TAG, "begin sync bt time: " + syncStartDate.getTime() + " time:" + TimeUtils.formatTime(syncStartDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
        Logger.info(TAG, "end sync bt time: " + syncEndDate.getTime() + " time:" + TimeUtils.formatTime(syncEndDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
        // The window is now fixed for this run. The sleep stage is the next step, and it reads
        // both dates.
        syncHandler.sendEmptyMessage(MSG_SYNC_SLEEP);
    }


    /**
     * 同步睡眠数据
     */
    private void startSleepSync() {
        Logger.info(TAG, "startSleepSync");
        if (null != syncCallback) {
            syncCallback.onSyncStatus(SyncProgressStatus.START_SYNC_SLEEPDATA, SyncErrorCode.SUCCESS, "beginSyncSleepData");
        }
        // Any value or status from the sleep sync removes the pending timeout. No later stage in
        // this class re-arms it.
        BtSyncManager.getInstance().syncSleepData(syncStartDate, syncEndDate, new ValueCallback<List<DsStateT>>() {
            @Override
            public void onValue(List<DsStateT> value) {
                // The delivered list is not used here; this callback only stops the timeout.
                stopTimeOut();
            }

            @Override
            public void onSyncStatus(SyncProgressStatus stage, int errcode, String msg) {
                // Cleared even on a FAIL status, which reportSyncStatus would otherwise clear as
                // well.
                stopTimeOut();
                Logger.info(TAG, "startSleepSync SyncProgressStatus:" + stage.name() + "," + msg);
                reportSyncStatus(stage, errcode, "syncsleep:" + msg);
                if (SyncProgressStatus.FINISH_SYNC_SLEEPDATA.equals(stage)) {
                    if (null != syncCallback) {
                        syncCallback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_SLEEPDATA, SyncErrorCode.SUCCESS, "finishSyncSleepData");
                    }
                    // An exception from starting the cloud upload is logged and swallowed, so the
                    // chain still posts MSG_SYNC_SPO2.
                    try{
                        Logger.info(TAG, "begin uploadSleepData");
                        // 开始上传睡眠数据到服务器
                        CloudSyncManager.getInstance().startSleepUpload();
                    }catch (Exception e){
                        Logger.info(TAG, "SyncCloudManager uploadSleepData");
                    }
                    syncHandler.sendEmptyMessage(MSG_SYNC_SPO2);
                }
                // No sleep data reports FINISH and clears syncing through finishAlgSync. The SpO2
                // stage is still posted, so the device stages continue after that report.
                if(SyncProgressStatus.NOSLEEPDATA.equals(stage)){
                    Logger.info(TAG, "科学睡眠为空");
                    finishAlgSync(errcode,msg);
                    // The same SpO2 stage is posted as on the normal finish path.
                    syncHandler.sendEmptyMessage(MSG_SYNC_SPO2);
                }
            }

            @Override
            public void onProgress(int cur, int total) {
                if (null != syncCallback) {
                    syncCallback.onProgress(cur, total);
                }
            }
        });
    }

    /**
     * 同步血氧数据
     */
    private void startSpo2Sync() {
        Logger.info(TAG, "startSpo2Sync");
        if (null != syncCallback) {
            syncCallback.onSyncStatus(SyncProgressStatus.START_SYNC_OSADATA, SyncErrorCode.SUCCESS, "beginSyncOsaData");
        }
        // Uses the same window as the sleep stage. Only status and progress callbacks matter here,
        // because onValue is empty.
        BtSyncManager.getInstance().syncSpo2Data(syncStartDate, syncEndDate, new ValueCallback<List<OsaSpo2DataBufferS>>() {

            @Override
            public void onSyncStatus(SyncProgressStatus stage, int errcode, String msg) {
                Logger.info(TAG, "startOSASync SyncProgressStatus:" + stage.name() + "," + msg);
                reportSyncStatus(stage, errcode, "synspo:" + msg);

                // Only FINISH_SYNC_SPO2_DATA advances to the RRI stage. Other non-failure statuses
                // leave the chain waiting for further callbacks.
                if (SyncProgressStatus.FINISH_SYNC_SPO2_DATA.equals(stage)) {
                    if (null != syncCallback) {
                        syncCallback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_SPO2_DATA, SyncErrorCode.SUCCESS, "finishSyncOsaData");
                    }
                    try{
                        Logger.info(TAG, "begin uploadRawDataCloud");
                        // 开始上传原始数据到服务器
                        CloudSyncManager.getInstance().startSpo2Upload();
                    }catch (Exception e){
                        Logger.info(TAG, "SyncCloudManager uploadSleepData");
                    }
                    // Posted after the upload attempt, whose exceptions are swallowed, so an
                    // upload failure does not stop the chain.
                    syncHandler.sendEmptyMessage(MSG_SYNC_RRI);
                }
            }

            @Override
            public void onProgress(int cur, int total) {
                if (null != syncCallback) {
                    syncCallback.onProgress(cur, total);
                }
            }

            @Override
            public void onValue(List<OsaSpo2DataBufferS> value) {
            }
        });
    }

    /**
     * 同步心率变异数据
     */
    private void startRriSync() {
        Logger.info(TAG, "startRriSync");
        if (null != syncCallback) {
            // Reports the same START_SYNC_OSADATA stage as the SpO2 sync, so a listener cannot
            // tell these two starts apart by status.
            syncCallback.onSyncStatus(SyncProgressStatus.START_SYNC_OSADATA, SyncErrorCode.SUCCESS, "beginSyncOsaData");
        }
        BtSyncManager.getInstance().syncRriData(syncStartDate, syncEndDate, new ValueCallback<List<OsaRriResultS>>() {
            @Override
            public void onValue(List<OsaRriResultS> value) {
            }

            @Override
            public void onSyncStatus(SyncProgressStatus stage, int errcode, String msg) {
                Logger.info(TAG, "startRRISync SyncProgressStatus:" + stage.name() + "," + msg);
                reportSyncStatus(stage, errcode, "syncrri:" + msg);
                // The RRI finish is the last device stage. It advances to the algorithm run on the
                // sync thread.
                if (SyncProgressStatus.FINISH_SYNC_RRI_DATA.equals(stage)) {
                    if (null != syncCallback) {
                        syncCallback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_RRI_DATA, SyncErrorCode.SUCCESS, "finishSyncOsaData");
                    }
                    try{
                        Logger.info(TAG, "begin uploadRawDataCloud");
                        // 开始上传原始数据到服务器
                        CloudSyncManager.getInstance().startRriUpload();
                    }catch (Exception e){
                        Logger.info(TAG, "SyncCloudManager uploadSleepData");
                    }

                    // The algorithm runs after all three device stages and their upload attempts
                    // have been issued.
                    syncHandler.sendEmptyMessage(MSG_RUN_ALG);
                }
            }

            @Override
            public void onProgress(int cur, int total) {
                if (null != syncCallback) {
                    syncCallback.onProgress(cur, total);
                }
            }
        });
    }


    /**
     * Reached only after a normal algorithm finish. It stores this run's window end as the new
     * last successful sync time.
     */
    private void writeRecordLog() {
        Logger.info(TAG, "writeRecordLog");
        // Stores syncEndDate, the time the window was fixed, rather than the time the run
        // completes. The next window starts ten minutes before this point.
        recordDao.insertOperateLog(syncEndDate.getTime(), OperateEnum.SYNC_BT_DATA_OK, "success");
        syncHandler.sendEmptyMessage(MSG_SYNC_END);
    }

    /**
     * Only FAIL stages have an effect: the timeout is stopped, the error is recorded and reported,
     * and syncing is cleared. Other stages are just logged.
     */
    private void reportSyncStatus(SyncProgressStatus stage, int errcode, String msg) {
        Logger.info(TAG, "status:" + stage + ", errCode:" + errcode + ", msg:" + msg);
        // Any stage callback above can trigger this with FAIL, so this is the one place a device
        // or algorithm failure ends the run.
        if (SyncProgressStatus.FAIL.equals(stage)) {
            stopTimeOut();
            // Non-fatal codes skip error storage and the refresh listener, but the progress
            // callback below still gets them.
            if (!isNonFatalErrorCode(errcode)) {
                ErrorCodeManager.getInstance().setErrorCode(errcode);
            }
            if (null != syncCallback) {
                syncCallback.onSyncStatus(SyncProgressStatus.FAIL, errcode, msg);
            }
            if (null != refreshCallback && !isNonFatalErrorCode(errcode)) {
                refreshCallback.onResultSyncState(SyncProgressStatus.FAIL, errcode, msg);
            }
            // Clearing the flag lets a new beginSyncData proceed. The timeout handler relies on
            // restoring it afterwards.
            syncing = false;
        }
    }


    /**
     * 取消同步
     */
    public void cancelSync() {
        if (syncing) {
            Logger.info(TAG, "cancelSync");
            syncing = false;
            HealthKitService.stopTimeOut();
            FileTransferReceiver.reset();
            // After a cancel, beginSyncData returns early until a new ProgressCallback is
            // registered. Nothing happens unless a sync is running.
            syncCallback = null;
        }
    }

    /**
     * True from beginSyncData until a FAIL report, a no-data finish, MSG_SYNC_END or cancelSync.
     */
    public boolean isSyncing() {
        return syncing;
    }


    /**
     * Dispatches each stage message to its stage method on syncThread. Unknown codes, including
     * the 0 sent by releaseThreads, do nothing.
     */
    private class SyncMessageHandler extends Handler {
        public SyncMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every received stage code is logged, which traces the order in which the chain
            // actually ran.
            Logger.info(TAG, "rec msg :" + msg.what);
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_UPLOAD_TIME:
                    refreshUploadTime();
                    break;
                case MSG_SYNC_SLEEP:
                    startSleepSync();
                    break;
                // Final step of a normal run: clears syncing first, then reports FINISH with
                // SUCCESS.
                case MSG_SYNC_END:
                    syncing = false;
                    if(null != syncCallback){
                        syncCallback.onSyncStatus(SyncProgressStatus.FINISH, SyncErrorCode.SUCCESS, "FINISH");
                    }
                    break;
                // Starts the algorithm asynchronously through AlgorithmDataManager. Its callbacks
                // later post MSG_WRITE_RECORD or finish the run.
                case MSG_RUN_ALG:
                    startRunAlg();
                    // syncing stays set while results are still arriving; it is cleared when the
                    // run ends (SYNC_END, a no-data finish or a FAIL report).
                    break;
                case MSG_SYNC_SPO2:
                    startSpo2Sync();
                    break;
                case MSG_SYNC_RRI:
                    startRriSync();
                    break;
                case MSG_WRITE_RECORD:
                    writeRecordLog();
                    break;
                // Message 0 from releaseThreads and any unknown code end here with no effect.
                default:
                    break;
            }
        }
    }

    /**
     * 判断是否为非致命错误码
     */
    public static boolean isNonFatalErrorCode(int errorCode) {
        // Exactly three codes count as non-fatal. Any other code, including SUCCESS, returns
        // false.
        return errorCode == SyncErrorCode.ERR_PERMISSION
                || errorCode == DeviceConnectState.ERR_PERMISSION
                || errorCode == SyncErrorCode.ERR_HEALTHKIT_AUTH;
    }

}

/*
 * Runs three device syncs, each started from a protected entry point that wraps its worker in a
 * try/catch and turns a thrown exception into a FAIL status. The SpO2 and RRI workers send a file
 * command with second-based bounds and react in a StatusListener. On data they insert raw rows
 * plus new time-range summaries, skip points that stored summaries already cover, and split ranges
 * at five-minute gaps. The sleep worker turns the enabled flag on, asks the health service to
 * sync, then fetches segments for a bounded window and drops those ending before the registration
 * time.
 */
package com.study.apnea.manager;

import com.study.apnea.manager.base.DeviceCommand;
import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.manager.callback.StatusListener;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.callback.ValueCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.manager.storage.DataDbService;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.model.bean.db.OperateEnum;
import com.study.apnea.model.bean.db.RriDataSummary;
import com.study.apnea.model.bean.db.RriRawDataDb;
import com.study.apnea.model.bean.db.Spo2DataSummary;
import com.study.apnea.model.bean.db.Spo2RawDataDb;
import com.study.apnea.rest.model.bean.AppDotInfo;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.convert.ApneaDataUtils;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Pulls SpO2 and RRI files from the device through HealthKitService and sleep segments from the
 * health service, stores them through DataDbService, and reports each stage to a ValueCallback.
 * The enabled flag gates the SpO2 and RRI syncs and the sleep callbacks.
 */
public class BtSyncManager {
    /**
     * Set only by getInstance, but the constructor is public, so other instances with their own
     * flag and store can exist.
     */
    private static volatile BtSyncManager instance;
    private HealthKitService client;
    private DataDbService store;
    /**
     * Starts false, so SpO2 and RRI syncs do nothing until setEnabled(true) or a sleep sync sets
     * it. Sleep callbacks read it when they fire, not when the sync starts.
     */
    private boolean enabled;
    private final int timeoutMs = 300000;
    
    public BtSyncManager() {
        this.client = HealthKitService.getInstance();
        this.store = new DataDbServiceImpl();
    }
    
    /**
     * Double-checked locking on the class object; the volatile field makes the published instance
     * visible to other threads.
     */
    protected static BtSyncManager getInstance() {
        if (BtSyncManager.instance != null) {
            return BtSyncManager.instance;
        }
        synchronized (BtSyncManager.class) {
            if (BtSyncManager.instance != null) {
                return BtSyncManager.instance;
            }
            BtSyncManager.instance = new BtSyncManager();
            return BtSyncManager.instance;
        }
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * When disabled this returns without calling the callback at all. Only exceptions that surface
     * while doSyncSpo2 runs are caught here; they are reported as FAIL with SYNC_OSADATA_ERR.
     */
    protected void syncSpo2Data(final Date beginDate, final Date endDate, final ValueCallback callback) {
        if (!this.enabled) {
            return;
        }
        Logger.info("SyncBTDataManager", "开始同步血氧：begin to sync spo2 data.");
        try {
            this.doSyncSpo2(callback, beginDate, endDate);
        }
        catch (Exception e) {
            callback.onSyncStatus(SyncProgressStatus.FAIL, SyncErrorCode.SYNC_OSADATA_ERR, "sync fail");
            Logger.info("SyncBTDataManager", e.getMessage());
        }
    }
    
    /**
     * START status goes out before the time check, so a bad range yields START followed by FAIL
     * 10011. Equal dates pass. Bounds are sent in whole seconds by integer division, e.g. 90_500
     * ms becomes 90.
     */
    private void doSyncSpo2(final ValueCallback callback, final Date beginDate, final Date endDate) {
        callback.onSyncStatus(SyncProgressStatus.START_SYNC_OSADATA, SyncErrorCode.SUCCESS, "");
        Logger.info("SyncBTDataManager", "同步血氧的起始时间beginSyncOSAData() beginDate :" + beginDate + ",同步血氧的截止时间endDate:" + endDate);
        if (endDate.before(beginDate)) {
            callback.onSyncStatus(SyncProgressStatus.FAIL, 10011, "Time error");
            return;
        }
        final DeviceCommand command = new DeviceCommand(DeviceCommandConstant.COMMAND_TYPE, beginDate.getTime() / 1000L, endDate.getTime() / 1000L, DeviceCommandConstant.SPO2_FILE_TYPE);
        command.setFileName("osa_spo2_data.bin");
        this.client.sendDeviceCommandForFile(command, new StatusListener() {
            @Override
            public void notifyCodeMessage(final int code, final String msg) {
                // Device failure: report a dot, pass the device's code through as FAIL, and log
                // the failure keyed by the end time.
                BtSyncManager.this.reportSyncFailure();
                callback.onSyncStatus(SyncProgressStatus.FAIL, code, "Sync SPO2 fail!");
                BtSyncManager.this.store.insertOperateLog(endDate.getTime(), OperateEnum.SYNC_BT_OSA_DATA_FAIL, "failed");
            }
            
            @Override
            public void notifyCode(final int code) {
                // Progress is tagged 6 for SpO2; the RRI listener uses 5.
                callback.onProgress(6, code);
            }
            
            @Override
            public void notifyData(final Object data) {
                // Null data skips the insert and onValue, but success is still logged and
                // FINISH_SYNC_SPO2_DATA is still sent. The cast is unchecked, so element types are
                // first checked when insertSpo2Data reads them.
                if (data != null) {
                    final List<OsaSpo2DataBufferS> spo2Datas = (List<OsaSpo2DataBufferS>)data;
                    BtSyncManager.this.insertSpo2Data(spo2Datas);
                    callback.onValue(spo2Datas);
                }
                BtSyncManager.this.store.insertOperateLog(endDate.getTime(), OperateEnum.SYNC_SPO2_DATA_OK, "success");
                callback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_SPO2_DATA, SyncErrorCode.SUCCESS, "success");
                Logger.info("SyncBTDataManager", "结束同步血氧：end to sync spo2 data.");
            }
        });
    }
    
    /**
     * Shared by every sync failure path: the SpO2 and RRI listeners and the sleep onFailure.
     */
    private void reportSyncFailure() {
        final AppDotInfo dot = new AppDotInfo();
        dot.setType("SYNC");
        dot.setParamName("sync_fail");
        dot.setParamValue("data_fail");
        AppDotReporter.getInstance().report(dot);
    }
    
    /**
     * Filters out points inside stored summaries, writes the rest as raw rows, and groups them
     * into new summary ranges closed at five-minute gaps. Example with uncovered points at
     * 1_000_000, 1_060_000 and 1_500_000: the first opens the range; the second is 60_000 later,
     * so it extends the range. The third is 440_000 later, so it closes [1_000_000, 1_060_000] and
     * opens a new range. After the loop, [1_500_000, 1_500_000] is added.
     */
    private void insertSpo2Data(final List<OsaSpo2DataBufferS> datas) {
        Logger.info("SyncBTDataManager", "开始插入血氧数据到数据库");
        if (datas != null && !datas.isEmpty()) {
            final List<Spo2RawDataDb> rawDatas = new ArrayList<Spo2RawDataDb>();
            // The first element's time bounds the summary lookup, and the gap test takes the list
            // as time-ordered: an earlier timestamp gives a negative gap, which never closes a
            // range.
            final long earlyTime = datas.get(0).getStartTimeStamp();
            final String uuid = this.getDeviceUuid();
            final List<Spo2DataSummary> summaries = this.store.getSpo2DataSummaries(earlyTime);
            final List<Spo2DataSummary> newSummaries = new ArrayList<Spo2DataSummary>();
            long lastTime = 0L;
            long startTime = 0L;
            for (final OsaSpo2DataBufferS data : datas) {
                if (!this.isSpo2Covered(summaries, data.getStartTimeStamp())) {
                    // Zero means no range is open yet, so a point with timestamp 0 cannot open
                    // one.
                    if (startTime == 0L) {
                        startTime = data.getStartTimeStamp();
                    }
                    // a gap of five minutes or more closes the current summary range
                    final boolean closesRange = lastTime != 0L && data.getStartTimeStamp() - lastTime >= 300000L;
                    // Closing writes the range that ended at the previous point; the current point
                    // then becomes both start and end of the next range.
                    if (closesRange) {
                        final Spo2DataSummary summary = new Spo2DataSummary();
                        summary.setStartTime(startTime);
                        summary.setEndTime(lastTime);
                        summary.setUuid(uuid);
                        newSummaries.add(summary);
                        Logger.info("SyncBTDataManager", "add spo2 summary ,startTime =" + startTime + ",EndTime=" + lastTime);
                        startTime = data.getStartTimeStamp();
                        lastTime = data.getStartTimeStamp();
                    }
                    else {
                        lastTime = data.getStartTimeStamp();
                    }
                    rawDatas.add(ApneaDataUtils.toSpo2RawDataDb(data));
                }
                else {
                    Logger.info("SyncBTDataManager", "filter spo2 data=" + data.getStartTimeStamp());
                }
            }
            // Flushes the still-open range. A single uncovered point gives a summary whose start
            // equals its end.
            if (lastTime != 0L && startTime != 0L) {
                final Spo2DataSummary lastSummary = new Spo2DataSummary();
                lastSummary.setStartTime(startTime);
                lastSummary.setEndTime(lastTime);
                lastSummary.setUuid(uuid);
                newSummaries.add(lastSummary);
                Logger.info("SyncBTDataManager", "add spo2 summary ,startTime =" + startTime + ",EndTime=" + lastTime);
            }
            if (!newSummaries.isEmpty()) {
                this.store.insertSpo2DataSummaries(newSummaries.toArray(new Spo2DataSummary[newSummaries.size()]));
            }
            // Raw rows are written even when every point was filtered, as an empty array.
            this.store.insertSpo2RawData(rawDatas.toArray(new Spo2RawDataDb[rawDatas.size()]));
        }
        Logger.info("SyncBTDataManager", "结束插入血氧数据到数据库");
    }
    
    /**
     * With no device info the uuid is an empty string, which is then stored on the new summaries.
     */
    private String getDeviceUuid() {
        final DeviceInfo device = DeviceStateKeeper.getDeviceInfo();
        if (device != null) {
            return device.getUUID();
        }
        return "";
    }
    
    /**
     * Both bounds are inclusive; a null or empty list covers nothing, so every point is kept.
     */
    private boolean isSpo2Covered(final List<Spo2DataSummary> summaries, final long time) {
        if (summaries == null || summaries.isEmpty()) {
            return false;
        }
        for (final Spo2DataSummary summary : summaries) {
            if (time <= summary.getEndTime() && time >= summary.getStartTime()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same gating and error handling as syncSpo2Data, including the SYNC_OSADATA_ERR code.
     */
    protected void syncRriData(final Date beginDate, final Date endDate, final ValueCallback callback) {
        if (!this.enabled) {
            return;
        }
        Logger.info("SyncBTDataManager", "开始同步心率数据：begin to sync rri data.");
        try {
            this.doSyncRri(callback, beginDate, endDate);
        }
        catch (Exception e) {
            callback.onSyncStatus(SyncProgressStatus.FAIL, SyncErrorCode.SYNC_OSADATA_ERR, "sync fail");
            Logger.info("SyncBTDataManager", e.getMessage());
        }
    }
    
    /**
     * Mirrors doSyncSpo2 with the RRI file type and file name; START comes before the time check
     * here too.
     */
    private void doSyncRri(final ValueCallback callback, final Date beginDate, final Date endDate) {
        callback.onSyncStatus(SyncProgressStatus.START_SYNC_OSADATA, SyncErrorCode.SUCCESS, "");
        Logger.info("SyncBTDataManager", "同步心率数据起始时间：beginSyncOSAData() beginDate :" + beginDate.getTime() + ":" + beginDate + "同步心率数据截止时间：,endDate:" + endDate.getTime() + ":" + endDate);
        if (endDate.before(beginDate)) {
            callback.onSyncStatus(SyncProgressStatus.FAIL, 10011, "Time error");
            return;
        }
        final DeviceCommand command = new DeviceCommand(DeviceCommandConstant.COMMAND_TYPE, beginDate.getTime() / 1000L, endDate.getTime() / 1000L, DeviceCommandConstant.RRI_FILE_TYPE);
        command.setFileName("osa_rri_data.bin");
        this.client.sendDeviceCommandForFile(command, new StatusListener() {
            @Override
            public void notifyCodeMessage(final int code, final String msg) {
                BtSyncManager.this.reportSyncFailure();
                callback.onSyncStatus(SyncProgressStatus.FAIL, code, "Sync RRI fail!");
                BtSyncManager.this.store.insertOperateLog(endDate.getTime(), OperateEnum.SYNC_BT_OSA_DATA_FAIL, "failed");
            }
            
            @Override
            public void notifyCode(final int code) {
                // Progress is tagged 5 for RRI.
                callback.onProgress(5, code);
            }
            
            @Override
            public void notifyData(final Object data) {
                // As with SpO2, null data still ends with the success log and
                // FINISH_SYNC_RRI_DATA.
                if (data != null) {
                    final List<OsaRriResultS> rriDatas = (List<OsaRriResultS>)data;
                    BtSyncManager.this.insertRriData(rriDatas);
                    callback.onValue(rriDatas);
                }
                BtSyncManager.this.store.insertOperateLog(endDate.getTime(), OperateEnum.SYNC_RRI_DATA_OK, "success");
                callback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_RRI_DATA, SyncErrorCode.SUCCESS, "success");
                Logger.info("SyncBTDataManager", "结束同步心率数据end to sync rri data.");
            }
        });
    }
    
    /**
     * Same filter, grouping and gap rule as insertSpo2Data, using RRI summaries and raw rows.
     */
    private void insertRriData(final List<OsaRriResultS> rriDatas) {
        Logger.info("SyncBTDataManager", "开始插入心率数据到数据库");
        if (rriDatas != null && !rriDatas.isEmpty()) {
            final List<RriRawDataDb> rawDatas = new ArrayList<RriRawDataDb>();
            final long earlyTime = rriDatas.get(0).getStartTimeStamp();
            final String uuid = this.getDeviceUuid();
            final List<RriDataSummary> summaries = this.store.getRriDataSummaries(earlyTime);
            final List<RriDataSummary> newSummaries = new ArrayList<RriDataSummary>();
            long lastTime = 0L;
            long startRangeTime = 0L;
            for (final OsaRriResultS data : rriDatas) {
                if (!this.isRriCovered(summaries, data.getStartTimeStamp())) {
                    if (startRangeTime == 0L) {
                        startRangeTime = data.getStartTimeStamp();
                    }
                    // a gap of five minutes or more closes the current summary range
                    final boolean closesRange = lastTime != 0L && data.getStartTimeStamp() - lastTime >= 300000L;
                    if (closesRange) {
                        final RriDataSummary summary = new RriDataSummary();
                        summary.setStartTime(startRangeTime);
                        summary.setEndTime(lastTime);
                        summary.setUuid(uuid);
                        newSummaries.add(summary);
                        Logger.info("SyncBTDataManager", "add rri summary ,startTime =" + startRangeTime + ",EndTime=" + lastTime);
                        startRangeTime = data.getStartTimeStamp();
                        lastTime = data.getStartTimeStamp();
                    }
                    else {
                        lastTime = data.getStartTimeStamp();
                    }
                    rawDatas.add(ApneaDataUtils.toRriRawDataDb(data));
                }
                else {
                    Logger.info("SyncBTDataManager", "filter rri data=" + data.getStartTimeStamp());
                }
            }
            // Flushes the open range; one uncovered point gives a start-equals-end summary.
            if (lastTime != 0L && startRangeTime != 0L) {
                Logger.info("SyncBTDataManager", "add rri summary2 ,startRangeTime =" + startRangeTime + ",EndTime=" + lastTime);
                final RriDataSummary lastSummary = new RriDataSummary();
                lastSummary.setStartTime(startRangeTime);
                lastSummary.setEndTime(lastTime);
                lastSummary.setUuid(uuid);
                newSummaries.add(lastSummary);
            }
            if (!newSummaries.isEmpty()) {
                this.store.insertRriDataSummaries(newSummaries.toArray(new RriDataSummary[newSummaries.size()]));
            }
            this.store.insertRriRawData(rawDatas.toArray(new RriRawDataDb[rawDatas.size()]));
        }
        Logger.info("SyncBTDataManager", "结束插入心率数据到数据库");
    }
    
    /**
     * Inclusive on both ends; null or empty means nothing is covered.
     */
    private boolean isRriCovered(final List<RriDataSummary> summaries, final long time) {
        if (summaries == null || summaries.isEmpty()) {
            return false;
        }
        for (final RriDataSummary summary : summaries) {
            if (time <= summary.getEndTime() && time >= summary.getStartTime()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * No enabled check here, because doSyncSleep sets the flag itself; thrown exceptions map to
     * SYNC_SLEEPDATA_ERR.
     */
    protected void syncSleepData(final Date beginDate, final Date endDate, final ValueCallback callback) {
        try {
            this.doSyncSleep(callback, beginDate, endDate);
        }
        catch (Exception e) {
            callback.onSyncStatus(SyncProgressStatus.FAIL, SyncErrorCode.SYNC_SLEEPDATA_ERR, "sync fail");
            Logger.info("SyncBTDataManager", e.getMessage());
        }
    }
    
    private void doSyncSleep(final ValueCallback callback, final Date beginDate, final Date endDate) {
        // Side effect: after any sleep sync, later SpO2 and RRI syncs run too. Calling
        // setEnabled(false) before the sleep results arrive silences their callbacks.
        this.enabled = true;
        if (endDate.before(beginDate)) {
            callback.onSyncStatus(SyncProgressStatus.FAIL, 10011, "Time Error");
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Logger.info("SyncBTDataManager", "开始通知运动健康同步科学睡眠数据：health begin to sync....");
        // The result of this health sync is only logged; getSleepData is requested right after,
        // without waiting for it.
        this.client.execHealthSync(new SuccessCallback<String>() {
            @Override
            public void onSuccess(final String msg) {
                this.logSyncComplete(msg);
            }
            
            public void logSyncComplete(final String msg) {
                Logger.info("SyncBTDataManager", "运动健康科学睡眠同步完成，health to sync end....");
            }
            
            @Override
            public void onFailure(final int code, final String errMsg) {
                Logger.info("SyncBTDataManager", "failed to execHealthSync:" + code + "errMsg:" + errMsg);
            }
        });
        final long endTime = endDate.getTime();
        // start one day before the begin date, but look back at most four days from the end
        long startTime = beginDate.getTime() - 86400000L;
        // Example in days: begin 5, end 10 gives a start of 4, a 6-day span over the limit, so the
        // start becomes day 6. Begin 9, end 10 gives a start of 8, a 2-day span, so it is kept.
        startTime = ((endTime - startTime > 345600000L) ? (endTime - 345600000L) : startTime);
        Logger.info("SyncBTDataManager", "开始同步科学睡眠起始时间：beginSyncSleepData() beginDate ::" + TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss") + "截止时间,endDate::" + TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss"));
        this.client.getSleepData(startTime, endTime, new SuccessCallback<List<DsStateT>>() {
            @Override
            public void onSuccess(final List<DsStateT> listSleepData) {
                this.handleSleepData(listSleepData);
            }
            
            // removeStaleSleep edits the list in place, so it must be modifiable, and the size is
            // taken after filtering. If every segment is removed, the result is NOSLEEPDATA rather
            // than FINISH. Otherwise each segment is converted, all are inserted in one call, and
            // onValue gets the filtered list.
            public void handleSleepData(final List<DsStateT> data) {
                if (!BtSyncManager.this.enabled) {
                    return;
                }
                if (data != null) {
                    BtSyncManager.this.removeStaleSleep(data);
                    final int size = data.size();
                    Logger.info("SyncBTDataManager", "get sleep data : " + size);
                    for (final DsStateT segment : data) {
                        Logger.info("SyncBTDataManager", "获取每段睡眠结构入睡时间：" + segment.getStartTime() + "获取每段睡眠结构出睡时间：" + segment.getEndTime());
                    }
                    if (size > 0) {
                        Logger.info("SyncBTDataManager", "睡眠结构体size大于0");
                        final DsStateTDb[] serverDatas = new DsStateTDb[size];
                        for (int i = 0; i < size; ++i) {
                            serverDatas[i] = ApneaDataUtils.toDsStateDb(data.get(i));
                        }
                        BtSyncManager.this.store.insertDsStates(serverDatas);
                        callback.onValue(data);
                        callback.onSyncStatus(SyncProgressStatus.FINISH_SYNC_SLEEPDATA, SyncErrorCode.SUCCESS, "success");
                    }
                    else {
                        Logger.info("SyncBTDataManager", "睡眠结构体size为0");
                        callback.onSyncStatus(SyncProgressStatus.NOSLEEPDATA, SyncErrorCode.NO_SLEEP_ERR, "");
                    }
                    Logger.info("SyncBTDataManager", "科学睡眠同步完成，health to sync end....");
                }
                else {
                    Logger.info("SyncBTDataManager", "睡眠结构体为空");
                    callback.onSyncStatus(SyncProgressStatus.NOSLEEPDATA, SyncErrorCode.NO_SLEEP_ERR, "");
                }
            }
            
            @Override
            public void onFailure(final int code, final String errMsg) {
                // A failure that arrives while disabled is dropped silently. Unlike the file
                // syncs, no operate log is written.
                if (!BtSyncManager.this.enabled) {
                    return;
                }
                BtSyncManager.this.reportSyncFailure();
                callback.onSyncStatus(SyncProgressStatus.FAIL, code, errMsg);
            }
        });
    }
    
    // drops sleep segments that ended before the stored registration time
    private void removeStaleSleep(final List<DsStateT> data) {
        // The stored value is in milliseconds; segment end times are compared in seconds after
        // dividing and casting to int. With register time 1_600_000_000_500 the bound is
        // 1_600_000_000: a segment ending at 1_599_999_999 is removed, and one ending exactly at
        // the bound is kept. With the default 0, only negative end times would be removed.
        final long registerTimeCloud = PreferenceHelper.getLong("register_time", 0L);
        Logger.info("SyncBTDataManager", "registerTimeCloud ::" + registerTimeCloud);
        final Iterator<DsStateT> iterator = data.iterator();
        while (iterator.hasNext()) {
            final DsStateT segment = iterator.next();
            if (segment.getEndTime() < (int)(registerTimeCloud / 1000L)) {
                Logger.info("SyncBTDataManager", "remove ds statet ::" + segment.getEndTime());
                iterator.remove();
            }
        }
    }
}

/*
 * Serves daily, weekly and monthly OSA, heart-rate and SpO2 results to callers, choosing between
 * an in-memory cache, local output files, a local statistics store and the remote account service.
 * It also keeps that store in step with new algorithm outputs. Outputs arrive through saveOffline,
 * replaceOsaAppOutput or updateOsaAppOutput, which run at once, or through the add*Msg methods,
 * which are deferred on a Handler. Each path writes the cache and a file, then passes the output's
 * three per-day items through the notice* methods into the store. Files saved offline are sent
 * later by uploadOfflineFiles, which reset calls after clearing the cache.
 */
package com.study.apnea.manager.device;

import android.os.Handler;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.study.apnea.ApneaApplication;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.cache.StatisticsCache;
import com.study.apnea.manager.storage.DataDbService;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.manager.storage.DbStatisticsRepository;
import com.study.apnea.manager.storage.StatisticsService;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaTagS;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.model.bean.response.OsaHeartInfoResp;
import com.study.apnea.model.bean.response.OsaSpo2InfoResp;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.model.bean.statistics.Spo2Item;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.utils.convert.ApneaDataUtils;
import com.study.apnea.utils.convert.OsaFileUtils;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;

import java.io.File;
import java.util.List;

public class OfflineDataManager {
    private static final String TAG = "OfflineDataManager";

    /**
     * Built eagerly when the class is initialised, so the Handler below is created at that moment,
     * on whichever thread first touches the class.
     */
    private static final OfflineDataManager INSTANCE = new OfflineDataManager();

    private StatisticsService store = new DbStatisticsRepository();

    private DataDbService uploadLog = new DataDbServiceImpl();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it and fails if that
     * thread has none; every runnable posted by the add*Msg methods then runs on that thread, one
     * after another in posting order.
     */
    private Handler handler = new Handler();

    private OfflineDataManager() {
    }

    public static OfflineDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the output is applied later by updateOsaAppOutput on the handler thread, so
     * the store and file are not yet updated when this returns. A null output is ignored without
     * logging.
     */
    public void addUpdateMsg(final OsaAppOutputS output) {
        if (output != null) {
            Logger.info(TAG, "addUpdateMsg");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OfflineDataManager.this.updateOsaAppOutput(output);
                }
            });
        }
    }

    /**
     * Posts one runnable for the whole list, and the list is only read when that runnable runs, so
     * changes a caller makes to it after this call affect what is stored. A null list is dropped;
     * an empty list logs 0 and stores nothing.
     */
    public void addOsaItemMsg(final List<OsaItem> items) {
        if (items != null) {
            Logger.info(TAG, "addOsaItemMsg:" + items.size());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OsaItem item : items) {
                        OfflineDataManager.this.noticeOsaItemChange(item);
                    }
                }
            });
        }
    }


    /**
     * Same deferred pattern as addOsaItemMsg, applied to heart-rate items.
     */
    public void addHeartMsg(final List<HeartItem> items) {
        if (items != null) {
            Logger.info(TAG, "addHeartMsg:" + items.size());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (HeartItem item : items) {
                        OfflineDataManager.this.noticeHeartItemChange(item);
                    }
                }
            });
        }
    }


    /**
     * Same deferred pattern as addOsaItemMsg, applied to SpO2 items.
     */
    public void addSpo2Msg(final List<Spo2Item> items) {
        if (items != null) {
            Logger.info(TAG, "addSpo2Msg:" + items.size());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Spo2Item item : items) {
                        OfflineDataManager.this.noticeSpo2ItemChange(item);
                    }
                }
            });
        }
    }

    /**
     * 获取周/月OSA数据
     */
    public Observable<OsaStatisticsInfoResp> getWeekOrMonthStatisticData(String startDate, String endDate) {
        Logger.info(TAG, "startDate:" + startDate + "endDate:" + endDate);
        boolean networkAvailable = NetworkUtils.isAvailable();
        // The server is asked only for ranges that start before the login time, and only while the
        // network is up; a range starting at or after login, or any range while offline, is built
        // from the local store.
        if (ApneaDataUtils.parseDateMillis(startDate) < ApneaDataUtils.loginTimeMillis() && networkAvailable) {
            Logger.info(TAG, "getWeekOrMonthStatisticData online.");
            return ApneaBridgeManager.getInstance().getAccountService().getStatisticsInfo(startDate, endDate);
        } else {
            OsaStatisticsInfo info = store.getOsaStatisticsInfo(startDate, endDate);
            Logger.info(TAG, "getWeekOrMonthStatisticData offline.");
            OsaStatisticsInfoResp osaStatisticsInfoResp = new OsaStatisticsInfoResp();
            osaStatisticsInfoResp.setData(info);
            osaStatisticsInfoResp.setIsLocalFile(true);
            osaStatisticsInfoResp.setSuccess(true);
            // The local answer is always marked as a successful local result, whatever the store
            // returned; cache() lets several subscribers share the one emitted response.
            return Observable.just(osaStatisticsInfoResp).cache();
        }
    }

    /**
     * 获取周/月心率数据
     */
    public Observable<OsaHeartInfoResp> getWeekOrMonthHrData(String startDate, String endDate) {
        boolean networkAvailable = NetworkUtils.isAvailable();
        Logger.info(TAG, "startDate:" + startDate + "endDate:" + endDate);
        // Same online/offline rule as getWeekOrMonthStatisticData, applied to heart-rate data.
        if (ApneaDataUtils.parseDateMillis(startDate) < ApneaDataUtils.loginTimeMillis() && networkAvailable) {
            Logger.info(TAG, "getWeekOrMonthHrData online.");
            return ApneaBridgeManager.getInstance().getAccountService().getHeartInfo(startDate, endDate);
        } else {
            OsaHeartInfo info = store.getOsaHeartInfo(startDate, endDate);
            Logger.info(TAG, "getWeekOrMonthHrData offline.");
            OsaHeartInfoResp osaHeartInfoResp = new OsaHeartInfoResp();
            osaHeartInfoResp.setData(info);
            osaHeartInfoResp.setSuccess(true);
            osaHeartInfoResp.setIsLocalFile(true);
            return Observable.just(osaHeartInfoResp).cache();
        }
    }

    /**
     * 获取周/月血氧数据
     */
    public Observable<OsaSpo2InfoResp> getWeekOrMonthSpo2Data(String startDate, String endDate) {
        boolean networkAvailable = NetworkUtils.isAvailable();
        Logger.info(TAG, "startDate:" + startDate + "endDate:" + endDate);
        // Same online/offline rule as getWeekOrMonthStatisticData, applied to SpO2 data.
        if (ApneaDataUtils.parseDateMillis(startDate) < ApneaDataUtils.loginTimeMillis() && networkAvailable) {
            Logger.info(TAG, "getWeekOrMonthHrData online.");
            return ApneaBridgeManager.getInstance().getAccountService().getSpo2Info(startDate, endDate);
        } else {
            OsaSpo2Info info = store.getOsaSpo2Info(startDate, endDate);
            Logger.info(TAG, "getWeekOrMonthHrData offline.");
            OsaSpo2InfoResp osaSpo2InfoResp = new OsaSpo2InfoResp();
            osaSpo2InfoResp.setData(info);
            osaSpo2InfoResp.setSuccess(true);
            osaSpo2InfoResp.setIsLocalFile(true);
            return Observable.just(osaSpo2InfoResp).cache();
        }
    }

    /**
     * Looks up one day in four steps: the in-memory cache, then the day's output file, then the
     * server if the network is up, and otherwise a failed response with no data.
     */
    public Observable<OsaAppOutputSResp> getDayStatisticData(String date) {
        OsaAppOutputS osaAppOutputS = StatisticsCache.getInstance().getAppOutput(date);
        if (osaAppOutputS != null) {
            Logger.info(TAG, "getDayStatisticData cache.");
            OsaAppOutputSResp osaAppOutputSResp = new OsaAppOutputSResp();
            osaAppOutputSResp.setData(osaAppOutputS);
            osaAppOutputSResp.setIsLocalFile(true);
            osaAppOutputSResp.setSuccess(true);
            return Observable.just(osaAppOutputSResp).cache();
        } else {
            osaAppOutputS = OsaFileUtils.readOsaOutput(date);
            if (osaAppOutputS == null) {
                if (NetworkUtils.isAvailable()) {
                    //从网络获取当日数据
                    Logger.info(TAG, "getDayStatisticData online.");
                    return ApneaBridgeManager.getInstance().getAccountService().getStatisticData(date);
                } else {
                    OsaAppOutputSResp osaAppOutputSResp = new OsaAppOutputSResp();
                    osaAppOutputSResp.setData(osaAppOutputS);
                    Logger.info(TAG, "osaAppOutputS is null.");
                    osaAppOutputSResp.setSuccess(false);
                    // A stored OsaItem for the date means results exist on the device although no
                    // full output could be read, so the failure carries the OFFLINEDATA_ERR code;
                    // without such an item no code is set.
                    OsaItem item = store.getOsaItem(date);
                    if (item != null) {
                        Logger.info(TAG, "osaAppOutputS is OFFLINEDATA_ERR.");
                        //说明本地有离线数据 但是无法上传
                        osaAppOutputSResp.setCode(String.valueOf(SyncErrorCode.OFFLINEDATA_ERR));
                    }
                    return Observable.just(osaAppOutputSResp).cache();
                }
            } else {
                // An output read from the file is returned as a local success but is not put into
                // StatisticsCache here, so the next call for this date reads the file again.
                Logger.info(TAG, "osaAppOutputS is not null.");
                OsaAppOutputSResp osaAppOutputSResp = new OsaAppOutputSResp();
                Logger.info(TAG, "osaAppOutputS is null.");
                osaAppOutputSResp.setSuccess(true);
                osaAppOutputSResp.setData(osaAppOutputS);
                osaAppOutputSResp.setIsLocalFile(true);
                return Observable.just(osaAppOutputSResp).cache();
            }
        }
    }

    /**
     * Writes through the offline file writer of OsaFileUtils rather than the normal one, after
     * overwriting the cached output for the day; the three items then go through the
     * compare-then-insert rule.
     */
    public void saveOffline(OsaAppOutputS output) {
        if (output != null) {
            StatisticsCache.getInstance().putAppOutput(output);
            Logger.info(TAG, "writeOffLineAppOsaOutput2File.");
            OsaFileUtils.writeOffLineOsaOutputFile(output);
            noticeOsaItemChange(output.getOsaItem());
            noticeHeartItemChange(output.getHeartItem());
            noticeSpo2ItemChange(output.getSpo2Item());
        }
    }

    /**
     * 将此时来的数据替换
     */
    public void replaceOsaAppOutput(OsaAppOutputS output) {
        if (output != null) {
            StatisticsCache.getInstance().putAppOutput(output);
            Logger.info(TAG, "replaceOsaAppOutput.");
            OsaFileUtils.writeOsaOutputFile(output);
            noticeOsaItemChange(output.getOsaItem());
            noticeHeartItemChange(output.getHeartItem());
            noticeSpo2ItemChange(output.getSpo2Item());
        }
    }

    /**
     * 更新本地算法结果到存储中
     */
    public void updateOsaAppOutput(OsaAppOutputS output) {
        if (output != null) {
            Logger.info(TAG, "updateOsaAppOutput.");
            // The first output for a date wins: if its file exists, nothing is cached, written or
            // stored, so a later output for that date needs replaceOsaAppOutput.
            if (OsaFileUtils.hasOsaFile(output.getDate())) {
                return;
            }
            //存文件
            StatisticsCache.getInstance().putAppOutput(output);
            OsaFileUtils.writeOsaOutputFile(output);
            noticeOsaItemChange(output.getOsaItem());
            noticeHeartItemChange(output.getHeartItem());
            noticeSpo2ItemChange(output.getSpo2Item());
        }
    }

    /**
     * Scans the app's files directory for names with the offline prefix and uploads each readable
     * file on its own. A file that cannot be read, fails to upload or gets an unsuccessful
     * response stays on disk, so a later call retries it. No scheduler is chosen here, so where
     * each upload runs depends on the Observable returned by the account service.
     */
    public void uploadOfflineFiles() {
        File[] files = ApneaApplication.getContext().getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("OsaAppOutputS_Offline_")) {//离线文件上传
                    OsaAppOutputS output = OsaFileUtils.readOsaOutputFile(file);
                    if (output != null) {
                        ApneaBridgeManager.getInstance().getAccountService().uploadStatistics(output).subscribe(response -> OfflineDataManager.this.handleUploadResponse(output, file, response),
                                OfflineDataManager::logUploadError);
                    }
                }
            }
        }
    }

    /**
     * On a successful response, this empties the tag buffer and drops the heart-rate and SpO2
     * arrays of the in-memory output. It then records a log row for the output's date and time
     * span with status 0 and deletes the uploaded file. An unsuccessful response changes nothing.
     */
    private void handleUploadResponse(OsaAppOutputS output, File file, HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            //删除本地离线日志文件
            output.setOsaTagBuffer(new OsaTagS[0]);
            output.setAppHr(null);
            output.setAppSpo2(null);
            uploadLog.insertAlgLog(output.getDate(), output.getStartTimeStamp(), output.getEndTimeStamp(), 0, "offdata upload success");
            file.delete();
        }
    }

    /**
     * Errors are only logged, so the file remains for the next upload attempt.
     */
    private static void logUploadError(Throwable e) throws Exception {
        Logger.info(TAG, "uploadStatisticData err" + e.getMessage());
    }

    /**
     * Runs when the network returns and after the apnea login: drops the cached outputs, so the
     * next query reads current data, and uploads the outputs saved while offline.
     */
    public void reset() {
        StatisticsCache.getInstance().clear();
        uploadOfflineFiles();
    }

    /**
     * Removal is left entirely to OsaFileUtils; the cache and the store are not touched.
     */
    public void deleteAllOfflineFiles() {
        Logger.info(TAG, "deleteAllFile.");
        OsaFileUtils.deleteAllOsaFiles();
    }

    /**
     * Inserts only when no item exists for the item's date or the stored one differs by
     * equalsItem, so repeating an identical item writes nothing; a null item is skipped.
     */
    private void noticeHeartItemChange(HeartItem item) {
        if (item != null) {
            HeartItem heartItem = store.getHeartItem(item.getDate());
            if (heartItem == null || !heartItem.equalsItem(item)) {
                Logger.info(TAG, "noticeHeartItemChange:" + item.getDate());
                store.insertHeartItem(item);
            }
        }
    }

    /**
     * Same compare-then-insert rule as noticeHeartItemChange, applied to OSA items.
     */
    private void noticeOsaItemChange(OsaItem item) {
        if (item != null) {
            OsaItem osaItem = store.getOsaItem(item.getDate());
            if (osaItem == null || !osaItem.equalsItem(item)) {
                Logger.info(TAG, "noticeOsaItemChange:" + item.getDate());
                store.insertOsaItem(item);
            }
        }
    }

    /**
     * Same compare-then-insert rule as noticeHeartItemChange, applied to SpO2 items.
     */
    private void noticeSpo2ItemChange(Spo2Item item) {
        if (item != null) {
            Spo2Item spo2Item = store.getSpo2Item(item.getDate());
            if (spo2Item == null || !spo2Item.equalsItem(item)) {
                Logger.info(TAG, "noticeSpo2ItemChange:" + item.getDate());
                store.insertSpo2Item(item);
            }
        }
    }
}

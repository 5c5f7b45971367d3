/*
 * Computes a user's combined OSA risk level from daily risk items and uploads it as a zipped JSON
 * archive through the bridge data provider. syncRisk and refreshRisk are the entry points, and
 * both fetch the server history once, from the registration date to today, until a flag records
 * that it was stored. computeComprehensiveRisk finds a 13-day window holding at least five daily
 * items, and decideLevel maps that window to a level from 1 to 4. uploadCalculatedRisk saves the
 * result in preferences and, when the level changed or a retry is owed, runs the session check,
 * compression, upload and file cleanup. A true value under risk_level_upload_success marks an
 * upload that is still owed.
 */
package com.study.apnea.questionnaire;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.study.apnea.manager.ApneaSessionManager;
import com.study.apnea.manager.storage.DataDbService;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.ApneaCalculateRiskToHiresearchBean;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelItem;
import com.study.apnea.model.bean.response.OsaRiskLevelResp;
import com.study.apnea.model.bridge.HiresearchBridgeHolder;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.StatusBarUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.common.user.UserInfoKeeper;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.FileUtils;

import org.joda.time.DateTime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录OSA综合风险等级辅助类
 *
 */
public class ApneaCalculateRiskHelper {
    private static final String TAG = "ApneaCalculateRiskHelper";

    /**
     * 构造器
     */
    public ApneaCalculateRiskHelper() {
        riskStore = new DataDbServiceImpl();
    }

    /**
     * 获得实例
     *
     * @return 实例
     */
    public static ApneaCalculateRiskHelper getInstance() {
        return ApneaCalculateRiskHelper.SingletonHolder.instance;
    }

    /**
     * 高风险等级
     */
    private int highRiskLevel = 4;
    /**
     * Holds the daily OSA level items, whether fetched from the server or recorded by
     * recordOutput; refreshRisk scores its full contents.
     */
    private DataDbService riskStore;

    /**
     * 同步风险等级
     *
     */
    public void syncRisk() {
        Logger.info(TAG, "是否有待上传到Hiresearch的风险数据:" + PreferenceHelper.getBoolean("risk_level_upload_success", false));
        // A stored level of -1, the default, means no combined level has been saved yet; any other
        // value, including 0 for too little data, goes to the retry branch.
        boolean isReCalculate = PreferenceHelper.getInt("risk_level_value", -1) == -1;
        // 第一次计算的情况，就根据开始到今天的时间范围，再拉去OSA等级数据库
        if (isReCalculate) {
            // 是否拉取过服务器风险等级数据
            boolean hasFetchedHistory = PreferenceHelper.getBoolean("get_risk_level_success", false);
            // If the history was already fetched but no level is stored, this branch does nothing;
            // refreshRisk is the path that recomputes from the database.
            if (!hasFetchedHistory) {
                // 没有拉取过，无法计算综合风险，再拉取一遍
                Logger.info(TAG, "没拉取过服务器风险等级历史数据，重新拉取一遍");
                // Without a stored registration time the range starts from 0.
                long registerTime = PreferenceHelper.getLong("register_time", 0L);
                loadRiskInfo(registerTime);
            }
        } else {
            // 存在计算过的风险等级信息没有上传到服务器，取出继续上传
            boolean hasPendingUpload = PreferenceHelper.getBoolean("risk_level_upload_success", false);
            if (hasPendingUpload) {
                Logger.info(TAG, "存在计算过的风险等级信息没有上传，取出继续上传");
                // The retry rebuilds the summary from the level and last date saved by
                // uploadCalculatedRisk, because the zip and JSON files are deleted after every
                // upload attempt.
                int risk = PreferenceHelper.getInt("risk_level_value", 0);
                long lastDate = PreferenceHelper.getLong("last_data_date_risk_level", 0L);
                Logger.error(TAG, "risk:" + risk + ", date:" + lastDate);
                RiskSummary risksSummary = new RiskSummary();
                risksSummary.setLevel(risk);
                risksSummary.setLastDate(lastDate);
                // The rebuilt level equals the stored one, so the upload proceeds only because the
                // pending flag is still true.
                uploadCalculatedRisk(risksSummary);
            } else {
                Logger.info(TAG, "没有待上传的综合风险等级数据");
            }
        }
    }

    private void loadRiskInfo(long registerTime) {
        Logger.info(TAG, "loadRiskInfo");
        String date = TimeUtils.formatTime(registerTime, "yyyyMMdd");
        String endTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        Logger.info(TAG, "registerTime:" + date + "endTime:" + endTime);
        // Results go to handleRiskInfoResp; on error nothing is stored, so get_risk_level_success
        // stays false and the next call fetches again.
        ApneaBridgeManager.getInstance().getAccountService().getRiskLevel(date, endTime)
                .subscribe(this::handleRiskInfoResp, e -> {
                    Logger.error(TAG, "从服务器获取风险等级数据异常");
                });
    }

    private void handleRiskInfoResp(OsaRiskLevelResp osaRiskLevelResp) throws Exception {
        if (osaRiskLevelResp.getSuccess()) {
            // 储存到数据库
            List<OsaRiskLevelItem> levelsInfo = osaRiskLevelResp.getData().getData();
            riskStore.insertOsaRiskLevelItems(levelsInfo);
            PreferenceHelper.putBoolean("get_risk_level_success", true);
            // 重新计算综合风险等级
            RiskSummary risksSummary = buildDailyRisksSummary(levelsInfo);
            uploadCalculatedRisk(risksSummary);
        } else {
            Logger.error(TAG, "从服务器获取风险等级数据失败 " + osaRiskLevelResp.getCode());
        }
    }

    private RiskSummary buildDailyRisksSummary(List<OsaRiskLevelItem> levelItems) {
        List<DailyRiskItem> beans = new ArrayList<>();
        // Each item's yyyyMMdd date is parsed to epoch milliseconds so the window logic can
        // compare days.
        for (int i = 0; i < levelItems.size(); i++) {
            DailyRiskItem dailyItem = new DailyRiskItem();
            OsaRiskLevelItem bean = levelItems.get(i);
            long timeStamp = TimeUtils.parseTimeMillis(bean.getDate(), "yyyyMMdd");
            dailyItem.setTimestamp(timeStamp);
            dailyItem.setItem(bean);
            beans.add(dailyItem);
        }
        return computeComprehensiveRisk(beans);
    }

    /**
     * Expects items ordered oldest first: the last item is treated as the most recent day, and
     * each window only looks at earlier indices. Fewer than five items give level 0; otherwise the
     * newest day whose window holds five or more items is scored.
     */
    private RiskSummary computeComprehensiveRisk(List<DailyRiskItem> items) {
        RiskSummary riskSummary = new RiskSummary();
        if (items.size() == 0) {
            // 数据量不足，风险等级置为0
            // 取注册时间为算风险时间
            riskSummary.setLevel(0);
            // With no data at all, the registration time is used as the last data date.
            riskSummary.setLastDate(PreferenceHelper.getLong("register_time", 0L));
            Logger.error(TAG, "用户总数据量不足5条，数据总量为：" + 0);
            return riskSummary;
        } else if (items.size() < 5) {
            // 数据量不足，风险等级置为0
            // 本次运算后的最后一个OSA数据的时间
            riskSummary.setLevel(0);
            riskSummary.setLastDate(items.get(items.size() - 1).getTimestamp());
            Logger.error(TAG, "用户总数据量不足5条，数据总量为：" + items.size());
            return riskSummary;
        }
        Logger.info(TAG, "beans.size():" + items.size());
        int index = items.size() - 1;
        // endDate ends up as the timestamp of the day the loop stopped on, and that value becomes
        // the summary's last date.
        long endDate = 0;
        List<DailyRiskItem> twoWeeks = new ArrayList<>();
        // Stops at index 3 because a window ending there can hold at most four items (indices 3 to
        // 0), which is fewer than the five needed.
        for (int i = index; i >= 3; i--) {
            DailyRiskItem bean = items.get(i);
            endDate = bean.getTimestamp();
            // 往前查两周
            long startDate = endDate - 1123200000L;
            Logger.info(TAG, "startDate:" + startDate + " " + "endDate:" + endDate);
            // Checks every earlier item instead of stopping at the first one outside the window.
            for (int j = i; j >= 0; j--) {
                DailyRiskItem levelsBean = items.get(j);
                // 有没有两周之内的数据
                if (levelsBean.getTimestamp() >= startDate) {
                    Logger.info(TAG, "2周内有数据");
                    twoWeeks.add(levelsBean);
                }
            }
            // At index 3 the collected items, at most four, are kept rather than cleared, so the
            // result below becomes level 0 dated to that day.
            if (i == 3) {
                // 再往前就不够查了，跳出循环，不再查询，直接进行综合风险计算
                Logger.info(TAG, "时间轴上最后一次计算，跳出综合风险计算，不清楚最后一次计算");
                break;
            }
            if (twoWeeks.size() >= 5) {
                // 2周之内的数据达到5条，那么跳出循环，进行最终的综合风险计算，否则向前移一天，继续查询
                break;
            }
            // 数据量不够计算，那么向前移一天，继续查询
            twoWeeks.clear();
        }
        int size = twoWeeks.size();
        Logger.info(TAG, "两周内的数据量：" + size);
        // Example with 20 items: if the window ending at index 19 holds only 3 items it is cleared
        // and index 18 is tried; if that window holds 6, the level comes from those 6 and endDate
        // is item 18's timestamp.
        if (size >= 5) {
            riskSummary.setLastDate(endDate);
            riskSummary.setLevel(computeLevel(twoWeeks));
        } else if(size > 0 && size < 5){
            riskSummary.setLevel(0);
            riskSummary.setLastDate(endDate);
            Logger.error(TAG,"两周内的数据量不足5条");
        } else {
            // The summary keeps its defaults here, level -1 and last date 0.
            Logger.error(TAG,"两周内的数据量0条数据");
        }
        return riskSummary;
    }

    /**
     * Reads the previously stored level before overwriting it, so the comparison below still sees
     * the old value.
     */
    private void uploadCalculatedRisk(RiskSummary riskSummary) {
        // 本地保存的风险等级
        int risk = PreferenceHelper.getInt("risk_level_value", -1);
        int newRisk = riskSummary.getLevel();
        long lastDate = riskSummary.getLastDate();
        ApneaCalculateRiskToHiresearchBean riskBean = buildBeans();
        riskBean.setUserComprehensiveRisk(newRisk);
        riskBean.setLastDataDate(TimeUtils.formatTime(lastDate, "yyyyMMdd"));
        riskBean.setLastDataDateStamp(lastDate + "");
        // Level and last date are saved before any upload is attempted, so a failed upload can
        // later be retried from preferences by syncRisk.
        PreferenceHelper.putLong("last_data_date_risk_level", lastDate);
        PreferenceHelper.putInt("risk_level_value", newRisk);
        // The check runs on every computation, so the high-risk event fires each time the level is
        // 4, even when the level did not change.
        if (PreferenceHelper.getInt("risk_level_value", 0) == highRiskLevel) {
            Logger.info(TAG, "高风险回访弹框");
            EventCenter.notifyEvent("user_high_risk");
        }
        Logger.info(TAG, "mBean:" + riskBean.toString());
        Logger.info(TAG, "localRisk:" + risk + "level:" + newRisk);
        // 风险等级发生变化或有未上传成功的风险等级时，上报风险等级到服务器
        if (risk != newRisk || PreferenceHelper.getBoolean("risk_level_upload_success", false)) {
            Logger.info(TAG, "本地的风险等级不等于本次计算的综合风险等级，发生变化。上传综合风险到Hiresearch");
            // Example: a stored 2 and a new 3 upload; a stored 3 and a new 3 upload only when the
            // pending flag is true.
            sendRiskToServer(riskBean);
        } else {
            Logger.info(TAG, "本次同步数据，未发生风险等级变化，不上传数据");
        }
    }

    private ApneaCalculateRiskToHiresearchBean buildBeans() {
        ApneaCalculateRiskToHiresearchBean riskBean = new ApneaCalculateRiskToHiresearchBean();
        // The token is sent as the bean's identifier, and the calculation time is the current
        // epoch milliseconds as a string.
        riskBean.setMafaId(UserInfoKeeper.getToken());
        riskBean.setAppVersion(StatusBarUtils.getVersionName(AppHolder.get()));
        riskBean.setCalculationRiskTime(System.currentTimeMillis() + "");
        return riskBean;
    }

    /**
     * On session failure nothing is uploaded, and risk_level_upload_success is set so syncRisk
     * resends.
     */
    private void sendRiskToServer(ApneaCalculateRiskToHiresearchBean riskBean) {
        ApneaSessionManager.getInstance().getUserSession(new ApneaSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                uploadArchive(riskBean);
            }

            @Override
            public void onFailure() {
                PreferenceHelper.putBoolean("risk_level_upload_success", true);
            }
        });
    }

    @SuppressWarnings("rawtypes")
    private void uploadArchive(ApneaCalculateRiskToHiresearchBean riskBean) {
        // The archive is tagged with the project code taken from the bridge config.
        Archive archive = new Archive(HiresearchBridgeHolder.getBridgeManager().getBridgeConfig().getProjectCode());
        // The bean is wrapped in a one-element list, so Gson writes a JSON array that holds one
        // object.
        List archiveData= new ArrayList(0);
        archiveData.add(riskBean);
        Logger.info(TAG, "上传到Hiresearch的内容apneaCalculateRiskToHiresearchBean:" + riskBean.toString());
        // The file name embeds the current time to the second, so attempts made in different
        // seconds get different names.
        archive.add(new JsonArchiveFile("apneaCalculateRiskToHiresearchBean_" + com.study.common.util.TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss") +".json",
                "apneaCalculateRiskToHiresearchBean", "2", DateTime.now(), new Gson().toJson(archiveData), null));
        // 打包
        HiresearchBridgeHolder.getBridgeManager().getBridgeDataProvider().compression2Zip(archive, false).subscribe(
                resp -> {
                    if (resp.getSuccess()) {
                        LocalUploadFileMetadata localUploadFileMetadata = resp.getData();
                        Logger.info(TAG, "数据压缩成功!" + localUploadFileMetadata.getFilePath());
                        // Only a successful compression leads to the upload; the pending flag
                        // stays as it is until the upload result arrives.
                        uploadFile(localUploadFileMetadata);
                    } else {
                        // A failed or errored compression sets the retry flag.
                        PreferenceHelper.putBoolean("risk_level_upload_success", true);
                        Logger.error(TAG, "数据压缩失败 code:" +  resp.getCode() + "msg:" + resp.getMessage());
                    }
                },
                e -> {
                    PreferenceHelper.putBoolean("risk_level_upload_success", true);
                    Logger.error(TAG, "数据压缩错误" + e.getMessage());
                });
    }

    /**
     * Whatever the outcome, the zip and JSON files are deleted; success clears the pending flag
     * and failure or error sets it, so a retry rebuilds the data from preferences instead of
     * reusing the file.
     */
    private void uploadFile(LocalUploadFileMetadata localUploadFileMetadata) {
        BridgeDataProvider dataProvider = HiresearchBridgeHolder.getBridgeManager().getBridgeDataProvider();
        UploadProgressListener listener = new UploadProgressListener() {
            @Override
            public void onProgress(UploadProgressStatus status) {
                Logger.info(TAG, "上传进度：" + status.getCurrentValue() + "/" + status.getMaxValue());
            }
        };
        // The path is read before subscribing so every callback deletes the same files.
        String filePath = localUploadFileMetadata.getFilePath();
        Logger.info(TAG, "数据 " + filePath);
        dataProvider.resumableUpload(localUploadFileMetadata, listener)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        Logger.info(TAG, "数据上传成功!");
                        PreferenceHelper.putBoolean("risk_level_upload_success", false);
                        deleteLocalFiles(filePath);
                        return;
                    }
                    PreferenceHelper.putBoolean("risk_level_upload_success", true);
                    Logger.error(TAG, "数据上传失败" + new Gson().toJson(resp));
                    deleteLocalFiles(filePath);
                }, e -> {
                    PreferenceHelper.putBoolean("risk_level_upload_success", true);
                    Logger.error(TAG, "数据上传错误" + Log.getStackTraceString(e));
                    deleteLocalFiles(filePath);
                });
    }

    private void deleteLocalFiles(String filePath) {
        // A null or empty path skips deletion.
        if (!TextUtils.isEmpty(filePath)) {
            // 删除zip文件及对应的json文件
            String jsonFilePath = filePath.replace(".zip", ".json");
            Logger.info(TAG, "数据删除jsonFilePath:" + jsonFilePath);
            File jsonFile = new File(jsonFilePath);
            File fileDir = new File(filePath);
            FileUtils.deleteFile(jsonFile);
            FileUtils.deleteFile(fileDir);
        }
    }

    /**
     * 计算OSA等级
     *
     * @param beans 两周内的数据
     * @return 综合风险等级
     */
    private int computeLevel(List<DailyRiskItem> beans) {
        int count4 = 0, count3 = 0, count2 = 0, count1 = 0;
        for (DailyRiskItem levelsBean : beans) {
            int level = levelsBean.getItem().getOsaLevel();
            if (level == 4) {
                count4++;
            } else if (level == 3) {
                count3++;
            } else if (level == 2) {
                count2++;
            } else if (level == 1) {
                count1++;
            } else {
                // Any other level is counted only in the total, which lowers every percentage
                // computed from it.
                Logger.error(TAG, "什么鬼风险：" + level);
            }
        }
        // From computeComprehensiveRisk this size is at least five, so decideLevel does not divide
        // by zero.
        int allSize = beans.size();
        int result = decideLevel(count4, count3, count2, count1, allSize);
        Logger.info(TAG, "最终计算结果：" + result);
        return result;
    }

    /**
     * Tests the thresholds from the highest level down, each needing at least 80 percent of days
     * at that level or above, with integer percentages truncated. Example with 9 days: 7 at level
     * 4 gives 700/9 = 77, which is not enough for 4; one more day at level 3 gives 800/9 = 88, so
     * the result is 3.
     */
    private int decideLevel(int count4, int count3, int count2, int count1, int allSize) {
        Logger.info(TAG, "count4:" + count4 + "count3:" + count3 + "count2:" + count2 + "count1:" + count1 + "count:" + allSize);
        boolean atLevel4 = (count4 * 100 / allSize) >= 80;
        if (atLevel4) {
            Logger.info(TAG, "综合的风险等级为4");
            return 4;
        }
        boolean atLevel3OrAbove = ((count3 + count4) * 100 / allSize) >= 80;
        if (atLevel3OrAbove) {
            Logger.info(TAG, "综合的风险等级为3");
            return 3;
        }
        boolean atLevel2OrAbove = ((count2 + count3 + count4) * 100 / allSize) >= 80;
        if (atLevel2OrAbove) {
            Logger.info(TAG, "综合的风险等级为2");
            return 2;
        }
        Logger.info(TAG, "综合的风险等级为1");
        // Returned whenever no threshold reaches 80 percent, even if no day was at level 1.
        return 1;
    }

    /**
     * 记录OSA等级数据到数据库
     *
     * @param bean bean
     */
    public void recordOutput(OsaAppOutputS bean) {
        // Stores one day's level from the algorithm output; the combined level is not recomputed
        // here.
        OsaRiskLevelItem item = new OsaRiskLevelItem();
        item.setDate(bean.getDate());
        item.setOsaLevel(bean.getAppOsa().getOsaLevel());
        riskStore.insertOsaRiskLevelItem(item);
    }

    /**
     * 刷新风险等级
     */
    public void refreshRisk() {
        // This flag records whether the server history has been fetched.
        boolean hasFetchedHistory = PreferenceHelper.getBoolean("get_risk_level_success", false);
        Logger.info(TAG, "是否有待上传到Hiresearch的风险数据:" + PreferenceHelper.getBoolean("risk_level_upload_success", false));
        if (!hasFetchedHistory) {
            Logger.info(TAG, "没拉取过服务器风险等级历史数据，重新拉取一遍");
            // 拉去从注册时间至现在OSA等级数据库
            String strStartTime = TimeUtils.formatTime(PreferenceHelper.getLong("register_time", 0L), "yyyyMMdd");
            String strEndTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
            Logger.info(TAG, "registerTime:" + strStartTime + "endTime:" + strEndTime);
            refreshRiskFromServer(strStartTime, strEndTime);
        } else {
            // Once the history is stored, the level is recomputed from every item in the database,
            // including days added by recordOutput.
            List<OsaRiskLevelItem> levelsInfo = riskStore.getOsaRiskLevelItems();
            processLevelsResponse(levelsInfo);
        }
    }

    /**
     * After storing the fetched items it rereads the whole database, so server days and locally
     * recorded days are scored together.
     */
    private void refreshRiskFromServer(String startDate, String endDate) {
        Logger.info(TAG, "loadRiskInfo");
        ApneaBridgeManager.getInstance().getAccountService().getRiskLevel(startDate, endDate)
                .subscribe(resp -> {
                    // 接受拉取的服务器OSA数据，存储到数据库中
                    if (resp.getSuccess()) {
                        List<OsaRiskLevelItem> levelsInfo = resp.getData().getData();
                        riskStore.insertOsaRiskLevelItems(levelsInfo);
                        PreferenceHelper.putBoolean("get_risk_level_success", true);
                        // 计算综合风险等级
                        List<OsaRiskLevelItem> levelsInfoFinal = riskStore.getOsaRiskLevelItems();
                        processLevelsResponse(levelsInfoFinal);
                    } else {
                        Logger.error(TAG, "拉取服务器风险等级历史数据失败");
                    }
                }, e -> {
                    // On failure or error the fetched flag stays false, so the next refreshRisk
                    // tries the fetch again.
                    Logger.error(TAG, "拉取服务器风险等级历史数据异常");
                });
    }

    /**
     * Attaches the same parsed timestamps as buildDailyRisksSummary, then always passes the
     * summary to uploadCalculatedRisk, which decides whether to upload.
     */
    private void processLevelsResponse(List<OsaRiskLevelItem> body) {
        List<DailyRiskItem> beans = new ArrayList<>(body.size());
        // 为每条OSA等级数据附上日期时间戳
        for (OsaRiskLevelItem item : body) {
            DailyRiskItem resultBean = new DailyRiskItem();
            long timeStamp = TimeUtils.parseTimeMillis(item.getDate(), "yyyyMMdd");
            resultBean.setTimestamp(timeStamp);
            resultBean.setItem(item);
            beans.add(resultBean);
        }
        RiskSummary riskSummary = computeComprehensiveRisk(beans);
        // 上传风险
        uploadCalculatedRisk(riskSummary);
    }

    /**
     * level starts at -1, so a summary that no branch fills in keeps a value outside 0 to 4.
     */
    private static class RiskSummary {
        private int level = -1;
        /**
         * 参与计算的最后一条数据的时间
         */
        private long lastDate;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getLastDate() {
            return lastDate;
        }

        public void setLastDate(long lastDate) {
            this.lastDate = lastDate;
        }
    }

    /**
     * Pairs an item with its date parsed to epoch milliseconds for the 13-day window comparison.
     */
    private static class DailyRiskItem {
        private long timestamp;
        
        private OsaRiskLevelItem item;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public OsaRiskLevelItem getItem() {
            return item;
        }

        public void setItem(OsaRiskLevelItem item) {
            this.item = item;
        }
    }

    /**
     * 加载器
     *
     */
    private static class SingletonHolder {
        /**
         * Created when getInstance first touches this holder class, since the JVM initializes a
         * class lazily and only once.
         */
        private static final ApneaCalculateRiskHelper instance = new ApneaCalculateRiskHelper();
    }
}

/*
 * Opens the app's encrypted greenDAO database once per process and hands its DaoSession to the
 * table managers in this package. The constructor derives a password from an asset text file and
 * opens heart_study.db through DbOpenHelper. If that open throws, it deletes the file, resets the
 * download flags and opens a fresh one. getInstance and ensureInstance create the single instance
 * lazily, while getSession and deleteAllData read it directly, so a caller must run ensureInstance
 * first, as every manager's getDao and startAsyncSession do.
 */
package com.study.heart.model.dao;

import android.content.Context;

import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.HeartConfig;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.DaoMaster;
import com.study.heart.model.bean.db.DaoSession;
import com.study.heart.model.bean.db.DeviceInfoBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.FeedbackResponsesBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.OtherCyclePPGBean;
import com.study.heart.model.bean.db.OtherCycleRRBean;
import com.study.heart.model.bean.db.OtherDailyStatisticsBean;
import com.study.heart.model.bean.db.OtherHeartRateBean;
import com.study.heart.model.bean.db.OtherSingleStatisticsBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionHistoryBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.util.AssetTextReader;
import com.study.heart.util.PreferenceStore;

import java.io.File;

/**
 * 本地数据库管理类。
 * <p>
 * 功能：
 * 1.初始化加密数据库连接
 * 2.提供 DaoSession 访问
 * 3.清空所有数据库表
 * 4.提供原始数据库对象访问
 */
public class DatabaseManager {

    private static final String TAG = "d";
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built object created on
     * another thread; it stays null until the first getInstance call succeeds.
     */
    private static volatile DatabaseManager instance;
    /**
     * The one session shared by every manager; it is set once at the end of the constructor and
     * never replaced.
     */
    private DaoSession session;

    /**
     * The password is the third '/'-separated part of keydata.txt with each '.' replaced by "301",
     * so the asset text must have at least three such parts, or the [2] index throws before any
     * database is opened.
     */
    private DatabaseManager() {
        HeartConfig.isEnabled();
        // 由 keydata.txt 的内容派生数据库密码
        String dbPassword = AssetTextReader.readAssetText("keydata.txt").split("/")[2].replace(".", "301");
        Context context = AppHolder.get();
        DaoMaster.OpenHelper helper = new DbOpenHelper(context, "heart_study.db");
        DaoMaster daoMaster;
        // Only the first open is guarded: if the retry in the catch also throws, the exception
        // leaves the constructor and getInstance, and instance stays null.
        try {
            //获得加密读的数据库
            daoMaster = new DaoMaster(helper.getEncryptedReadableDb(dbPassword));
        } catch (Exception e) {
            Logger.warn(TAG, "数据库初始化失败了，删除之后重新创建");
            // The file is deleted by its path so that the retry below creates a new, empty
            // database; the boolean returned by delete is ignored.
            String path = context.getDatabasePath("heart_study.db").getAbsolutePath();
            new File(path).delete();
            // Sets the download flags to false so that they match the database that has just been
            // emptied.
            clearDownloadFlags();
            daoMaster = new DaoMaster(helper.getEncryptedReadableDb(dbPassword));
        }
        // The session is created once, from whichever DaoMaster opened successfully.
        session = daoMaster.newSession();
    }

    private void clearDownloadFlags() {
        PreferenceStore.putBoolean("download_draw_data", false);
        PreferenceStore.putBoolean("download_statistics_data_new", false);
        AppStateManager.setDownloadStatisticsData(false);
        AppStateManager.setDownloadEcgStatisticsData(false);
    }

    public static DatabaseManager getInstance() {
        // Double-checked locking: the outer check skips the lock once instance is set, and the
        // inner check stops two threads that both saw null from each opening a connection.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取单例实例，若未创建则初始化
     *
     * @return DatabaseManager 实例
     */
    public static DatabaseManager ensureInstance() {
        // Does the same work as getInstance; callers use it only to make sure the instance exists
        // before they call getSession.
        if (instance == null) {
            getInstance();
        }
        return instance;
    }

    /**
     * 清空所有数据库表的数据
     */
    public static void deleteAllData() {
        // Calls getSession directly, so the singleton must already exist. The deleteAll calls run
        // one after another with no shared transaction, so a failure partway leaves the earlier
        // tables empty and the later ones untouched.
        DaoSession daoSession = getSession();
        daoSession.deleteAll(CareMeBean.class);
        daoSession.deleteAll(CycleCheckPPGBean.class);
        daoSession.deleteAll(CycleCheckRRBean.class);
        daoSession.deleteAll(DailyStatisticsBean.class);
        daoSession.deleteAll(DeviceInfoBean.class);
        daoSession.deleteAll(HeartRateBean.class);
        daoSession.deleteAll(MyConcernBean.class);
        daoSession.deleteAll(OtherCyclePPGBean.class);
        daoSession.deleteAll(OtherCycleRRBean.class);
        daoSession.deleteAll(OtherDailyStatisticsBean.class);
        daoSession.deleteAll(OtherHeartRateBean.class);
        daoSession.deleteAll(OtherSingleStatisticsBean.class);
        daoSession.deleteAll(RequireCareMeBean.class);
        daoSession.deleteAll(SingleStatisticsBean.class);
        daoSession.deleteAll(RiskPredictionBean.class);
        daoSession.deleteAll(RiskPredictionHistoryBean.class);
        daoSession.deleteAll(RiskPredictionStatisticsBean.class);
        daoSession.deleteAll(FeedbackResponsesBean.class);
        daoSession.deleteAll(EcgDetectResultBean.class);
        daoSession.deleteAll(EcgStatisticsBean.class);
    }

    /**
     * 获取 DaoSession 实例（需先初始化单例）
     *
     * @return DaoSession
     */
    public static DaoSession getSession() {
        // Throws NullPointerException when no instance exists yet, which is why callers go through
        // ensureInstance first.
        return instance.session;
    }

    /**
     * 获取原始数据库对象
     *
     * @return 原始数据库对象
     */
    public Object getRawDatabase() {
        // Unwraps greenDAO's Database wrapper and returns the platform database object beneath it,
        // typed as Object.
        return this.session.getDatabase().getRawDatabase();
    }
}

/*
 * Owns the single greenDAO master and session for the app's encrypted database. initDatabase
 * builds them on demand and the getters hand them out. initDatabase opens the database through the
 * inner helper, whose onUpgrade adds newer tables one schema version at a time. If opening fails,
 * the database file is deleted and opened again from scratch. The getters and clearAllTables
 * assume initDatabase has already run.
 */
package com.study.apnea.manager;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.study.apnea.ApneaApplication;
import com.study.apnea.model.bean.db.DaoMaster;
import com.study.apnea.model.bean.db.DaoSession;
import com.study.apnea.model.bean.db.OsaReportDao;
import com.study.apnea.model.bean.db.OsaRiskLevelItemDbDao;
import com.study.apnea.model.bean.statistics.HeartItemDao;
import com.study.apnea.model.bean.statistics.OsaItemDao;
import com.study.apnea.model.bean.statistics.Spo2ItemDao;
import com.study.apnea.utils.AppConfig;
import com.study.common.log.Logger;
import org.greenrobot.greendao.database.Database;

import java.io.File;

public class GreenDaoManager {

    private static final String TAG = "h";
    /**
     * Serializes initDatabase so that concurrent callers cannot build two masters.
     */
    private static Object LOCK = new Object();
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to this nested class, which gives
     * lazy, thread-safe construction without an explicit lock.
     */
    private static class SingletonHolder {
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return GreenDaoManager.SingletonHolder.INSTANCE;
    }

    private GreenDaoManager() {
    }

    /**
     * 初始化加密数据库，打开失败时删除后重新创建
     *
     * @param pwd 数据库密码
     */
    public void initDatabase(String pwd) {
        synchronized (LOCK) {
            String dbName = "appne_study.db";
            // Builds only while uninitialized, so later calls, even with a different password,
            // keep the existing session.
            if (daoMaster == null || daoSession == null) {
                AppConfig.isEnabled();
                DatabaseHelper helper = new DatabaseHelper(ApneaApplication.getContext(), dbName);
                try {
                    Logger.info(TAG, "URLS.isRelease()");
                    daoMaster = new DaoMaster(helper.getEncryptedReadableDb(pwd));
                } catch (Exception e) {
                    Logger.d(TAG, "2" + Log.getStackTraceString(e));
                    Logger.d(TAG, "2数据库初始化失败了，删除之后重新创建");
                    String dbpath = ApneaApplication.getContext().getDatabasePath(dbName).getAbsolutePath();
                    new File(dbpath).delete();
                    daoMaster = new DaoMaster(helper.getEncryptedReadableDb(pwd));
                }
                daoSession = daoMaster.newSession();
            }
        }
    }

    /**
     * 获取DaoMaster
     *
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Preconditions.checkState throws IllegalStateException with this message when its
            // condition is false, so an uninitialized call fails fast instead of returning null.
            Preconditions.checkState(daoMaster != null, "GreenDaoManager has not been initialized. "
                    + "Call init(Context) in your Application#onCreate()");
        }
        return daoMaster;
    }

    /**
     * 获取DaoSession
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            Preconditions.checkState(daoMaster != null, "GreenDaoManager has not been initialized. Call init(Context) "
                    + "in your Application#onCreate()");
        }
        return daoSession;
    }

    /**
     * 清空所有实体表的信息
     */
    public void clearAllTables() {
        // Deletes every row but keeps the tables. Because daoSession is used directly,
        // initDatabase must have run first.
        daoSession.getOperateLogDbDao().deleteAll();
        daoSession.getAlgLogDbDao().deleteAll();
        daoSession.getOsaTagDbDao().deleteAll();
        daoSession.getSpo2DataSummaryDao().deleteAll();
        daoSession.getRriDataSummaryDao().deleteAll();
        daoSession.getSpo2RawDataDbDao().deleteAll();
        daoSession.getRriRawDataDbDao().deleteAll();
        daoSession.getDsStateTDbDao().deleteAll();
        daoSession.getSyncCloudLogDbDao().deleteAll();
        // clear statistics table
        daoSession.getHeartItemDao().deleteAll();
        daoSession.getOsaItemDao().deleteAll();
        daoSession.getSpo2ItemDao().deleteAll();

        daoSession.getOsaReportDao().deleteAll();
        daoSession.getOsaRiskLevelItemDbDao().deleteAll();
    }

    /**
     * Extends greenDAO's DevOpenHelper, whose default upgrade drops and recreates every table.
     * Overriding onUpgrade keeps existing data and only adds tables.
     */
    private class DatabaseHelper extends DaoMaster.DevOpenHelper {
        public DatabaseHelper(Context context, String name) {
            super(context, name);
        }

        private void createV2Tables(Database db) {
            Logger.info(TAG, "update2()");
            // The true flag creates each table only if it does not already exist, so rerunning a
            // step on a database that already has the table is harmless.
            HeartItemDao.createTable(db, true);
            OsaItemDao.createTable(db, true);
            Spo2ItemDao.createTable(db, true);
        }

        private void createV3Tables(Database db) {
            Logger.info(TAG, "update3()");
            OsaReportDao.createTable(db, true);
        }

        private void createV4Tables(Database db) {
            OsaRiskLevelItemDbDao.createTable(db, true);
        }

        /**
         * Maps each version number to the tables introduced in it. Any other version falls to the
         * default and does nothing.
         */
        private void migrateToVersion(Database db, int version) {
            switch (version) {
                case 2:
                    createV2Tables(db);
                    break;
                case 3:
                    createV3Tables(db);
                    break;
                case 4:
                    createV4Tables(db);
                    break;
                default:
                    break;
            }
        }

        /**
         * 从旧版本起逐个版本执行升级
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Logger.info(TAG, "onUpgrade oldVersion:" + oldVersion);
            Logger.info(TAG, "onUpgrade newVersion:" + newVersion);
            // Applies every step between the two versions in order. Example: oldVersion 1 and
            // newVersion 4 run steps 2, 3 and 4, adding the three statistics tables, then the
            // report table, then the risk level table.
            while (oldVersion < newVersion) {
                oldVersion++;
                migrateToVersion(db, oldVersion);
            }
        }
    }
}

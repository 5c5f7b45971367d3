/*
 * Opens the app's encrypted greenDAO database once, on the first getInstance call, and hands out
 * the single DaoSession that every cache class shares. If opening fails, the database file is
 * deleted and opened again, which gives up every cached row in exchange for a working database.
 * clearAllTables empties only the user-related tables listed there and leaves the article and
 * banner caches intact.
 */
package com.elranor.heartstudy.model.cache;

import android.content.Context;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean.db.DaoMaster;
import com.elranor.heartstudy.model.bean.db.DaoSession;
import com.elranor.heartstudy.model.bean.db.IntegralBean;
import com.elranor.heartstudy.model.bean.db.MineMessage;
import com.elranor.heartstudy.model.bean.db.UserFeedbackBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBean;
import com.elranor.heartstudy.model.statistics.StatisticBean;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.study.common.log.Logger;

import java.io.File;

public class AppDatabase {
    private DaoSession session;
    private static final String TAG = "e";
    private DbMigrationHelper helper;

    private static class AppDatabaseHolder {
        private static final AppDatabase INSTANCE = new AppDatabase();
    }

    /**
     * The holder idiom runs this constructor lazily and at most once. An exception from the retry
     * escapes the static initializer, and Java reports it as ExceptionInInitializerError, which
     * leaves getInstance unusable for the rest of the process.
     */
    private AppDatabase() {
        initDatabase();
    }

    private void initDatabase() {
        DatabaseConfig.init();

        // database password is derived from the file name
        String passwordKey = "heart_study_app.db".replace(".", "301");

        Context context = MyApplication.getAppContext();

        helper = new DbMigrationHelper(context, "heart_study_app.db");

        DaoMaster daoMaster;

        try {
            daoMaster = new DaoMaster(helper.getEncryptedReadableDb(passwordKey));
        } catch (Exception e) {
            Logger.d(TAG, "数据库初始化失败了，删除之后重新创建");
            String path = context.getDatabasePath("heart_study_app.db").getAbsolutePath();
            File dbFile = new File(path);
            dbFile.delete();
            daoMaster = new DaoMaster(helper.getEncryptedReadableDb(passwordKey));
        }

        session = daoMaster.newSession();
    }

    public static AppDatabase getInstance() {
        return AppDatabaseHolder.INSTANCE;
    }

    /**
     * Each deleteAll runs synchronously on the caller's thread, one table at a time, not inside
     * one shared transaction.
     */
    public void clearAllTables() {
        //统计数据
        getSession().deleteAll(StatisticBean.class);
        //积分
        getSession().deleteAll(IntegralBean.class);

        getSession().deleteAll(MineMessage.class);

        //意见反馈
        getSession().deleteAll(UserFeedbackBean.class);
        getSession().deleteAll(UserFeedbackMessageBean.class);
    }

    public DaoSession getSession() {
        return session;
    }

    public void closeDatabase() {
        helper.checkAndMigrate();
    }
}

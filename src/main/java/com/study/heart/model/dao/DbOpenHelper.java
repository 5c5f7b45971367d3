/*
 * Opens the greenDAO database and handles version changes. It refuses upgrades from versions below
 * 34 and otherwise migrates four entity tables through TableMigrator. super.onCreate and
 * super.onUpgrade run before the local logging and checks.
 */
package com.study.heart.model.dao;

import android.content.Context;

import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.model.bean.db.CareMeBeanDao;
import com.study.heart.model.bean.db.DaoMaster;
import com.study.heart.model.bean.db.EcgDetectResultBeanDao;
import com.study.heart.model.bean.db.EcgStatisticsBeanDao;
import com.study.heart.model.bean.db.FeedbackResponsesBeanDao;

import org.greenrobot.greendao.database.Database;

class DbOpenHelper extends DaoMaster.OpenHelper {
    private Context context;

    DbOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    @Override
    public void onCreate(Database db) {
        Logger.info("MySQLiteOpenHelper", "onCreate");
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(final Database db, final int oldVersion, final int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Logger.info("MySQLiteOpenHelper", "onUpgrade");
        // With equal versions there is nothing to migrate, so the method returns before the
        // version-floor check.
        if (oldVersion == newVersion) {
            return;
        }
        Logger.info("MySQLiteOpenHelper", "数据库升级");
        // Versions older than 34 are rejected with DbException instead of being migrated.
        // Upgrading from 33 fails, while upgrading from 34 to any higher version reaches the
        // migration.
        if (oldVersion < 34) {
            throw new DbException("sql update error");
        }
        // Only these four DAO classes are passed to the migrator.
        TableMigrator.migrate(db,
                FeedbackResponsesBeanDao.class,
                CareMeBeanDao.class,
                EcgDetectResultBeanDao.class,
                EcgStatisticsBeanDao.class
        );
        // The completion log comes from the pool thread, so it can appear after onUpgrade has
        // returned.
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                Logger.info("MySQLiteOpenHelper", "数据库升级完成");
            }
        });
    }
}

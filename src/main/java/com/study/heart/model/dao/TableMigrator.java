/*
 * Every given table that exists is renamed before any table is recreated, and all restorers run
 * only after createAllTables. Each restorer therefore finds both its temp table and the new schema
 * in place. Tables absent from the database are skipped, get no restorer, and are simply created
 * empty.
 */
package com.study.heart.model.dao;

import android.database.Cursor;

import com.study.common.log.Logger;
import com.study.heart.model.bean.db.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级：把给出的表改名为临时表，按新结构建表，再由 RestorerFactory 的恢复器把数据搬回并删除临时表
 */
class TableMigrator {
    private static final String TAG = "TableMigrator";

    @SafeVarargs
    static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<Restorable> restorers = new ArrayList<>(daoClasses.length);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tempTableName = daoConfig.tablename + "_TEMP";
            // A leftover table with the temp name is dropped first, because the rename below would
            // otherwise fail on a name that is already taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            if (!tableExists(db, daoConfig.tablename)) {
                continue;
            }
            db.execSQL("ALTER TABLE \"" + daoConfig.tablename + "\" RENAME TO \"" + tempTableName + "\"");
            Logger.info(TAG, "temp table " + tempTableName);
            restorers.add(RestorerFactory.create(db, daoConfig, tempTableName));
        }
        // The true flag makes creation skip tables that still exist, so only the renamed tables
        // and any missing ones get built.
        DaoMaster.createAllTables(db, true);
        for (Restorable restorer : restorers) {
            restorer.restore();
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            // Both a missing row and a count of zero mean the table is absent.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}

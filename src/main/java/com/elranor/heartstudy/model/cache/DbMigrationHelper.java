/*
 * Opens the app's greenDAO database and moves data when the schema changes. During a version
 * upgrade, onUpgrade passes each listed DAO table to TableMigrator. Separately, when onCreate has
 * run, a caller is expected to invoke checkAndMigrate afterwards. That method looks at the raw
 * database held by DatabaseManager and, for version 27 or lower, copies five legacy tables into
 * their new stores on a pool thread and deletes the copied rows. Two overloads of migrateTables
 * handle the SQLCipher database class and the platform SQLiteDatabase class with the same steps.
 */
package com.elranor.heartstudy.model.cache;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.elranor.heartstudy.model.bean.db.ActivityArticleDao;
import com.elranor.heartstudy.model.bean.db.ArticleDao;
import com.elranor.heartstudy.model.bean.db.DaoMaster;
import com.elranor.heartstudy.model.bean.db.DiscoveryBannerDao;
import com.elranor.heartstudy.model.bean.db.IntegralBeanDao;
import com.elranor.heartstudy.model.bean.db.MineMessageDao;
import com.elranor.heartstudy.model.bean.db.UserFeedbackBeanDao;
import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBeanDao;
import com.elranor.heartstudy.model.statistics.StatisticBeanDao;
import com.elranor.heartstudy.model.statistics.StatisticBeanStore;
import com.study.common.util.ThreadPoolManager;
import com.study.common.log.Logger;
import com.study.heart.model.dao.DatabaseManager;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.greenrobot.greendao.database.Database;

class DbMigrationHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "MySQLiteOpenHelper";
    /**
     * Set only by onCreate and read only by checkAndMigrate, so migration is considered only when
     * this helper instance created its database.
     */
    private boolean created = false;

    DbMigrationHelper(Context context, String name) {
        super(context, name);
    }


    @Override
    public void onCreate(Database db) {
        // The superclass creates the schema first; the flag is raised only after that succeeds.
        super.onCreate(db);
        Logger.d(TAG, "onCreate");
        created = true;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The superclass upgrade runs before the per-table migration. Equal versions skip the
        // table work but still pass through the superclass call.
        super.onUpgrade(db, oldVersion, newVersion);
        Logger.info(TAG, "old:" + oldVersion + " new:" + newVersion );
        if (oldVersion==newVersion){
            return;
        }
        // Tables are handed to TableMigrator one at a time in this order; an exception from one
        // call stops the remaining calls.
        TableMigrator.migrateTable(db, StatisticBeanDao.class);
        TableMigrator.migrateTable(db, IntegralBeanDao.class);
        TableMigrator.migrateTable(db, MineMessageDao.class);
        TableMigrator.migrateTable(db, UserFeedbackBeanDao.class);
        TableMigrator.migrateTable(db, UserFeedbackMessageBeanDao.class);
        TableMigrator.migrateTable(db, ActivityArticleDao.class);
        TableMigrator.migrateTable(db, ArticleDao.class);
        TableMigrator.migrateTable(db, DiscoveryBannerDao.class);
    }

    /**
     * 数据库新建后，若版本不高于27，则迁移旧表数据
     */
    void checkAndMigrate(){
        if (created) {
            Object rawDb = DatabaseManager.ensureInstance().getRawDatabase();
            if (rawDb instanceof SQLiteDatabase){
                SQLiteDatabase database = (SQLiteDatabase) rawDb;
                if (database.getVersion()<=27){
                    migrateTables(database);
                }
            } else if (rawDb instanceof android.database.sqlite.SQLiteDatabase){
                android.database.sqlite.SQLiteDatabase database = (android.database.sqlite.SQLiteDatabase) rawDb;
                if (database.getVersion()<=27){
                    migrateTables(database);
                }
            }

        }
    }

    /**
     * 转移数据库中5张表的数据到新的存储，并清空旧表
     */
    private void migrateTables(SQLiteDatabase db) {
        Logger.d(TAG, "迁移数据库表");
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                // Each table is read and saved by its store, on this thread, before that table is
                // deleted. An SQLiteException (a full disk too) ends the sequence, so the failing
                // table and every later one keep their rows.
                try {
                    // 导入用户反馈表的旧数据到新的Repository中
                    cursor = db.rawQuery("select * from USER_FEEDBACK_BEAN" , null);
                    // The repository reads each row through its DAO and writes the rows in one
                    // transaction to the session from AppDatabase, before the old table's rows are
                    // deleted.
                    UserFeedbackRepository.getInstance().loadFromCursor(cursor);
                    db.delete("USER_FEEDBACK_BEAN", null, null);
                    // Each cursor is closed before the variable is reused; the finally block only
                    // sees the last one assigned.
                    cursor.close();
                    // 导入用户反馈信息表的旧数据到新的Repository中
                    cursor = db.rawQuery("select * from USER_FEEDBACK_MESSAGE_BEAN", null);
                    UserFeedbackMessageRepository.getInstance().loadFromCursor(cursor);
                    db.delete("USER_FEEDBACK_MESSAGE_BEAN", null, null);
                    cursor.close();

                    //导入统计表的旧数据到新的StatisticStore中
                    cursor = db.rawQuery("select * from STATISTIC_BEAN" , null);
                    StatisticBeanStore.getInstance().saveFromCursor(cursor);
                    db.delete("STATISTIC_BEAN", null, null);
                    cursor.close();

                    // 导入积分表的旧数据到新的IntegralCache中
                    cursor = db.rawQuery("select * from INTEGRAL_BEAN", null);
                    IntegralCache.getInstance().loadFromCursor(cursor);
                    db.delete("INTEGRAL_BEAN", null, null);
                    cursor.close();

                    // 导入我的消息表的旧数据到新的cache中
                    cursor = db.rawQuery("select * from MINE_MESSAGE", null);
                    MineMessageCache.getInstance().saveFromCursor(cursor);
                    // The MINE_MESSAGE cursor is left for the finally block to close.
                    db.delete("MINE_MESSAGE", null, null);
                }catch (SQLiteException sqlE) {
                    Logger.e(TAG, Log.getStackTraceString(sqlE));
                } finally {
                    if (cursor!=null){
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Same sequence as the SQLCipher overload, typed for the platform database; the two classes
     * share no common type here, so the code is duplicated.
     */
    private void migrateTables(android.database.sqlite.SQLiteDatabase db) {
        Logger.d(TAG, "迁移数据库表");
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("select * from USER_FEEDBACK_BEAN" , null);
                    UserFeedbackRepository.getInstance().loadFromCursor(cursor);
                    db.delete("USER_FEEDBACK_BEAN", null, null);
                    cursor.close();

                    cursor = db.rawQuery("select * from USER_FEEDBACK_MESSAGE_BEAN", null);
                    UserFeedbackMessageRepository.getInstance().loadFromCursor(cursor);
                    db.delete("USER_FEEDBACK_MESSAGE_BEAN", null, null);
                    cursor.close();

                    cursor = db.rawQuery("select * from STATISTIC_BEAN" , null);
                    StatisticBeanStore.getInstance().saveFromCursor(cursor);
                    db.delete("STATISTIC_BEAN", null, null);
                    cursor.close();

                    // 导入积分表的旧数据到新的IntegralCache中
                    cursor = db.rawQuery("select * from INTEGRAL_BEAN", null);
                    IntegralCache.getInstance().loadFromCursor(cursor);
                    db.delete("INTEGRAL_BEAN", null, null);
                    cursor.close();

                    // 导入我的消息表的旧数据到新的cache中
                    cursor = db.rawQuery("select * from MINE_MESSAGE", null);
                    MineMessageCache.getInstance().saveFromCursor(cursor);
                    db.delete("MINE_MESSAGE", null, null);
                }catch (android.database.sqlite.SQLiteException sqlE) {
                    Logger.e(TAG, Log.getStackTraceString(sqlE));
                } finally {
                    if (cursor!=null){
                        cursor.close();
                    }
                }
            }
        });
    }
}

/*
 * Entry point to the app database: the constructor registers eight DAO classes with greenDAO, and
 * the base class keeps a DaoConfig for each in daoConfigMap. newSession hands that map to a
 * DaoSession, which builds the actual DAOs. createAllTables and dropAllTables run each DAO's
 * static DDL. OpenHelper creates all tables when a database file is first created, and leaves
 * onUpgrade to a subclass.
 */
package com.elranor.heartstudy.model.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elranor.heartstudy.model.statistics.StatisticBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the app database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper; raising it makes the helper run onUpgrade
     * on databases created at an older version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates only its own table; ifNotExists is passed through unchanged.
        StatisticBeanDao.createTable(db, ifNotExists);
        ActivityArticleDao.createTable(db, ifNotExists);
        ArticleDao.createTable(db, ifNotExists);
        DiscoveryBannerDao.createTable(db, ifNotExists);
        IntegralBeanDao.createTable(db, ifNotExists);
        MineMessageDao.createTable(db, ifNotExists);
        UserFeedbackBeanDao.createTable(db, ifNotExists);
        UserFeedbackMessageBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same eight tables that createAllTables creates.
        StatisticBeanDao.dropTable(db, ifExists);
        ActivityArticleDao.dropTable(db, ifExists);
        ArticleDao.dropTable(db, ifExists);
        DiscoveryBannerDao.dropTable(db, ifExists);
        IntegralBeanDao.dropTable(db, ifExists);
        MineMessageDao.dropTable(db, ifExists);
        UserFeedbackBeanDao.dropTable(db, ifExists);
        UserFeedbackMessageBeanDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase and delegates to the Database
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these classes in daoConfigMap, so a DAO left out here would
        // give it a null config.
        registerDaoClass(StatisticBeanDao.class);
        registerDaoClass(ActivityArticleDao.class);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(DiscoveryBannerDao.class);
        registerDaoClass(IntegralBeanDao.class);
        registerDaoClass(MineMessageDao.class);
        registerDaoClass(UserFeedbackBeanDao.class);
        registerDaoClass(UserFeedbackMessageBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope keeps one cached object per key within the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to turn off caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Abstract, so each concrete helper must supply onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only on a newly created, empty database.
            createAllTables(db, false);
        }
    }
}

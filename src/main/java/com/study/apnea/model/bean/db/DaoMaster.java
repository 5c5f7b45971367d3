/*
 * Central greenDAO entry point for the app database at schema version 4. It creates or drops all
 * fourteen entity tables, registers the fourteen DAO classes so each gets a configuration, and
 * hands out DaoSession objects built from those configurations. OpenHelper creates every table
 * when the database file is new. DevOpenHelper handles a version change by dropping every table
 * and creating it again, so all stored data is lost on upgrade.
 */
package com.study.apnea.model.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.study.apnea.model.bean.statistics.HeartItemDao;
import com.study.apnea.model.bean.statistics.OsaItemDao;
import com.study.apnea.model.bean.statistics.Spo2ItemDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it makes them call onUpgrade with the old and new
     * numbers on an existing database.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO runs its own CREATE TABLE; a new entity table needs a line here, one in
        // dropAllTables and a registerDaoClass call in the constructor.
        AlgLogDbDao.createTable(db, ifNotExists);
        DsStateTDbDao.createTable(db, ifNotExists);
        OperateLogDbDao.createTable(db, ifNotExists);
        OsaReportDao.createTable(db, ifNotExists);
        OsaRiskLevelItemDbDao.createTable(db, ifNotExists);
        OsaTagDbDao.createTable(db, ifNotExists);
        RriDataSummaryDao.createTable(db, ifNotExists);
        RriRawDataDbDao.createTable(db, ifNotExists);
        Spo2DataSummaryDao.createTable(db, ifNotExists);
        Spo2RawDataDbDao.createTable(db, ifNotExists);
        SyncCloudLogDbDao.createTable(db, ifNotExists);
        HeartItemDao.createTable(db, ifNotExists);
        OsaItemDao.createTable(db, ifNotExists);
        Spo2ItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped instead of making the drop fail.
        AlgLogDbDao.dropTable(db, ifExists);
        DsStateTDbDao.dropTable(db, ifExists);
        OperateLogDbDao.dropTable(db, ifExists);
        OsaReportDao.dropTable(db, ifExists);
        OsaRiskLevelItemDbDao.dropTable(db, ifExists);
        OsaTagDbDao.dropTable(db, ifExists);
        RriDataSummaryDao.dropTable(db, ifExists);
        RriRawDataDbDao.dropTable(db, ifExists);
        Spo2DataSummaryDao.dropTable(db, ifExists);
        Spo2RawDataDbDao.dropTable(db, ifExists);
        SyncCloudLogDbDao.dropTable(db, ifExists);
        HeartItemDao.dropTable(db, ifExists);
        OsaItemDao.dropTable(db, ifExists);
        Spo2ItemDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database through DevOpenHelper, so a database with an older
        // schema version is wiped before the session is made.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that DAO class to daoConfigMap, which newSession
        // passes on to DaoSession.
        registerDaoClass(AlgLogDbDao.class);
        registerDaoClass(DsStateTDbDao.class);
        registerDaoClass(OperateLogDbDao.class);
        registerDaoClass(OsaReportDao.class);
        registerDaoClass(OsaRiskLevelItemDbDao.class);
        registerDaoClass(OsaTagDbDao.class);
        registerDaoClass(RriDataSummaryDao.class);
        registerDaoClass(RriRawDataDbDao.class);
        registerDaoClass(Spo2DataSummaryDao.class);
        registerDaoClass(Spo2RawDataDbDao.class);
        registerDaoClass(SyncCloudLogDbDao.class);
        registerDaoClass(HeartItemDao.class);
        registerDaoClass(OsaItemDao.class);
        registerDaoClass(Spo2ItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session gives back
        // the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example None to turn off entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new database, where no table
            // exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped, and its rows with it, before onCreate builds the current
            // schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

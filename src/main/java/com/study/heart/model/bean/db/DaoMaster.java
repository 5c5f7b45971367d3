/*
 * Ties the app's twenty-two table DAOs into one schema at version 40. Static helpers create or
 * drop every table, and the constructor registers each DAO class so that newSession can build a
 * DaoSession from the collected configs. OpenHelper creates all tables when a database file is
 * first created, and DevOpenHelper handles any version change by dropping and recreating
 * everything, which discards stored data. newDevSession chains these steps: it opens a writable
 * database, wraps it in a DaoMaster and starts a session.
 */
package com.study.heart.model.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.study.heart.model.bean.response.MyConcernBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to AbstractDaoMaster; raising it sends an existing database
     * at a lower version through onUpgrade on its next open, which with DevOpenHelper wipes all
     * tables.
     */
    public static final int SCHEMA_VERSION = 40;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Calls each DAO's createTable in turn; a DAO added to the schema needs a line here, in
        // dropAllTables and in the constructor, otherwise its table is never created or its
        // sessions lack that DAO.
        CareMeBeanDao.createTable(db, ifNotExists);
        CycleCheckPPGBeanDao.createTable(db, ifNotExists);
        CycleCheckRRBeanDao.createTable(db, ifNotExists);
        DailyStatisticsBeanDao.createTable(db, ifNotExists);
        DeviceInfoBeanDao.createTable(db, ifNotExists);
        EcgDetectResultBeanDao.createTable(db, ifNotExists);
        EcgStatisticsBeanDao.createTable(db, ifNotExists);
        ErrorMeasureFileBeanDao.createTable(db, ifNotExists);
        FeedbackResponsesBeanDao.createTable(db, ifNotExists);
        HeartRateBeanDao.createTable(db, ifNotExists);
        OtherCyclePPGBeanDao.createTable(db, ifNotExists);
        OtherCycleRRBeanDao.createTable(db, ifNotExists);
        OtherDailyStatisticsBeanDao.createTable(db, ifNotExists);
        OtherHeartRateBeanDao.createTable(db, ifNotExists);
        OtherSingleStatisticsBeanDao.createTable(db, ifNotExists);
        RequireCareMeBeanDao.createTable(db, ifNotExists);
        RiskPredictionBeanDao.createTable(db, ifNotExists);
        RiskPredictionHistoryBeanDao.createTable(db, ifNotExists);
        RiskPredictionStatisticsBeanDao.createTable(db, ifNotExists);
        SingleStatisticsBeanDao.createTable(db, ifNotExists);
        WeeklyBeanDao.createTable(db, ifNotExists);
        // MyConcernBeanDao comes from the response package through the import above, but its table
        // belongs to this same schema.
        MyConcernBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CareMeBeanDao.dropTable(db, ifExists);
        CycleCheckPPGBeanDao.dropTable(db, ifExists);
        CycleCheckRRBeanDao.dropTable(db, ifExists);
        DailyStatisticsBeanDao.dropTable(db, ifExists);
        DeviceInfoBeanDao.dropTable(db, ifExists);
        EcgDetectResultBeanDao.dropTable(db, ifExists);
        EcgStatisticsBeanDao.dropTable(db, ifExists);
        ErrorMeasureFileBeanDao.dropTable(db, ifExists);
        FeedbackResponsesBeanDao.dropTable(db, ifExists);
        HeartRateBeanDao.dropTable(db, ifExists);
        OtherCyclePPGBeanDao.dropTable(db, ifExists);
        OtherCycleRRBeanDao.dropTable(db, ifExists);
        OtherDailyStatisticsBeanDao.dropTable(db, ifExists);
        OtherHeartRateBeanDao.dropTable(db, ifExists);
        OtherSingleStatisticsBeanDao.dropTable(db, ifExists);
        RequireCareMeBeanDao.dropTable(db, ifExists);
        RiskPredictionBeanDao.dropTable(db, ifExists);
        RiskPredictionHistoryBeanDao.dropTable(db, ifExists);
        RiskPredictionStatisticsBeanDao.dropTable(db, ifExists);
        SingleStatisticsBeanDao.dropTable(db, ifExists);
        WeeklyBeanDao.dropTable(db, ifExists);
        MyConcernBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate for a new database or the
        // table-dropping onUpgrade for an older version before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface so that both
        // constructors share one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call records a DaoConfig in daoConfigMap, and every session built
        // by newSession creates its DAOs from that map; a class left out here has no DAO in those
        // sessions.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CareMeBeanDao.class);
        registerDaoClass(CycleCheckPPGBeanDao.class);
        registerDaoClass(CycleCheckRRBeanDao.class);
        registerDaoClass(DailyStatisticsBeanDao.class);
        registerDaoClass(DeviceInfoBeanDao.class);
        registerDaoClass(EcgDetectResultBeanDao.class);
        registerDaoClass(EcgStatisticsBeanDao.class);
        registerDaoClass(ErrorMeasureFileBeanDao.class);
        registerDaoClass(FeedbackResponsesBeanDao.class);
        registerDaoClass(HeartRateBeanDao.class);
        registerDaoClass(OtherCyclePPGBeanDao.class);
        registerDaoClass(OtherCycleRRBeanDao.class);
        registerDaoClass(OtherDailyStatisticsBeanDao.class);
        registerDaoClass(OtherHeartRateBeanDao.class);
        registerDaoClass(OtherSingleStatisticsBeanDao.class);
        registerDaoClass(RequireCareMeBeanDao.class);
        registerDaoClass(RiskPredictionBeanDao.class);
        registerDaoClass(RiskPredictionHistoryBeanDao.class);
        registerDaoClass(RiskPredictionStatisticsBeanDao.class);
        registerDaoClass(SingleStatisticsBeanDao.class);
        registerDaoClass(WeeklyBeanDao.class);
        registerDaoClass(MyConcernBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope by default; the overload below lets callers choose
        // another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * onUpgrade is left to subclasses, so a subclass decides whether a version change keeps,
     * migrates or discards data.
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
            // ifNotExists is false because onCreate runs only for a newly created file, so a table
            // that already exists makes the statement fail.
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
            // For example, opening a file at version 39 logs 39 to 40, drops every table with
            // ifExists true so that absent tables do not stop the loop, then rebuilds all tables
            // empty through onCreate.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}

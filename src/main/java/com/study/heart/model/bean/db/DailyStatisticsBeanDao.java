/*
 * Maps DailyStatisticsBean objects to and from rows of the DAILY_STATISTICS_BEAN SQLite table,
 * which has one text day column and seventeen integer counters. createTable and dropTable manage
 * the table itself. The bindValues overloads write an entity into a prepared insert or update
 * statement, and the readEntity overloads build or refill an entity from a cursor row. Properties
 * ordinals, bind indices and cursor offsets all share one column order: a bind index is always the
 * ordinal plus one, and a cursor column is always the offset plus the ordinal. The table has no
 * primary key, so the key methods return null or false.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "DAILY_STATISTICS_BEAN".
*/
public class DailyStatisticsBeanDao extends AbstractDao<DailyStatisticsBean, Void> {

    /**
     * The CREATE TABLE and DROP TABLE strings below spell this name out instead of using the
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "DAILY_STATISTICS_BEAN";

    /**
     * Properties of entity DailyStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is this column's position relative to the cursor offset, and its bind index is
         * 1; every property below keeps that ordinal-plus-one rule, and the false flag marks it as
         * not being a primary key.
         */
        public final static Property Day = new Property(0, String.class, "day", false, "DAY");
        public final static Property FcCount = new Property(1, int.class, "fcCount", false, "FC_COUNT");
        public final static Property AbnormalCount = new Property(2, int.class, "abnormalCount", false, "ABNORMAL_COUNT");
        public final static Property SuspectFcCount = new Property(3, int.class, "suspectFcCount", false, "SUSPECT_FC_COUNT");
        public final static Property VaildCount = new Property(4, int.class, "vaildCount", false, "VAILD_COUNT");
        public final static Property MeanHr = new Property(5, int.class, "meanHr", false, "MEAN_HR");
        public final static Property PrematureCount = new Property(6, int.class, "prematureCount", false, "PREMATURE_COUNT");
        public final static Property HighCount = new Property(7, int.class, "highCount", false, "HIGH_COUNT");
        public final static Property LowCount = new Property(8, int.class, "lowCount", false, "LOW_COUNT");
        public final static Property NormalAllHeartBeat = new Property(9, int.class, "normalAllHeartBeat", false, "NORMAL_ALL_HEART_BEAT");
        public final static Property NormalAbnormalHeartBeat = new Property(10, int.class, "normalAbnormalHeartBeat", false, "NORMAL_ABNORMAL_HEART_BEAT");
        public final static Property NormalPremHeartBeat = new Property(11, int.class, "normalPremHeartBeat", false, "NORMAL_PREM_HEART_BEAT");
        public final static Property AfAllHeartBeat = new Property(12, int.class, "afAllHeartBeat", false, "AF_ALL_HEART_BEAT");
        public final static Property AfAbnormalHeartBeat = new Property(13, int.class, "afAbnormalHeartBeat", false, "AF_ABNORMAL_HEART_BEAT");
        public final static Property AfPremHeartBeat = new Property(14, int.class, "afPremHeartBeat", false, "AF_PREM_HEART_BEAT");
        public final static Property PremAllHeartBeat = new Property(15, int.class, "premAllHeartBeat", false, "PREM_ALL_HEART_BEAT");
        public final static Property PremAbnormalHeartBeat = new Property(16, int.class, "premAbnormalHeartBeat", false, "PREM_ABNORMAL_HEART_BEAT");
        public final static Property PremPremHeartBeat = new Property(17, int.class, "premPremHeartBeat", false, "PREM_PREM_HEART_BEAT");
    }


    public DailyStatisticsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also links this DAO to the DaoSession that owns it.
     */
    public DailyStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DAY is UNIQUE but nullable, so inserting a second row with the same non-null day fails,
        // while SQLite still lets several rows have a null day; the counter columns are NOT NULL,
        // which bindValues satisfies by always binding them.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_STATISTICS_BEAN\" (" +
                "\"DAY\" TEXT UNIQUE ," + // 0: day
                "\"FC_COUNT\" INTEGER NOT NULL ," + // 1: fcCount
                "\"ABNORMAL_COUNT\" INTEGER NOT NULL ," + // 2: abnormalCount
                "\"SUSPECT_FC_COUNT\" INTEGER NOT NULL ," + // 3: suspectFcCount
                "\"VAILD_COUNT\" INTEGER NOT NULL ," + // 4: vaildCount
                "\"MEAN_HR\" INTEGER NOT NULL ," + // 5: meanHr
                "\"PREMATURE_COUNT\" INTEGER NOT NULL ," + // 6: prematureCount
                "\"HIGH_COUNT\" INTEGER NOT NULL ," + // 7: highCount
                "\"LOW_COUNT\" INTEGER NOT NULL ," + // 8: lowCount
                "\"NORMAL_ALL_HEART_BEAT\" INTEGER NOT NULL ," + // 9: normalAllHeartBeat
                "\"NORMAL_ABNORMAL_HEART_BEAT\" INTEGER NOT NULL ," + // 10: normalAbnormalHeartBeat
                "\"NORMAL_PREM_HEART_BEAT\" INTEGER NOT NULL ," + // 11: normalPremHeartBeat
                "\"AF_ALL_HEART_BEAT\" INTEGER NOT NULL ," + // 12: afAllHeartBeat
                "\"AF_ABNORMAL_HEART_BEAT\" INTEGER NOT NULL ," + // 13: afAbnormalHeartBeat
                "\"AF_PREM_HEART_BEAT\" INTEGER NOT NULL ," + // 14: afPremHeartBeat
                "\"PREM_ALL_HEART_BEAT\" INTEGER NOT NULL ," + // 15: premAllHeartBeat
                "\"PREM_ABNORMAL_HEART_BEAT\" INTEGER NOT NULL ," + // 16: premAbnormalHeartBeat
                "\"PREM_PREM_HEART_BEAT\" INTEGER NOT NULL );"); // 17: premPremHeartBeat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS, which does nothing when the table
        // is absent; with false a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyStatisticsBean entity) {
        // The statement is reused from one entity to the next, and clearing it first resets every
        // slot to NULL; without this step, a null day would keep the previous entity's day.
        stmt.clearBindings();
 
        String day = entity.getDay();
        // A null day is left unbound, so after the clear above column 1 is written as NULL.
        if (day != null) {
            stmt.bindString(1, day);
        }
        // Each int getter is widened to long for bindLong; index 2 here is property ordinal 1,
        // continuing up to index 18 for ordinal 17.
        stmt.bindLong(2, entity.getFcCount());
        stmt.bindLong(3, entity.getAbnormalCount());
        stmt.bindLong(4, entity.getSuspectFcCount());
        stmt.bindLong(5, entity.getVaildCount());
        stmt.bindLong(6, entity.getMeanHr());
        stmt.bindLong(7, entity.getPrematureCount());
        stmt.bindLong(8, entity.getHighCount());
        stmt.bindLong(9, entity.getLowCount());
        stmt.bindLong(10, entity.getNormalAllHeartBeat());
        stmt.bindLong(11, entity.getNormalAbnormalHeartBeat());
        stmt.bindLong(12, entity.getNormalPremHeartBeat());
        stmt.bindLong(13, entity.getAfAllHeartBeat());
        stmt.bindLong(14, entity.getAfAbnormalHeartBeat());
        stmt.bindLong(15, entity.getAfPremHeartBeat());
        stmt.bindLong(16, entity.getPremAllHeartBeat());
        stmt.bindLong(17, entity.getPremAbnormalHeartBeat());
        stmt.bindLong(18, entity.getPremPremHeartBeat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyStatisticsBean entity) {
        // Makes the same bindings as the Database overload above, but for a raw Android
        // SQLiteStatement; the two overloads must be changed together.
        stmt.clearBindings();
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(1, day);
        }
        stmt.bindLong(2, entity.getFcCount());
        stmt.bindLong(3, entity.getAbnormalCount());
        stmt.bindLong(4, entity.getSuspectFcCount());
        stmt.bindLong(5, entity.getVaildCount());
        stmt.bindLong(6, entity.getMeanHr());
        stmt.bindLong(7, entity.getPrematureCount());
        stmt.bindLong(8, entity.getHighCount());
        stmt.bindLong(9, entity.getLowCount());
        stmt.bindLong(10, entity.getNormalAllHeartBeat());
        stmt.bindLong(11, entity.getNormalAbnormalHeartBeat());
        stmt.bindLong(12, entity.getNormalPremHeartBeat());
        stmt.bindLong(13, entity.getAfAllHeartBeat());
        stmt.bindLong(14, entity.getAfAbnormalHeartBeat());
        stmt.bindLong(15, entity.getAfPremHeartBeat());
        stmt.bindLong(16, entity.getPremAllHeartBeat());
        stmt.bindLong(17, entity.getPremAbnormalHeartBeat());
        stmt.bindLong(18, entity.getPremPremHeartBeat());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read and the key is always null.
        return null;
    }    

    @Override
    public DailyStatisticsBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the day column, so this entity's columns can follow other
        // columns in a joined query; with offset 3, day comes from column 3 and premPremHeartBeat
        // from column 20, and a SQL NULL day stays null instead of being read as a string.
        DailyStatisticsBean entity = new DailyStatisticsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // day
            cursor.getInt(offset + 1), // fcCount
            cursor.getInt(offset + 2), // abnormalCount
            cursor.getInt(offset + 3), // suspectFcCount
            cursor.getInt(offset + 4), // vaildCount
            cursor.getInt(offset + 5), // meanHr
            cursor.getInt(offset + 6), // prematureCount
            cursor.getInt(offset + 7), // highCount
            cursor.getInt(offset + 8), // lowCount
            cursor.getInt(offset + 9), // normalAllHeartBeat
            cursor.getInt(offset + 10), // normalAbnormalHeartBeat
            cursor.getInt(offset + 11), // normalPremHeartBeat
            cursor.getInt(offset + 12), // afAllHeartBeat
            cursor.getInt(offset + 13), // afAbnormalHeartBeat
            cursor.getInt(offset + 14), // afPremHeartBeat
            cursor.getInt(offset + 15), // premAllHeartBeat
            cursor.getInt(offset + 16), // premAbnormalHeartBeat
            cursor.getInt(offset + 17) // premPremHeartBeat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DailyStatisticsBean entity, int offset) {
        // Refills an existing instance instead of creating a new one, reading the same offsets as
        // the constructor form above, so both readEntity overloads must keep the same column
        // order.
        entity.setDay(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFcCount(cursor.getInt(offset + 1));
        entity.setAbnormalCount(cursor.getInt(offset + 2));
        entity.setSuspectFcCount(cursor.getInt(offset + 3));
        entity.setVaildCount(cursor.getInt(offset + 4));
        entity.setMeanHr(cursor.getInt(offset + 5));
        entity.setPrematureCount(cursor.getInt(offset + 6));
        entity.setHighCount(cursor.getInt(offset + 7));
        entity.setLowCount(cursor.getInt(offset + 8));
        entity.setNormalAllHeartBeat(cursor.getInt(offset + 9));
        entity.setNormalAbnormalHeartBeat(cursor.getInt(offset + 10));
        entity.setNormalPremHeartBeat(cursor.getInt(offset + 11));
        entity.setAfAllHeartBeat(cursor.getInt(offset + 12));
        entity.setAfAbnormalHeartBeat(cursor.getInt(offset + 13));
        entity.setAfPremHeartBeat(cursor.getInt(offset + 14));
        entity.setPremAllHeartBeat(cursor.getInt(offset + 15));
        entity.setPremAbnormalHeartBeat(cursor.getInt(offset + 16));
        entity.setPremPremHeartBeat(cursor.getInt(offset + 17));
     }
    
    /**
     * The row id that SQLite assigns on insert is not kept, because the entity has no key field to
     * hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DailyStatisticsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Together with hasKey returning false, a null key means no row of this table can be addressed
     * through a key.
     */
    @Override
    public Void getKey(DailyStatisticsBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DailyStatisticsBean entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

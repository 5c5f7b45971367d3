/*
 * Maps SingleStatisticsBean objects to and from the SINGLE_STATISTICS_BEAN SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's eighteen fields into a statement, and the two readEntity methods
 * build or refill an entity from a cursor row. All of these share one column order, fixed by the
 * ordinals in Properties. Adding or moving a field therefore means changing the table SQL, both
 * bindValues bodies, both readEntity methods and the entity constructor together. The table has no
 * primary key, so every key hook returns null or false.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SINGLE_STATISTICS_BEAN".
 */
public class SingleStatisticsBeanDao extends AbstractDao<SingleStatisticsBean, Void> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SINGLE_STATISTICS_BEAN";

    /**
     * Properties of entity SingleStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal fixes two positions: the cursor column offset+ordinal and the bind index
         * ordinal+1. For example, Day (ordinal 0) binds at 1 and is read at offset+0, while
         * FcCount (ordinal 1) binds at 2 and is read at offset+1. The false argument marks that no
         * property is a primary key.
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
        /**
         * Ordinals 9 to 17 continue the same rule, so PremPremHeartBeat (ordinal 17) binds at
         * index 18 and is read at offset+17.
         */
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


    public SingleStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession to AbstractDao, which links this DAO to that session.
     */
    public SingleStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "SINGLE_STATISTICS_BEAN" (...), so calling it on an existing table does nothing. With
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DAY is UNIQUE but nullable: SQLite lets several rows hold NULL there, while two rows
        // with the same non-null day violate the constraint. Every count column is NOT NULL,
        // matching the primitive int fields of the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_STATISTICS_BEAN\" (" +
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleStatisticsBean entity) {
        // Statements are reused across entities, and bindings persist until cleared. Without this
        // call, a null day would keep the previous entity's day instead of being stored as NULL.
        stmt.clearBindings();
 
        String day = entity.getDay();
        // A null day is simply left unbound, and an unbound parameter is stored as NULL.
        if (day != null) {
            stmt.bindString(1, day);
        }
        // Bind indexes are the property ordinal plus one because SQLite parameters start at 1.
        // Each int getter widens to long without loss.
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

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement. The
     * two bodies must keep the same index order, or one path would store fields in the wrong
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleStatisticsBean entity) {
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

    /**
     * There is no key column, so nothing is read from the row and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SingleStatisticsBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the field with ordinal n is
        // at offset+n. With offset 0, meanHr comes from column 5; with offset 3, from column 8.
        // Only day gets an isNull check because it is the only nullable column. Arguments must
        // follow the constructor's parameter order.
        SingleStatisticsBean entity = new SingleStatisticsBean(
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
     
    /**
     * Refills an existing entity instead of creating one, using the same offset+ordinal positions.
     * Every field, including day, is overwritten from the row.
     */
    @Override
    public void readEntity(Cursor cursor, SingleStatisticsBean entity, int offset) {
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
     * Nothing is derived from the rowId SQLite reports after an insert; it is ignored.
     */
    @Override
    protected final Void updateKeyAfterInsert(SingleStatisticsBean entity, long rowId) {
        // Entity has no primary key
        return null;
    }
    
    @Override
    public Void getKey(SingleStatisticsBean entity) {
        return null;
    }

    /**
     * Always false, consistent with getKey returning null for every entity.
     */
    @Override
    public boolean hasKey(SingleStatisticsBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

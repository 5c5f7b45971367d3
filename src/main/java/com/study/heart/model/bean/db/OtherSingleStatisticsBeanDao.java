/*
 * Maps OtherSingleStatisticsBean objects to and from the OTHER_SINGLE_STATISTICS_BEAN table for
 * greenDAO's AbstractDao. createTable and dropTable issue the schema SQL. The two bindValues
 * overloads copy an entity's twenty fields into statement slots 1 to 20, and both readEntity
 * methods copy cursor columns offset+0 to offset+19 back into an entity. The same column order is
 * used in four places: the Properties ordinals, the CREATE TABLE text, the bind indexes and the
 * cursor offsets. The table has no primary key, so the key type is Void and every key method
 * returns null or false.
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
* DAO for table "OTHER_SINGLE_STATISTICS_BEAN".
*/
public class OtherSingleStatisticsBeanDao extends AbstractDao<OtherSingleStatisticsBean, Void> {

    /**
     * The same quoted name is written literally into the createTable and dropTable SQL, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "OTHER_SINGLE_STATISTICS_BEAN";

    /**
     * Properties of entity OtherSingleStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and the column name. No Property here is marked as a key, and each ordinal equals the
         * column's position in CREATE TABLE.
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
        public final static Property UniqueId = new Property(9, String.class, "uniqueId", false, "UNIQUE_ID");
        /**
         * UniqueFlag is the only column declared UNIQUE; because the table has no key, it is the
         * only schema rule that stops the same row from being inserted twice.
         */
        public final static Property UniqueFlag = new Property(10, String.class, "uniqueFlag", false, "UNIQUE_FLAG");
        public final static Property NormalAllHeartBeat = new Property(11, int.class, "normalAllHeartBeat", false, "NORMAL_ALL_HEART_BEAT");
        public final static Property NormalAbnormalHeartBeat = new Property(12, int.class, "normalAbnormalHeartBeat", false, "NORMAL_ABNORMAL_HEART_BEAT");
        public final static Property NormalPremHeartBeat = new Property(13, int.class, "normalPremHeartBeat", false, "NORMAL_PREM_HEART_BEAT");
        public final static Property AfAllHeartBeat = new Property(14, int.class, "afAllHeartBeat", false, "AF_ALL_HEART_BEAT");
        public final static Property AfAbnormalHeartBeat = new Property(15, int.class, "afAbnormalHeartBeat", false, "AF_ABNORMAL_HEART_BEAT");
        public final static Property AfPremHeartBeat = new Property(16, int.class, "afPremHeartBeat", false, "AF_PREM_HEART_BEAT");
        public final static Property PremAllHeartBeat = new Property(17, int.class, "premAllHeartBeat", false, "PREM_ALL_HEART_BEAT");
        public final static Property PremAbnormalHeartBeat = new Property(18, int.class, "premAbnormalHeartBeat", false, "PREM_ABNORMAL_HEART_BEAT");
        public final static Property PremPremHeartBeat = new Property(19, int.class, "premPremHeartBeat", false, "PREM_PREM_HEART_BEAT");
    }


    public OtherSingleStatisticsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well as the config and passes both to AbstractDao.
     */
    public OtherSingleStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the table name is appended
        // right after it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DAY, UNIQUE_ID and UNIQUE_FLAG are TEXT and can hold NULL. Every int column is INTEGER
        // NOT NULL, which matches the primitive fields, since those can never be null. No PRIMARY
        // KEY clause is declared.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_SINGLE_STATISTICS_BEAN\" (" + //
                "\"DAY\" TEXT," + // 0: day
                "\"FC_COUNT\" INTEGER NOT NULL ," + // 1: fcCount
                "\"ABNORMAL_COUNT\" INTEGER NOT NULL ," + // 2: abnormalCount
                "\"SUSPECT_FC_COUNT\" INTEGER NOT NULL ," + // 3: suspectFcCount
                "\"VAILD_COUNT\" INTEGER NOT NULL ," + // 4: vaildCount
                "\"MEAN_HR\" INTEGER NOT NULL ," + // 5: meanHr
                "\"PREMATURE_COUNT\" INTEGER NOT NULL ," + // 6: prematureCount
                "\"HIGH_COUNT\" INTEGER NOT NULL ," + // 7: highCount
                "\"LOW_COUNT\" INTEGER NOT NULL ," + // 8: lowCount
                "\"UNIQUE_ID\" TEXT," + // 9: uniqueId
                "\"UNIQUE_FLAG\" TEXT UNIQUE ," + // 10: uniqueFlag
                "\"NORMAL_ALL_HEART_BEAT\" INTEGER NOT NULL ," + // 11: normalAllHeartBeat
                "\"NORMAL_ABNORMAL_HEART_BEAT\" INTEGER NOT NULL ," + // 12: normalAbnormalHeartBeat
                "\"NORMAL_PREM_HEART_BEAT\" INTEGER NOT NULL ," + // 13: normalPremHeartBeat
                "\"AF_ALL_HEART_BEAT\" INTEGER NOT NULL ," + // 14: afAllHeartBeat
                "\"AF_ABNORMAL_HEART_BEAT\" INTEGER NOT NULL ," + // 15: afAbnormalHeartBeat
                "\"AF_PREM_HEART_BEAT\" INTEGER NOT NULL ," + // 16: afPremHeartBeat
                "\"PREM_ALL_HEART_BEAT\" INTEGER NOT NULL ," + // 17: premAllHeartBeat
                "\"PREM_ABNORMAL_HEART_BEAT\" INTEGER NOT NULL ," + // 18: premAbnormalHeartBeat
                "\"PREM_PREM_HEART_BEAT\" INTEGER NOT NULL );"); // 19: premPremHeartBeat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // the "IF EXISTS " clause makes it do nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_SINGLE_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherSingleStatisticsBean entity) {
        // Clearing first matters when a statement is reused: a null string is skipped instead of
        // bound, so without the clear a null day would keep the previous entity's value instead of
        // storing NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based while Property ordinals are 0-based, so column n is bound at
        // n+1; for example, day has ordinal 0 and binds at 1.
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(1, day);
        }
        // The ints are bound with bindLong, which widens each value without loss; there is no null
        // check because primitives always have a value.
        stmt.bindLong(2, entity.getFcCount());
        stmt.bindLong(3, entity.getAbnormalCount());
        stmt.bindLong(4, entity.getSuspectFcCount());
        stmt.bindLong(5, entity.getVaildCount());
        stmt.bindLong(6, entity.getMeanHr());
        stmt.bindLong(7, entity.getPrematureCount());
        stmt.bindLong(8, entity.getHighCount());
        stmt.bindLong(9, entity.getLowCount());
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(10, uniqueId);
        }
 
        // uniqueFlag has ordinal 10 and so binds at index 11; a null stays unbound and is stored
        // as NULL, which the UNIQUE constraint allows in several rows.
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(11, uniqueFlag);
        }
        // Indexes 12 to 20 carry ordinals 11 to 19 in order; inserting a column in the middle
        // would shift every later index here, in the other overload and in both readEntity
        // methods.
        stmt.bindLong(12, entity.getNormalAllHeartBeat());
        stmt.bindLong(13, entity.getNormalAbnormalHeartBeat());
        stmt.bindLong(14, entity.getNormalPremHeartBeat());
        stmt.bindLong(15, entity.getAfAllHeartBeat());
        stmt.bindLong(16, entity.getAfAbnormalHeartBeat());
        stmt.bindLong(17, entity.getAfPremHeartBeat());
        stmt.bindLong(18, entity.getPremAllHeartBeat());
        stmt.bindLong(19, entity.getPremAbnormalHeartBeat());
        stmt.bindLong(20, entity.getPremPremHeartBeat());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherSingleStatisticsBean entity) {
        // Repeats the DatabaseStatement overload line for line on the Android SQLiteStatement
        // type, so any change to the binding has to be made in both.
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
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(10, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(11, uniqueFlag);
        }
        stmt.bindLong(12, entity.getNormalAllHeartBeat());
        stmt.bindLong(13, entity.getNormalAbnormalHeartBeat());
        stmt.bindLong(14, entity.getNormalPremHeartBeat());
        stmt.bindLong(15, entity.getAfAllHeartBeat());
        stmt.bindLong(16, entity.getAfAbnormalHeartBeat());
        stmt.bindLong(17, entity.getAfPremHeartBeat());
        stmt.bindLong(18, entity.getPremAllHeartBeat());
        stmt.bindLong(19, entity.getPremAbnormalHeartBeat());
        stmt.bindLong(20, entity.getPremPremHeartBeat());
    }

    /**
     * With no key column there is nothing to read, so the row key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OtherSingleStatisticsBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the entity can start at any position in a wider
        // cursor row. A text column is checked with isNull and becomes a Java null. The int
        // columns are read directly with getInt, relying on their NOT NULL constraint.
        OtherSingleStatisticsBean entity = new OtherSingleStatisticsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // day
            cursor.getInt(offset + 1), // fcCount
            cursor.getInt(offset + 2), // abnormalCount
            cursor.getInt(offset + 3), // suspectFcCount
            cursor.getInt(offset + 4), // vaildCount
            cursor.getInt(offset + 5), // meanHr
            cursor.getInt(offset + 6), // prematureCount
            cursor.getInt(offset + 7), // highCount
            cursor.getInt(offset + 8), // lowCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // uniqueId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uniqueFlag
            cursor.getInt(offset + 11), // normalAllHeartBeat
            cursor.getInt(offset + 12), // normalAbnormalHeartBeat
            cursor.getInt(offset + 13), // normalPremHeartBeat
            cursor.getInt(offset + 14), // afAllHeartBeat
            cursor.getInt(offset + 15), // afAbnormalHeartBeat
            cursor.getInt(offset + 16), // afPremHeartBeat
            cursor.getInt(offset + 17), // premAllHeartBeat
            cursor.getInt(offset + 18), // premAbnormalHeartBeat
            cursor.getInt(offset + 19) // premPremHeartBeat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OtherSingleStatisticsBean entity, int offset) {
        // Fills an existing instance in the same column order as the constructor call above; each
        // of the twenty fields is overwritten, so nothing from the previous row remains.
        entity.setDay(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFcCount(cursor.getInt(offset + 1));
        entity.setAbnormalCount(cursor.getInt(offset + 2));
        entity.setSuspectFcCount(cursor.getInt(offset + 3));
        entity.setVaildCount(cursor.getInt(offset + 4));
        entity.setMeanHr(cursor.getInt(offset + 5));
        entity.setPrematureCount(cursor.getInt(offset + 6));
        entity.setHighCount(cursor.getInt(offset + 7));
        entity.setLowCount(cursor.getInt(offset + 8));
        entity.setUniqueId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // uniqueFlag is read from offset+10, the column that bindValues writes at index 11.
        entity.setUniqueFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNormalAllHeartBeat(cursor.getInt(offset + 11));
        entity.setNormalAbnormalHeartBeat(cursor.getInt(offset + 12));
        entity.setNormalPremHeartBeat(cursor.getInt(offset + 13));
        entity.setAfAllHeartBeat(cursor.getInt(offset + 14));
        entity.setAfAbnormalHeartBeat(cursor.getInt(offset + 15));
        entity.setAfPremHeartBeat(cursor.getInt(offset + 16));
        entity.setPremAllHeartBeat(cursor.getInt(offset + 17));
        entity.setPremAbnormalHeartBeat(cursor.getInt(offset + 18));
        entity.setPremPremHeartBeat(cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OtherSingleStatisticsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OtherSingleStatisticsBean entity) {
        // There is no key to report, so this returns null for every entity, including a null one.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OtherSingleStatisticsBean entity) {
        // Reports false for every entity because the table has no primary key to check.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always returns true; the value does not depend on the entity.
        return true;
    }
    
}

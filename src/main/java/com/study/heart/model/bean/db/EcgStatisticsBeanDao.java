/*
 * Maps EcgStatisticsBean objects to rows of the ECG_STATISTICS_BEAN SQLite table through
 * greenDAO's AbstractDao. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes and the cursor offsets all follow one fourteen-column order, so a column that is added
 * or moved must change in all four places together. Writes go through one of the two bindValues
 * overloads and reads through the two readEntity overloads. createTable must run before either of
 * them touches the table. The entity has no primary-key property, so the key methods return null
 * or false.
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
 * DAO for table "ECG_STATISTICS_BEAN".
*/
public class EcgStatisticsBeanDao extends AbstractDao<EcgStatisticsBean, Void> {

    /**
     * Must equal the quoted table name that createTable and dropTable write out.
     */
    public static final String TABLENAME = "ECG_STATISTICS_BEAN";

    /**
     * Properties of entity EcgStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a false primary-key flag and
         * a column name. The ordinal is the 0-based column position, so UniqueId at 0 is read from
         * cursor column offset+0 and bound at parameter 1.
         */
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property UniqueFlag = new Property(1, String.class, "uniqueFlag", false, "UNIQUE_FLAG");
        public final static Property Day = new Property(2, String.class, "day", false, "DAY");
        /**
         * From here on every property is an int held in a NOT NULL column, so the reads use getInt
         * with no null check.
         */
        public final static Property ValidCount = new Property(3, int.class, "validCount", false, "VALID_COUNT");
        public final static Property NormalCount = new Property(4, int.class, "normalCount", false, "NORMAL_COUNT");
        public final static Property AtrialPremCount = new Property(5, int.class, "atrialPremCount", false, "ATRIAL_PREM_COUNT");
        public final static Property VenPremCount = new Property(6, int.class, "venPremCount", false, "VEN_PREM_COUNT");
        public final static Property AtrialCount = new Property(7, int.class, "atrialCount", false, "ATRIAL_COUNT");
        public final static Property HighRateCount = new Property(8, int.class, "highRateCount", false, "HIGH_RATE_COUNT");
        public final static Property LowRateCount = new Property(9, int.class, "lowRateCount", false, "LOW_RATE_COUNT");
        public final static Property UncertainCount = new Property(10, int.class, "uncertainCount", false, "UNCERTAIN_COUNT");
        public final static Property SignalBadCount = new Property(11, int.class, "signalBadCount", false, "SIGNAL_BAD_COUNT");
        public final static Property MeanHr = new Property(12, int.class, "meanHr", false, "MEAN_HR");
        public final static Property IsUpload = new Property(13, int.class, "isUpload", false, "IS_UPLOAD");
    }


    /**
     * Takes only the DaoConfig; the second constructor also hands a DaoSession to AbstractDao.
     */
    public EcgStatisticsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EcgStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "ECG_STATISTICS_BEAN" (...) and does nothing if the table already exists; with false,
        // SQLite raises an error when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE_FLAG is the only UNIQUE column, so a second insert with the same non-null flag
        // breaks the constraint, while SQLite lets several rows hold NULL there. The three TEXT
        // columns accept NULL, and all eleven counters are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECG_STATISTICS_BEAN\" (" +
                "\"UNIQUE_ID\" TEXT," + // 0: uniqueId
                "\"UNIQUE_FLAG\" TEXT UNIQUE ," + // 1: uniqueFlag
                "\"DAY\" TEXT," + // 2: day
                "\"VALID_COUNT\" INTEGER NOT NULL ," + // 3: validCount
                "\"NORMAL_COUNT\" INTEGER NOT NULL ," + // 4: normalCount
                "\"ATRIAL_PREM_COUNT\" INTEGER NOT NULL ," + // 5: atrialPremCount
                "\"VEN_PREM_COUNT\" INTEGER NOT NULL ," + // 6: venPremCount
                "\"ATRIAL_COUNT\" INTEGER NOT NULL ," + // 7: atrialCount
                "\"HIGH_RATE_COUNT\" INTEGER NOT NULL ," + // 8: highRateCount
                "\"LOW_RATE_COUNT\" INTEGER NOT NULL ," + // 9: lowRateCount
                "\"UNCERTAIN_COUNT\" INTEGER NOT NULL ," + // 10: uncertainCount
                "\"SIGNAL_BAD_COUNT\" INTEGER NOT NULL ," + // 11: signalBadCount
                "\"MEAN_HR\" INTEGER NOT NULL ," + // 12: meanHr
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 13: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing; the drop discards
        // every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECG_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgStatisticsBean entity) {
        // greenDAO reuses statements across entities, so clearing first resets every parameter to
        // NULL. A null string field can then be left unbound and is stored as NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal: uniqueId, at ordinal 0, goes
        // to parameter 1.
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(2, uniqueFlag);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(3, day);
        }
        // The int counters cannot be null, so each one is always bound and widened to long; for
        // example, a validCount of 42 is bound as 42L at parameter 4.
        stmt.bindLong(4, entity.getValidCount());
        stmt.bindLong(5, entity.getNormalCount());
        stmt.bindLong(6, entity.getAtrialPremCount());
        stmt.bindLong(7, entity.getVenPremCount());
        stmt.bindLong(8, entity.getAtrialCount());
        stmt.bindLong(9, entity.getHighRateCount());
        stmt.bindLong(10, entity.getLowRateCount());
        stmt.bindLong(11, entity.getUncertainCount());
        stmt.bindLong(12, entity.getSignalBadCount());
        stmt.bindLong(13, entity.getMeanHr());
        stmt.bindLong(14, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgStatisticsBean entity) {
        // Binds the same way as the DatabaseStatement overload, but on an Android SQLiteStatement;
        // both must stay identical so that either write path stores the same row.
        stmt.clearBindings();
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(2, uniqueFlag);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(3, day);
        }
        stmt.bindLong(4, entity.getValidCount());
        stmt.bindLong(5, entity.getNormalCount());
        stmt.bindLong(6, entity.getAtrialPremCount());
        stmt.bindLong(7, entity.getVenPremCount());
        stmt.bindLong(8, entity.getAtrialCount());
        stmt.bindLong(9, entity.getHighRateCount());
        stmt.bindLong(10, entity.getLowRateCount());
        stmt.bindLong(11, entity.getUncertainCount());
        stmt.bindLong(12, entity.getSignalBadCount());
        stmt.bindLong(13, entity.getMeanHr());
        stmt.bindLong(14, entity.getIsUpload());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no primary-key column, so there is no key to read and every row yields null.
        return null;
    }    

    @Override
    public EcgStatisticsBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0, day is
        // column 2 and meanHr is column 12. The text columns are checked with isNull so that SQL
        // NULL stays null, and the integer columns are read directly because they are NOT NULL.
        EcgStatisticsBean entity = new EcgStatisticsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // day
            cursor.getInt(offset + 3), // validCount
            cursor.getInt(offset + 4), // normalCount
            cursor.getInt(offset + 5), // atrialPremCount
            cursor.getInt(offset + 6), // venPremCount
            cursor.getInt(offset + 7), // atrialCount
            cursor.getInt(offset + 8), // highRateCount
            cursor.getInt(offset + 9), // lowRateCount
            cursor.getInt(offset + 10), // uncertainCount
            cursor.getInt(offset + 11), // signalBadCount
            cursor.getInt(offset + 12), // meanHr
            cursor.getInt(offset + 13) // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EcgStatisticsBean entity, int offset) {
        // Refills an existing instance through its setters, in the same column order as the
        // constructor-based readEntity, so both overloads must change together.
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUniqueFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValidCount(cursor.getInt(offset + 3));
        entity.setNormalCount(cursor.getInt(offset + 4));
        entity.setAtrialPremCount(cursor.getInt(offset + 5));
        entity.setVenPremCount(cursor.getInt(offset + 6));
        entity.setAtrialCount(cursor.getInt(offset + 7));
        entity.setHighRateCount(cursor.getInt(offset + 8));
        entity.setLowRateCount(cursor.getInt(offset + 9));
        entity.setUncertainCount(cursor.getInt(offset + 10));
        entity.setSignalBadCount(cursor.getInt(offset + 11));
        entity.setMeanHr(cursor.getInt(offset + 12));
        entity.setIsUpload(cursor.getInt(offset + 13));
     }
    
    /**
     * The rowId from the insert is ignored because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(EcgStatisticsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With no key, getKey gives null for every entity and hasKey below gives false.
     */
    @Override
    public Void getKey(EcgStatisticsBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(EcgStatisticsBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

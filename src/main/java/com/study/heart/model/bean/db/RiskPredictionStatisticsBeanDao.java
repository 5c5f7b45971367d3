/*
 * Maps RiskPredictionStatisticsBean objects to and from one SQLite table of thirteen columns
 * through greenDAO's AbstractDao. createTable and dropTable manage the schema. Both bindValues
 * overloads write entity fields into statement parameters 1 to 13, and the two readEntity methods
 * read cursor columns offset+0 to offset+12 back into a bean. The entity has no key: the key type
 * is Void, readKey, getKey and updateKeyAfterInsert return null, and hasKey is false for every
 * entity. Each column's Property ordinal, its position in the CREATE statement, its bind index
 * (ordinal + 1) and its cursor offset must stay aligned, so changing one means changing all four.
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
 * DAO for table "RISK_PREDICTION_STATISTICS_BEAN".
*/
public class RiskPredictionStatisticsBeanDao extends AbstractDao<RiskPredictionStatisticsBean, Void> {

    /**
     * The same name is hard-coded again in the createTable and dropTable SQL strings, so a rename
     * has to touch all three places.
     */
    public static final String TABLENAME = "RISK_PREDICTION_STATISTICS_BEAN";

    /**
     * Properties of entity RiskPredictionStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset in readEntity and as
         * bind index minus one in bindValues. The false flag marks no column as a primary key,
         * which is consistent with the Void key type.
         */
        public final static Property Day = new Property(0, String.class, "day", false, "DAY");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property MinAfRisk = new Property(2, double.class, "minAfRisk", false, "MIN_AF_RISK");
        public final static Property MaxAfRisk = new Property(3, double.class, "maxAfRisk", false, "MAX_AF_RISK");
        public final static Property PredictedCount = new Property(4, int.class, "predictedCount", false, "PREDICTED_COUNT");
        public final static Property WarningCount = new Property(5, int.class, "warningCount", false, "WARNING_COUNT");
        public final static Property HighRiskCount = new Property(6, int.class, "highRiskCount", false, "HIGH_RISK_COUNT");
        public final static Property MiddleRiskCount = new Property(7, int.class, "middleRiskCount", false, "MIDDLE_RISK_COUNT");
        public final static Property LowRiskCount = new Property(8, int.class, "lowRiskCount", false, "LOW_RISK_COUNT");
        public final static Property SecurityRiskCount = new Property(9, int.class, "securityRiskCount", false, "SECURITY_RISK_COUNT");
        public final static Property ResultType = new Property(10, int.class, "resultType", false, "RESULT_TYPE");
        public final static Property AvgRisk = new Property(11, double.class, "avgRisk", false, "AVG_RISK");
        /**
         * Declared as byte but stored in an INTEGER column; it is bound by widening to long and
         * read back with getShort and a byte cast.
         */
        public final static Property Isupload = new Property(12, byte.class, "isupload", false, "ISUPLOAD");
    }


    public RiskPredictionStatisticsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the variant that takes a session, passed on to AbstractDao together with the table
     * config.
     */
    public RiskPredictionStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DAY is UNIQUE but nullable, and SQLite treats NULLs in a UNIQUE column as distinct.
        // Inserting a second row with the same non-null day therefore fails with a constraint
        // error, while rows with a null day can repeat. Every numeric column is NOT NULL, which
        // matches the primitive fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"RISK_PREDICTION_STATISTICS_BEAN\" (" +
                "\"DAY\" TEXT UNIQUE ," + // 0: day
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"MIN_AF_RISK\" REAL NOT NULL ," + // 2: minAfRisk
                "\"MAX_AF_RISK\" REAL NOT NULL ," + // 3: maxAfRisk
                "\"PREDICTED_COUNT\" INTEGER NOT NULL ," + // 4: predictedCount
                "\"WARNING_COUNT\" INTEGER NOT NULL ," + // 5: warningCount
                "\"HIGH_RISK_COUNT\" INTEGER NOT NULL ," + // 6: highRiskCount
                "\"MIDDLE_RISK_COUNT\" INTEGER NOT NULL ," + // 7: middleRiskCount
                "\"LOW_RISK_COUNT\" INTEGER NOT NULL ," + // 8: lowRiskCount
                "\"SECURITY_RISK_COUNT\" INTEGER NOT NULL ," + // 9: securityRiskCount
                "\"RESULT_TYPE\" INTEGER NOT NULL ," + // 10: resultType
                "\"AVG_RISK\" REAL NOT NULL ," + // 11: avgRisk
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 12: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RISK_PREDICTION_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RiskPredictionStatisticsBean entity) {
        // Null day or objectId values are skipped rather than bound. Clearing first makes those
        // parameters NULL; without it, a reused statement would keep the previous entity's string.
        stmt.clearBindings();
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(1, day);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }
        // Primitive fields are bound unconditionally. SQLite parameters are 1-based, so the column
        // with ordinal 2 (minAfRisk) goes to parameter 3.
        stmt.bindDouble(3, entity.getMinAfRisk());
        stmt.bindDouble(4, entity.getMaxAfRisk());
        stmt.bindLong(5, entity.getPredictedCount());
        stmt.bindLong(6, entity.getWarningCount());
        stmt.bindLong(7, entity.getHighRiskCount());
        stmt.bindLong(8, entity.getMiddleRiskCount());
        stmt.bindLong(9, entity.getLowRiskCount());
        stmt.bindLong(10, entity.getSecurityRiskCount());
        stmt.bindLong(11, entity.getResultType());
        stmt.bindDouble(12, entity.getAvgRisk());
        stmt.bindLong(13, entity.getIsupload());
    }

    /**
     * This mirrors the DatabaseStatement overload for Android's SQLiteStatement, so any column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RiskPredictionStatisticsBean entity) {
        stmt.clearBindings();
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(1, day);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }
        stmt.bindDouble(3, entity.getMinAfRisk());
        stmt.bindDouble(4, entity.getMaxAfRisk());
        stmt.bindLong(5, entity.getPredictedCount());
        stmt.bindLong(6, entity.getWarningCount());
        stmt.bindLong(7, entity.getHighRiskCount());
        stmt.bindLong(8, entity.getMiddleRiskCount());
        stmt.bindLong(9, entity.getLowRiskCount());
        stmt.bindLong(10, entity.getSecurityRiskCount());
        stmt.bindLong(11, entity.getResultType());
        stmt.bindDouble(12, entity.getAvgRisk());
        stmt.bindLong(13, entity.getIsupload());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RiskPredictionStatisticsBean readEntity(Cursor cursor, int offset) {
        // The arguments are passed by position in column order. Only the two TEXT columns are
        // checked with isNull, because the remaining columns are declared NOT NULL.
        RiskPredictionStatisticsBean entity = new RiskPredictionStatisticsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // day
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.getDouble(offset + 2), // minAfRisk
            cursor.getDouble(offset + 3), // maxAfRisk
            cursor.getInt(offset + 4), // predictedCount
            cursor.getInt(offset + 5), // warningCount
            cursor.getInt(offset + 6), // highRiskCount
            cursor.getInt(offset + 7), // middleRiskCount
            cursor.getInt(offset + 8), // lowRiskCount
            cursor.getInt(offset + 9), // securityRiskCount
            cursor.getInt(offset + 10), // resultType
            cursor.getDouble(offset + 11), // avgRisk
            (byte) cursor.getShort(offset + 12) // isupload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RiskPredictionStatisticsBean entity, int offset) {
        // This fills an existing bean in place using the same offsets as the constructing variant.
        // The offset lets this table's columns start at any position inside a wider cursor row.
        entity.setDay(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMinAfRisk(cursor.getDouble(offset + 2));
        entity.setMaxAfRisk(cursor.getDouble(offset + 3));
        entity.setPredictedCount(cursor.getInt(offset + 4));
        entity.setWarningCount(cursor.getInt(offset + 5));
        entity.setHighRiskCount(cursor.getInt(offset + 6));
        entity.setMiddleRiskCount(cursor.getInt(offset + 7));
        entity.setLowRiskCount(cursor.getInt(offset + 8));
        entity.setSecurityRiskCount(cursor.getInt(offset + 9));
        entity.setResultType(cursor.getInt(offset + 10));
        entity.setAvgRisk(cursor.getDouble(offset + 11));
        // A stored value of 1 stays 1, but a value outside the byte range wraps: 300 read as a
        // short becomes 44 after the cast.
        entity.setIsupload((byte) cursor.getShort(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RiskPredictionStatisticsBean entity, long rowId) {
        // The rowId SQLite assigns is ignored, so the entity gains no key after insert.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RiskPredictionStatisticsBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao attach cursor rows to the existing instance passed to
        // readEntity(cursor, entity, offset).
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(RiskPredictionStatisticsBean entity) {
        // Because this always returns false, no bean is ever treated as already having a key.
        return false;
    }
    
}

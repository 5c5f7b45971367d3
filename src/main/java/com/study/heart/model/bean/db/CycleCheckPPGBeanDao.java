/*
 * Maps CycleCheckPPGBean objects to rows of the 25-column CYCLE_CHECK_PPGBEAN SQLite table through
 * greenDAO's AbstractDao, using the entity's time value as the Long primary key. Properties gives
 * each column its ordinal, Java type, field name and column name, and createTable and dropTable
 * issue the schema statements. The two bindValues methods fill a prepared insert or update
 * statement from an entity, and the two readEntity methods turn a cursor row back into a new or
 * existing entity. Four lists must agree: the column order in createTable, the Property ordinals,
 * the bind indices (ordinal + 1) and the cursor offsets (ordinal), so adding or reordering a
 * column means changing all four together.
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
 * DAO for table "CYCLE_CHECK_PPGBEAN".
*/
public class CycleCheckPPGBeanDao extends AbstractDao<CycleCheckPPGBean, Long> {

    /**
     * createTable and dropTable spell the same table name as literals rather than using this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CYCLE_CHECK_PPGBEAN";

    /**
     * Properties of entity CycleCheckPPGBean.
    */
    public static class Properties {
        /**
         * Time is ordinal 0 and the only primary-key property, but its column is "_id" rather than
         * "TIME", so queries should go through this Property instead of a column name written by
         * hand.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property Day = new Property(1, String.class, "day", false, "DAY");
        /**
         * The heart-rate fields are short in Java but stored as INTEGER and read back with
         * getShort, so each round trip goes through a 16-bit value.
         */
        public final static Property Averagehr = new Property(2, short.class, "averagehr", false, "AVERAGEHR");
        public final static Property Highesthr = new Property(3, short.class, "highesthr", false, "HIGHESTHR");
        public final static Property Lowesthr = new Property(4, short.class, "lowesthr", false, "LOWESTHR");
        /**
         * Byte-typed properties are stored as INTEGER and read back as getShort cast to byte, so
         * only the low 8 bits survive: a stored 200 would come back as -56.
         */
        public final static Property Type = new Property(5, byte.class, "type", false, "TYPE");
        public final static Property Isupload = new Property(6, byte.class, "isupload", false, "ISUPLOAD");
        public final static Property HeartRateArr = new Property(7, String.class, "heartRateArr", false, "HEART_RATE_ARR");
        public final static Property HeartRateArrIdx = new Property(8, String.class, "heartRateArrIdx", false, "HEART_RATE_ARR_IDX");
        public final static Property InsideArr = new Property(9, String.class, "insideArr", false, "INSIDE_ARR");
        public final static Property OutsideArr = new Property(10, String.class, "outsideArr", false, "OUTSIDE_ARR");
        public final static Property TypeArr = new Property(11, String.class, "typeArr", false, "TYPE_ARR");
        public final static Property PpgData = new Property(12, String.class, "ppgData", false, "PPG_DATA");
        public final static Property RriDataIdx = new Property(13, String.class, "rriDataIdx", false, "RRI_DATA_IDX");
        public final static Property SqiDataIdx = new Property(14, String.class, "sqiDataIdx", false, "SQI_DATA_IDX");
        public final static Property ProductType = new Property(15, int.class, "productType", false, "PRODUCT_TYPE");
        public final static Property PredictProb = new Property(16, float.class, "predictProb", false, "PREDICT_PROB");
        public final static Property Points = new Property(17, String.class, "points", false, "POINTS");
        public final static Property Proposal = new Property(18, int.class, "proposal", false, "PROPOSAL");
        public final static Property ProductVersion = new Property(19, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property AppVersion = new Property(20, String.class, "appVersion", false, "APP_VERSION");
        public final static Property SportStatus = new Property(21, int.class, "sportStatus", false, "SPORT_STATUS");
        public final static Property IsPremBeat = new Property(22, byte.class, "isPremBeat", false, "IS_PREM_BEAT");
        public final static Property PremPredictProb = new Property(23, float.class, "premPredictProb", false, "PREM_PREDICT_PROB");
        public final static Property IsInvokedRisk = new Property(24, byte.class, "isInvokedRisk", false, "IS_INVOKED_RISK");
    }


    /**
     * Builds the DAO from greenDAO's per-table configuration without a session.
     */
    public CycleCheckPPGBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but it also hands the DaoSession to AbstractDao.
     */
    public CycleCheckPPGBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT; declaring _id
        // as INTEGER PRIMARY KEY makes time the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CYCLE_CHECK_PPGBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: time
                "\"DAY\" TEXT," + // 1: day
                "\"AVERAGEHR\" INTEGER NOT NULL ," + // 2: averagehr
                "\"HIGHESTHR\" INTEGER NOT NULL ," + // 3: highesthr
                "\"LOWESTHR\" INTEGER NOT NULL ," + // 4: lowesthr
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"ISUPLOAD\" INTEGER NOT NULL ," + // 6: isupload
                "\"HEART_RATE_ARR\" TEXT," + // 7: heartRateArr
                "\"HEART_RATE_ARR_IDX\" TEXT," + // 8: heartRateArrIdx
                "\"INSIDE_ARR\" TEXT," + // 9: insideArr
                "\"OUTSIDE_ARR\" TEXT," + // 10: outsideArr
                "\"TYPE_ARR\" TEXT," + // 11: typeArr
                "\"PPG_DATA\" TEXT," + // 12: ppgData
                "\"RRI_DATA_IDX\" TEXT," + // 13: rriDataIdx
                "\"SQI_DATA_IDX\" TEXT," + // 14: sqiDataIdx
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 15: productType
                "\"PREDICT_PROB\" REAL NOT NULL ," + // 16: predictProb
                "\"POINTS\" TEXT," + // 17: points
                "\"PROPOSAL\" INTEGER NOT NULL ," + // 18: proposal
                "\"PRODUCT_VERSION\" TEXT," + // 19: productVersion
                "\"APP_VERSION\" TEXT," + // 20: appVersion
                "\"SPORT_STATUS\" INTEGER NOT NULL ," + // 21: sportStatus
                "\"IS_PREM_BEAT\" INTEGER NOT NULL ," + // 22: isPremBeat
                "\"PREM_PREDICT_PROB\" REAL NOT NULL ," + // 23: premPredictProb
                "\"IS_INVOKED_RISK\" INTEGER NOT NULL );"); // 24: isInvokedRisk
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent; with true, dropping a
        // missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CYCLE_CHECK_PPGBEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds an entity into greenDAO's Database statement; parameter index = Property ordinal + 1,
     * because SQLite parameters start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CycleCheckPPGBean entity) {
        // Null strings are skipped rather than bound, so without clearing first, a reused
        // statement would keep the previous entity's string in that slot instead of NULL.
        stmt.clearBindings();

        // The key is always bound explicitly as parameter 1, so the row gets the entity's own time
        // value as its _id.
        stmt.bindLong(1, entity.getTime());
 
        String day = entity.getDay();
        // Leaving the slot unbound after clearBindings stores SQL NULL, which readEntity turns
        // back into a null String.
        if (day != null) {
            stmt.bindString(2, day);
        }
        // These primitives can never be null, which matches their NOT NULL columns; a short or
        // byte value is widened to long for binding.
        stmt.bindLong(3, entity.getAveragehr());
        stmt.bindLong(4, entity.getHighesthr());
        stmt.bindLong(5, entity.getLowesthr());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getIsupload());
 
        String heartRateArr = entity.getHeartRateArr();
        if (heartRateArr != null) {
            stmt.bindString(8, heartRateArr);
        }
 
        String heartRateArrIdx = entity.getHeartRateArrIdx();
        if (heartRateArrIdx != null) {
            stmt.bindString(9, heartRateArrIdx);
        }
 
        String insideArr = entity.getInsideArr();
        if (insideArr != null) {
            stmt.bindString(10, insideArr);
        }
 
        String outsideArr = entity.getOutsideArr();
        if (outsideArr != null) {
            stmt.bindString(11, outsideArr);
        }
 
        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(12, typeArr);
        }
 
        String ppgData = entity.getPpgData();
        if (ppgData != null) {
            stmt.bindString(13, ppgData);
        }
 
        String rriDataIdx = entity.getRriDataIdx();
        if (rriDataIdx != null) {
            stmt.bindString(14, rriDataIdx);
        }
 
        String sqiDataIdx = entity.getSqiDataIdx();
        if (sqiDataIdx != null) {
            stmt.bindString(15, sqiDataIdx);
        }
        stmt.bindLong(16, entity.getProductType());
        // The float is widened to double for binding and narrowed again by getFloat on read.
        stmt.bindDouble(17, entity.getPredictProb());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(18, points);
        }
        stmt.bindLong(19, entity.getProposal());
 
        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(20, productVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(21, appVersion);
        }
        stmt.bindLong(22, entity.getSportStatus());
        stmt.bindLong(23, entity.getIsPremBeat());
        stmt.bindDouble(24, entity.getPremPredictProb());
        stmt.bindLong(25, entity.getIsInvokedRisk());
    }

    /**
     * Same mapping as the Database variant, but for the raw Android SQLiteStatement; any change to
     * one method must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CycleCheckPPGBean entity) {
        stmt.clearBindings();

        // Parameter 1 is the time key here too; indices 2 to 25 follow the same ordinal + 1 rule.
        stmt.bindLong(1, entity.getTime());
 
        String day = entity.getDay();
        // A null String leaves this slot unbound, so it is written as SQL NULL.
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getAveragehr());
        stmt.bindLong(4, entity.getHighesthr());
        stmt.bindLong(5, entity.getLowesthr());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getIsupload());
 
        String heartRateArr = entity.getHeartRateArr();
        if (heartRateArr != null) {
            stmt.bindString(8, heartRateArr);
        }
 
        String heartRateArrIdx = entity.getHeartRateArrIdx();
        if (heartRateArrIdx != null) {
            stmt.bindString(9, heartRateArrIdx);
        }
 
        String insideArr = entity.getInsideArr();
        if (insideArr != null) {
            stmt.bindString(10, insideArr);
        }
 
        String outsideArr = entity.getOutsideArr();
        if (outsideArr != null) {
            stmt.bindString(11, outsideArr);
        }
 
        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(12, typeArr);
        }
 
        String ppgData = entity.getPpgData();
        if (ppgData != null) {
            stmt.bindString(13, ppgData);
        }
 
        String rriDataIdx = entity.getRriDataIdx();
        if (rriDataIdx != null) {
            stmt.bindString(14, rriDataIdx);
        }
 
        String sqiDataIdx = entity.getSqiDataIdx();
        if (sqiDataIdx != null) {
            stmt.bindString(15, sqiDataIdx);
        }
        stmt.bindLong(16, entity.getProductType());
        stmt.bindDouble(17, entity.getPredictProb());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(18, points);
        }
        stmt.bindLong(19, entity.getProposal());
 
        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(20, productVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(21, appVersion);
        }
        stmt.bindLong(22, entity.getSportStatus());
        stmt.bindLong(23, entity.getIsPremBeat());
        stmt.bindDouble(24, entity.getPremPredictProb());
        stmt.bindLong(25, entity.getIsInvokedRisk());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; the offset lets greenDAO read rows where this entity's columns
        // do not start at column 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CycleCheckPPGBean entity, long rowId) {
        // Since _id aliases the SQLite rowid and time was bound explicitly, the rowId returned by
        // the insert equals the time that was bound; writing it back keeps entity and row in step.
        entity.setTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CycleCheckPPGBean entity) {
        // A null entity gives a null key; otherwise the primitive time is boxed, so a non-null
        // entity never yields a null key.
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CycleCheckPPGBean entity) {
        // hasKey always throws, so any greenDAO path that asks this DAO whether an entity has a
        // key ends in UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations for this entity type.
        return true;
    }
    
    @Override
    public CycleCheckPPGBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable TEXT columns are checked with isNull, while NOT
        // NULL primitive columns are read directly.
        CycleCheckPPGBean entity = new CycleCheckPPGBean( //
            cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getShort(offset + 2), // averagehr
            cursor.getShort(offset + 3), // highesthr
            cursor.getShort(offset + 4), // lowesthr
            (byte) cursor.getShort(offset + 5), // type
            (byte) cursor.getShort(offset + 6), // isupload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // heartRateArr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // heartRateArrIdx
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // insideArr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // outsideArr
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // typeArr
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ppgData
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rriDataIdx
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sqiDataIdx
            cursor.getInt(offset + 15), // productType
            cursor.getFloat(offset + 16), // predictProb
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // points
            cursor.getInt(offset + 18), // proposal
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // productVersion
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // appVersion
            cursor.getInt(offset + 21), // sportStatus
            (byte) cursor.getShort(offset + 22), // isPremBeat
            cursor.getFloat(offset + 23), // premPredictProb
            (byte) cursor.getShort(offset + 24) // isInvokedRisk
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CycleCheckPPGBean entity, int offset) {
        entity.setTime(cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAveragehr(cursor.getShort(offset + 2));
        entity.setHighesthr(cursor.getShort(offset + 3));
        entity.setLowesthr(cursor.getShort(offset + 4));
        // The short-to-byte casts here must match those in the other readEntity, or the two read
        // paths would give different values for the same row.
        entity.setType((byte) cursor.getShort(offset + 5));
        entity.setIsupload((byte) cursor.getShort(offset + 6));
        entity.setHeartRateArr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeartRateArrIdx(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInsideArr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOutsideArr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTypeArr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPpgData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRriDataIdx(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSqiDataIdx(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProductType(cursor.getInt(offset + 15));
        entity.setPredictProb(cursor.getFloat(offset + 16));
        entity.setPoints(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProposal(cursor.getInt(offset + 18));
        entity.setProductVersion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAppVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSportStatus(cursor.getInt(offset + 21));
        entity.setIsPremBeat((byte) cursor.getShort(offset + 22));
        entity.setPremPredictProb(cursor.getFloat(offset + 23));
        entity.setIsInvokedRisk((byte) cursor.getShort(offset + 24));
     }
    
}

/*
 * Maps OtherCyclePPGBean objects to rows of a SQLite table through greenDAO's AbstractDao, which
 * calls the methods here to create and drop the table, fill insert and update statements, and
 * rebuild beans from query cursors. One column order, set in createTable, is shared by the
 * Properties ordinals, by the 1-based bind positions in both bindValues overloads and by the
 * 0-based cursor offsets in both readEntity methods. A column that is added or moved must
 * therefore change in all of these places together. The table has no primary key, so the key type
 * is Void and the key methods return null or false.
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
 * DAO for table "OTHER_CYCLE_PPGBEAN".
*/
public class OtherCyclePPGBeanDao extends AbstractDao<OtherCyclePPGBean, Void> {

    /**
     * The table name as stored in the database; it must equal the literal quoted in createTable
     * and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "OTHER_CYCLE_PPGBEAN";

    /**
     * Properties of entity OtherCyclePPGBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal, which is the column's 0-based cursor offset
         * and one less than its bind position: Averagehr, for example, is ordinal 2, read at
         * offset + 2 and bound at index 3. The false argument marks that the column is not a
         * primary key.
         */
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        public final static Property Day = new Property(1, String.class, "day", false, "DAY");
        public final static Property Averagehr = new Property(2, short.class, "averagehr", false, "AVERAGEHR");
        public final static Property Highesthr = new Property(3, short.class, "highesthr", false, "HIGHESTHR");
        public final static Property Lowesthr = new Property(4, short.class, "lowesthr", false, "LOWESTHR");
        /**
         * type, isupload and ispremBeat are Java bytes stored as SQLite INTEGER. Reads narrow them
         * back with a (byte) cast, so only values from -128 to 127 come back unchanged.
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
        public final static Property UniqueId = new Property(22, String.class, "uniqueId", false, "UNIQUE_ID");
        /**
         * Only this column carries a UNIQUE constraint in createTable; UniqueId has none.
         */
        public final static Property UniqueFlag = new Property(23, String.class, "uniqueFlag", false, "UNIQUE_FLAG");
        public final static Property IspremBeat = new Property(24, byte.class, "ispremBeat", false, "ISPREM_BEAT");
        public final static Property PremPredictProb = new Property(25, float.class, "premPredictProb", false, "PREM_PREDICT_PROB");
    }


    /**
     * Used by greenDAO when the DAO is built without a session.
     */
    public OtherCyclePPGBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is passed on to AbstractDao.
     */
    public OtherCyclePPGBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so calling createTable on a database
        // that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL, while String columns accept NULL. SQLite
        // treats NULLs as distinct under UNIQUE, so many rows may have a null UNIQUE_FLAG, but two
        // rows with the same non-null flag cannot coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_CYCLE_PPGBEAN\" (" + //
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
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
                "\"UNIQUE_ID\" TEXT," + // 22: uniqueId
                "\"UNIQUE_FLAG\" TEXT UNIQUE ," + // 23: uniqueFlag
                "\"ISPREM_BEAT\" INTEGER NOT NULL ," + // 24: ispremBeat
                "\"PREM_PREDICT_PROB\" REAL NOT NULL );"); // 25: premPredictProb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is absent makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_CYCLE_PPGBEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement for one bean; positions 1 to 26 follow the
     * createTable column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherCyclePPGBean entity) {
        // Clearing first resets every parameter to NULL. A null String skipped below is therefore
        // written as NULL and does not keep a value bound for a previous bean when the statement
        // is reused.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        // The short getters widen to long for binding; an averagehr of 72 is stored as INTEGER 72.
        stmt.bindLong(3, entity.getAveragehr());
        stmt.bindLong(4, entity.getHighesthr());
        stmt.bindLong(5, entity.getLowesthr());
        // Byte values are sign-extended when widened, so a type of -1 is stored as -1, not 255.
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
        // The float is widened to double for binding and narrowed back by getFloat on read, so the
        // value comes back exactly as it went in.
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
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(23, uniqueId);
        }
 
        // If a non-null uniqueFlag already exists in another row, a plain insert fails on the
        // UNIQUE constraint.
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(24, uniqueFlag);
        }
        stmt.bindLong(25, entity.getIspremBeat());
        // This is the last of the 26 positions and matches PREM_PREDICT_PROB, the final column in
        // createTable.
        stmt.bindDouble(26, entity.getPremPredictProb());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but to a raw Android
     * SQLiteStatement. The two must stay identical, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherCyclePPGBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        String day = entity.getDay();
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
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(23, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(24, uniqueFlag);
        }
        stmt.bindLong(25, entity.getIspremBeat());
        stmt.bindDouble(26, entity.getPremPredictProb());
    }

    /**
     * The table has no primary key, so there is no key to read and every row gives null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OtherCyclePPGBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean with the all-arguments constructor, whose parameter order must match
        // the column order. offset lets this entity's columns start past position 0 of the cursor
        // row. Text columns are checked with isNull so that SQL NULL becomes a Java null.
        // Primitive columns are read directly, which relies on their NOT NULL constraint.
        OtherCyclePPGBean entity = new OtherCyclePPGBean( //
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
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // uniqueId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // uniqueFlag
            (byte) cursor.getShort(offset + 24), // ispremBeat
            cursor.getFloat(offset + 25) // premPredictProb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OtherCyclePPGBean entity, int offset) {
        // Refills an existing bean in place instead of allocating one, reading the same offsets as
        // the constructor-based readEntity; the two methods must be kept in step.
        entity.setTime(cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAveragehr(cursor.getShort(offset + 2));
        entity.setHighesthr(cursor.getShort(offset + 3));
        entity.setLowesthr(cursor.getShort(offset + 4));
        // The value is read as a short and then cast to byte, so a stored 200 would come back as
        // -56.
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
        entity.setUniqueId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUniqueFlag(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIspremBeat((byte) cursor.getShort(offset + 24));
        // offset + 25 is the last column, so offsets 0 to 25 cover all 26 columns in createTable.
        entity.setPremPredictProb(cursor.getFloat(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OtherCyclePPGBean entity, long rowId) {
        // The entity has no primary key
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OtherCyclePPGBean entity) {
        // With a Void key, every bean yields null here.
        return null;
    }

    @Override
    public boolean hasKey(OtherCyclePPGBean entity) {
        // Returns false for every bean because the table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

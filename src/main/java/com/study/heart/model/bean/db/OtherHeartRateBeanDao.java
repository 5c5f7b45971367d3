/*
 * Maps OtherHeartRateBean objects to rows of the OTHER_HEART_RATE_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads rows. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity into a statement's
 * 1-based parameters. The two readEntity methods rebuild or refresh an entity from a cursor,
 * reading columns by position from a starting offset. One column order is shared by Properties,
 * the CREATE TABLE text, the bind indices and the cursor offsets, so a column added or moved in
 * one place must be changed in all of them. No column is declared as a primary key, so the key
 * type is Void and every key hook returns null or false.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "OTHER_HEART_RATE_BEAN".
*/
public class OtherHeartRateBeanDao extends AbstractDao<OtherHeartRateBean, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable, since those build their
     * SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "OTHER_HEART_RATE_BEAN";

    /**
     * Properties of entity OtherHeartRateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it is the cursor offset used by readEntity
         * and, plus one, the bind index used by bindValues. For example, Time is ordinal 0, bound
         * at 1 and read at offset + 0, and FromDevice is ordinal 29, bound at 30 and read at
         * offset + 29. The false flag marks the property as not a primary key, and the last
         * argument is the SQL column name used by QueryBuilder conditions.
         */
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        public final static Property Averagehr = new Property(1, short.class, "averagehr", false, "AVERAGEHR");
        public final static Property Highesthr = new Property(2, short.class, "highesthr", false, "HIGHESTHR");
        public final static Property Lowesthr = new Property(3, short.class, "lowesthr", false, "LOWESTHR");
        public final static Property Type = new Property(4, byte.class, "type", false, "TYPE");
        public final static Property Isupload = new Property(5, byte.class, "isupload", false, "ISUPLOAD");
        public final static Property HeartRateArr = new Property(6, String.class, "heartRateArr", false, "HEART_RATE_ARR");
        public final static Property HeartRateArrIdx = new Property(7, String.class, "heartRateArrIdx", false, "HEART_RATE_ARR_IDX");
        public final static Property InsideArr = new Property(8, String.class, "insideArr", false, "INSIDE_ARR");
        public final static Property OutsideArr = new Property(9, String.class, "outsideArr", false, "OUTSIDE_ARR");
        public final static Property Distrurb = new Property(10, String.class, "distrurb", false, "DISTRURB");
        public final static Property Abnormal = new Property(11, String.class, "abnormal", false, "ABNORMAL");
        public final static Property TaskId = new Property(12, String.class, "taskId", false, "TASK_ID");
        public final static Property TypeArr = new Property(13, String.class, "typeArr", false, "TYPE_ARR");
        public final static Property Memo = new Property(14, String.class, "memo", false, "MEMO");
        public final static Property ActiveData = new Property(15, String.class, "activeData", false, "ACTIVE_DATA");
        public final static Property RriDataArr = new Property(16, String.class, "rriDataArr", false, "RRI_DATA_ARR");
        public final static Property SqiDataArr = new Property(17, String.class, "sqiDataArr", false, "SQI_DATA_ARR");
        public final static Property ProductType = new Property(18, int.class, "productType", false, "PRODUCT_TYPE");
        public final static Property PredictProb = new Property(19, float.class, "predictProb", false, "PREDICT_PROB");
        public final static Property Points = new Property(20, String.class, "points", false, "POINTS");
        public final static Property Proposal = new Property(21, int.class, "proposal", false, "PROPOSAL");
        public final static Property ProductVersion = new Property(22, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property AppVersion = new Property(23, String.class, "appVersion", false, "APP_VERSION");
        public final static Property SportStatus = new Property(24, int.class, "sportStatus", false, "SPORT_STATUS");
        /**
         * UniqueId has no constraint in the table, while UniqueFlag on the next line is declared
         * UNIQUE in createTable.
         */
        public final static Property UniqueId = new Property(25, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property UniqueFlag = new Property(26, String.class, "uniqueFlag", false, "UNIQUE_FLAG");
        public final static Property IspremBeat = new Property(27, byte.class, "ispremBeat", false, "ISPREM_BEAT");
        public final static Property PremPredictProb = new Property(28, float.class, "premPredictProb", false, "PREM_PREDICT_PROB");
        public final static Property FromDevice = new Property(29, byte.class, "fromDevice", false, "FROM_DEVICE");
    }


    /**
     * Takes its table metadata and prepared statements from the config, with no session attached.
     */
    public OtherHeartRateBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but it also links the DAO to a DaoSession so that
     * session-level operations can reach it.
     */
    public OtherHeartRateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table makes
        // SQLite report an error instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every Java primitive field becomes an INTEGER or REAL column marked NOT NULL, and every
        // String field becomes a nullable TEXT column. UNIQUE_FLAG is the only constraint beyond
        // NOT NULL: inserting a second row with the same non-null flag fails, while SQLite lets
        // several rows hold NULL there. The column order here must stay identical to the
        // Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_HEART_RATE_BEAN\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"AVERAGEHR\" INTEGER NOT NULL ," + // 1: averagehr
                "\"HIGHESTHR\" INTEGER NOT NULL ," + // 2: highesthr
                "\"LOWESTHR\" INTEGER NOT NULL ," + // 3: lowesthr
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ISUPLOAD\" INTEGER NOT NULL ," + // 5: isupload
                "\"HEART_RATE_ARR\" TEXT," + // 6: heartRateArr
                "\"HEART_RATE_ARR_IDX\" TEXT," + // 7: heartRateArrIdx
                "\"INSIDE_ARR\" TEXT," + // 8: insideArr
                "\"OUTSIDE_ARR\" TEXT," + // 9: outsideArr
                "\"DISTRURB\" TEXT," + // 10: distrurb
                "\"ABNORMAL\" TEXT," + // 11: abnormal
                "\"TASK_ID\" TEXT," + // 12: taskId
                "\"TYPE_ARR\" TEXT," + // 13: typeArr
                "\"MEMO\" TEXT," + // 14: memo
                "\"ACTIVE_DATA\" TEXT," + // 15: activeData
                "\"RRI_DATA_ARR\" TEXT," + // 16: rriDataArr
                "\"SQI_DATA_ARR\" TEXT," + // 17: sqiDataArr
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 18: productType
                "\"PREDICT_PROB\" REAL NOT NULL ," + // 19: predictProb
                "\"POINTS\" TEXT," + // 20: points
                "\"PROPOSAL\" INTEGER NOT NULL ," + // 21: proposal
                "\"PRODUCT_VERSION\" TEXT," + // 22: productVersion
                "\"APP_VERSION\" TEXT," + // 23: appVersion
                "\"SPORT_STATUS\" INTEGER NOT NULL ," + // 24: sportStatus
                "\"UNIQUE_ID\" TEXT," + // 25: uniqueId
                "\"UNIQUE_FLAG\" TEXT UNIQUE ," + // 26: uniqueFlag
                "\"ISPREM_BEAT\" INTEGER NOT NULL ," + // 27: ispremBeat
                "\"PREM_PREDICT_PROB\" REAL NOT NULL ," + // 28: premPredictProb
                "\"FROM_DEVICE\" INTEGER NOT NULL );"); // 29: fromDevice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table along with all its rows. With ifExists false, dropping a table that
        // does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_HEART_RATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherHeartRateBean entity) {
        // The statement is reused from row to row. Clearing first means a String parameter that is
        // skipped below because its value is null stays NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so each index is the Properties ordinal plus one. Here
        // time has ordinal 0 and goes to parameter 1.
        stmt.bindLong(1, entity.getTime());
        // The short and byte getters widen to long without changing the sign. For example, a byte
        // of -1 is stored as the integer -1.
        stmt.bindLong(2, entity.getAveragehr());
        stmt.bindLong(3, entity.getHighesthr());
        stmt.bindLong(4, entity.getLowesthr());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIsupload());
 
        String heartRateArr = entity.getHeartRateArr();
        // Only non-null Strings are bound. A null leaves the parameter cleared, so the TEXT column
        // receives NULL. The same pattern repeats for every String field below.
        if (heartRateArr != null) {
            stmt.bindString(7, heartRateArr);
        }
 
        String heartRateArrIdx = entity.getHeartRateArrIdx();
        if (heartRateArrIdx != null) {
            stmt.bindString(8, heartRateArrIdx);
        }
 
        String insideArr = entity.getInsideArr();
        if (insideArr != null) {
            stmt.bindString(9, insideArr);
        }
 
        String outsideArr = entity.getOutsideArr();
        if (outsideArr != null) {
            stmt.bindString(10, outsideArr);
        }
 
        String distrurb = entity.getDistrurb();
        if (distrurb != null) {
            stmt.bindString(11, distrurb);
        }
 
        String abnormal = entity.getAbnormal();
        if (abnormal != null) {
            stmt.bindString(12, abnormal);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(13, taskId);
        }
 
        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(14, typeArr);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(15, memo);
        }
 
        String activeData = entity.getActiveData();
        if (activeData != null) {
            stmt.bindString(16, activeData);
        }
 
        String rriDataArr = entity.getRriDataArr();
        if (rriDataArr != null) {
            stmt.bindString(17, rriDataArr);
        }
 
        String sqiDataArr = entity.getSqiDataArr();
        if (sqiDataArr != null) {
            stmt.bindString(18, sqiDataArr);
        }
        // The int fields are bound through bindLong. The NOT NULL columns always get a value
        // because Java primitives cannot be null.
        stmt.bindLong(19, entity.getProductType());
        // The float is widened exactly to double for the REAL column, and readEntity narrows it
        // back with getFloat.
        stmt.bindDouble(20, entity.getPredictProb());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(21, points);
        }
        stmt.bindLong(22, entity.getProposal());
 
        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(23, productVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(24, appVersion);
        }
        stmt.bindLong(25, entity.getSportStatus());
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(26, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            // A null uniqueFlag is stored as NULL, and NULLs never collide under the column's
            // UNIQUE constraint. Two entities with the same non-null flag make the insert fail.
            stmt.bindString(27, uniqueFlag);
        }
        stmt.bindLong(28, entity.getIspremBeat());
        stmt.bindDouble(29, entity.getPremPredictProb());
        // fromDevice is the last parameter, index 30, matching the 30 columns of the table.
        stmt.bindLong(30, entity.getFromDevice());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, using the same indices
     * and the same null handling. Any change to one overload must be made to the other, or rows
     * will differ depending on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherHeartRateBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
        stmt.bindLong(2, entity.getAveragehr());
        stmt.bindLong(3, entity.getHighesthr());
        stmt.bindLong(4, entity.getLowesthr());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIsupload());
 
        String heartRateArr = entity.getHeartRateArr();
        if (heartRateArr != null) {
            stmt.bindString(7, heartRateArr);
        }
 
        String heartRateArrIdx = entity.getHeartRateArrIdx();
        if (heartRateArrIdx != null) {
            stmt.bindString(8, heartRateArrIdx);
        }
 
        String insideArr = entity.getInsideArr();
        if (insideArr != null) {
            stmt.bindString(9, insideArr);
        }
 
        String outsideArr = entity.getOutsideArr();
        if (outsideArr != null) {
            stmt.bindString(10, outsideArr);
        }
 
        String distrurb = entity.getDistrurb();
        if (distrurb != null) {
            stmt.bindString(11, distrurb);
        }
 
        String abnormal = entity.getAbnormal();
        if (abnormal != null) {
            stmt.bindString(12, abnormal);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(13, taskId);
        }
 
        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(14, typeArr);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(15, memo);
        }
 
        String activeData = entity.getActiveData();
        if (activeData != null) {
            stmt.bindString(16, activeData);
        }
 
        String rriDataArr = entity.getRriDataArr();
        if (rriDataArr != null) {
            stmt.bindString(17, rriDataArr);
        }
 
        String sqiDataArr = entity.getSqiDataArr();
        if (sqiDataArr != null) {
            stmt.bindString(18, sqiDataArr);
        }
        stmt.bindLong(19, entity.getProductType());
        stmt.bindDouble(20, entity.getPredictProb());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(21, points);
        }
        stmt.bindLong(22, entity.getProposal());
 
        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(23, productVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(24, appVersion);
        }
        stmt.bindLong(25, entity.getSportStatus());
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(26, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(27, uniqueFlag);
        }
        stmt.bindLong(28, entity.getIspremBeat());
        stmt.bindDouble(29, entity.getPremPredictProb());
        stmt.bindLong(30, entity.getFromDevice());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the cursor and offset are ignored.
        return null;
    }    

    @Override
    public OtherHeartRateBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's 30 columns begin. It is 0 for a plain
        // query and larger when other columns come first, so with offset 5, time is read from
        // column 5 and fromDevice from column 34. The NOT NULL primitive columns are read without
        // a null check. The String columns check isNull so that SQL NULL becomes a Java null. The
        // byte fields are read as short and narrowed, which keeps every value that was bound from
        // a byte. A value outside -128 to 127 would wrap, for example 200 becomes -56.
        OtherHeartRateBean entity = new OtherHeartRateBean(
            cursor.getLong(offset + 0), // time
            cursor.getShort(offset + 1), // averagehr
            cursor.getShort(offset + 2), // highesthr
            cursor.getShort(offset + 3), // lowesthr
            (byte) cursor.getShort(offset + 4), // type
            (byte) cursor.getShort(offset + 5), // isupload
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // heartRateArr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // heartRateArrIdx
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // insideArr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // outsideArr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // distrurb
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // abnormal
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // taskId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // typeArr
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // memo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // activeData
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // rriDataArr
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sqiDataArr
            cursor.getInt(offset + 18), // productType
            cursor.getFloat(offset + 19), // predictProb
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // points
            cursor.getInt(offset + 21), // proposal
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // productVersion
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // appVersion
            cursor.getInt(offset + 24), // sportStatus
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // uniqueId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // uniqueFlag
            (byte) cursor.getShort(offset + 27), // ispremBeat
            cursor.getFloat(offset + 28), // premPredictProb
            (byte) cursor.getShort(offset + 29) // fromDevice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OtherHeartRateBean entity, int offset) {
        entity.setTime(cursor.getLong(offset + 0));
        entity.setAveragehr(cursor.getShort(offset + 1));
        entity.setHighesthr(cursor.getShort(offset + 2));
        entity.setLowesthr(cursor.getShort(offset + 3));
        entity.setType((byte) cursor.getShort(offset + 4));
        entity.setIsupload((byte) cursor.getShort(offset + 5));
        entity.setHeartRateArr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeartRateArrIdx(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInsideArr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOutsideArr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDistrurb(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAbnormal(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTypeArr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMemo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActiveData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRriDataArr(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSqiDataArr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProductType(cursor.getInt(offset + 18));
        entity.setPredictProb(cursor.getFloat(offset + 19));
        entity.setPoints(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProposal(cursor.getInt(offset + 21));
        entity.setProductVersion(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAppVersion(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSportStatus(cursor.getInt(offset + 24));
        entity.setUniqueId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUniqueFlag(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIspremBeat((byte) cursor.getShort(offset + 27));
        entity.setPremPredictProb(cursor.getFloat(offset + 28));
        entity.setFromDevice((byte) cursor.getShort(offset + 29));
     }
    
    /**
     * The row id that SQLite returns after an insert is discarded, because the entity has no key
     * property to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OtherHeartRateBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OtherHeartRateBean entity) {
        // With no key property, there is never a key to return for an entity.
        return null;
    }

    @Override
    public boolean hasKey(OtherHeartRateBean entity) {
        // Entities never report a key, so rows cannot be found by key. They have to be located by
        // QueryBuilder conditions on Properties, for example on the UNIQUE_FLAG column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that the entity can be modified after construction, which the in-place
        // readEntity overload relies on through its setters.
        return true;
    }

}

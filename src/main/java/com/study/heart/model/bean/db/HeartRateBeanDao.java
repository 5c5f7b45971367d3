/*
 * Maps HeartRateBean objects to and from rows of the HEART_RATE_BEAN SQLite table through
 * greenDAO's AbstractDao, using the bean's time value as the primary key. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes in both bindValues methods and the
 * 0-based cursor offsets in both readEntity methods all describe the same 30-column layout, so a
 * column added or moved must be changed in all of them together. Writing goes through bindValues
 * into a prepared statement, and reading goes through readKey and readEntity from a cursor. After
 * an insert, the row id is written back into the bean's time field.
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
 * The key type is the boxed Long while the bean holds time as a primitive long, so getKey and
 * readKey box the value and updateKeyAfterInsert unboxes the row id back into it.
 */
public class HeartRateBeanDao extends AbstractDao<HeartRateBean, Long> {

    /**
     * Must stay equal to the quoted table name that createTable and dropTable build into their
     * SQL.
     */
    public static final String TABLENAME = "HEART_RATE_BEAN";

    /**
     * Properties of entity HeartRateBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: cursor offsets equal it and statement
         * bind indexes are one higher. Time is the only property flagged as primary key, and its
         * column is named "_id" rather than TIME.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property Averagehr = new Property(1, short.class, "averagehr", false, "AVERAGEHR");
        public final static Property Highesthr = new Property(2, short.class, "highesthr", false, "HIGHESTHR");
        public final static Property Lowesthr = new Property(3, short.class, "lowesthr", false, "LOWESTHR");
        /**
         * Byte-typed properties are stored as INTEGER NOT NULL columns and read back through
         * getShort with a cast to byte.
         */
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
        /**
         * Float properties are stored in REAL columns; they are widened to double when bound and
         * narrowed back by getFloat when read.
         */
        public final static Property PredictProb = new Property(19, float.class, "predictProb", false, "PREDICT_PROB");
        public final static Property Points = new Property(20, String.class, "points", false, "POINTS");
        public final static Property Proposal = new Property(21, int.class, "proposal", false, "PROPOSAL");
        public final static Property ProductVersion = new Property(22, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property AppVersion = new Property(23, String.class, "appVersion", false, "APP_VERSION");
        public final static Property SportStatus = new Property(24, int.class, "sportStatus", false, "SPORT_STATUS");
        public final static Property IsPremBeat = new Property(25, byte.class, "isPremBeat", false, "IS_PREM_BEAT");
        public final static Property PremPredictProb = new Property(26, float.class, "premPredictProb", false, "PREM_PREDICT_PROB");
        public final static Property IsInvokedRisk = new Property(27, byte.class, "isInvokedRisk", false, "IS_INVOKED_RISK");
        public final static Property DeviceMeasureRst = new Property(28, String.class, "deviceMeasureRst", false, "DEVICE_MEASURE_RST");
        public final static Property FromDevice = new Property(29, byte.class, "fromDevice", false, "FROM_DEVICE");
    }


    /**
     * Builds the DAO without a session, so the base class has no session to attach loaded entities
     * to.
     */
    public HeartRateBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao, which holds it for entities loaded through this DAO.
     */
    public HeartRateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every primitive field maps to a NOT NULL column and every String field to a nullable
        // TEXT column, which is why bindValues and readEntity check for null only on the TEXT
        // columns. Because "_id" is declared INTEGER PRIMARY KEY, SQLite uses it as the row id, so
        // the time value bound to it becomes the rowid of the row.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: time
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
                "\"IS_PREM_BEAT\" INTEGER NOT NULL ," + // 25: isPremBeat
                "\"PREM_PREDICT_PROB\" REAL NOT NULL ," + // 26: premPredictProb
                "\"IS_INVOKED_RISK\" INTEGER NOT NULL ," + // 27: isInvokedRisk
                "\"DEVICE_MEASURE_RST\" TEXT," + // 28: deviceMeasureRst
                "\"FROM_DEVICE\" INTEGER NOT NULL );"); // 29: fromDevice
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored row; with ifExists false, SQLite raises an error when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateBean entity) {
        // Statements are reused between entities, so clearing first turns any column skipped below
        // into NULL instead of leaving a value from the previously bound bean.
        stmt.clearBindings();
        // The key is bound explicitly, so an insert stores the bean's own time as the row id
        // rather than letting SQLite choose one.
        stmt.bindLong(1, entity.getTime());
        stmt.bindLong(2, entity.getAveragehr());
        stmt.bindLong(3, entity.getHighesthr());
        stmt.bindLong(4, entity.getLowesthr());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIsupload());

        // A null String is left unbound, and after clearBindings that column is written as SQL
        // NULL; readEntity maps that NULL back to null.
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
        // Bind indexes follow the Properties ordinals plus one: ProductType has ordinal 18 and is
        // bound at 19, PredictProb has ordinal 19 and is bound at 20.
        stmt.bindLong(19, entity.getProductType());
        // The float is widened to double here; the REAL column keeps it, and getFloat narrows it
        // again on read.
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
        stmt.bindLong(26, entity.getIsPremBeat());
        stmt.bindDouble(27, entity.getPremPredictProb());
        stmt.bindLong(28, entity.getIsInvokedRisk());

        String deviceMeasureRst = entity.getDeviceMeasureRst();
        if (deviceMeasureRst != null) {
            stmt.bindString(29, deviceMeasureRst);
        }
        // Index 30 is the last of the 30 columns, matching FromDevice at ordinal 29.
        stmt.bindLong(30, entity.getFromDevice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateBean entity) {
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
        stmt.bindLong(26, entity.getIsPremBeat());
        stmt.bindDouble(27, entity.getPremPredictProb());
        stmt.bindLong(28, entity.getIsInvokedRisk());

        String deviceMeasureRst = entity.getDeviceMeasureRst();
        if (deviceMeasureRst != null) {
            stmt.bindString(29, deviceMeasureRst);
        }
        stmt.bindLong(30, entity.getFromDevice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, so offset must point at
        // the "_id" column within the cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public HeartRateBean readEntity(Cursor cursor, int offset) {
        // offset lets the entity's 30 columns start anywhere in the cursor row, for example after
        // another table's columns in a joined query. The arguments must follow the HeartRateBean
        // constructor's parameter order exactly, since many neighbouring parameters share the
        // String type and a swap would still compile.
        HeartRateBean entity = new HeartRateBean(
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
                (byte) cursor.getShort(offset + 25), // isPremBeat
                cursor.getFloat(offset + 26), // premPredictProb
                (byte) cursor.getShort(offset + 27), // isInvokedRisk
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // deviceMeasureRst
                (byte) cursor.getShort(offset + 29) // fromDevice
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateBean entity, int offset) {
        // Overwrites every field of an existing bean in place instead of creating a new one, using
        // the same offsets and conversions as the constructor-based readEntity above.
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
        entity.setIsPremBeat((byte) cursor.getShort(offset + 25));
        entity.setPremPredictProb(cursor.getFloat(offset + 26));
        entity.setIsInvokedRisk((byte) cursor.getShort(offset + 27));
        entity.setDeviceMeasureRst(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFromDevice((byte) cursor.getShort(offset + 29));
    }

    @Override
    protected final Long updateKeyAfterInsert(HeartRateBean entity, long rowId) {
        // Because "_id" aliases the row id and time was bound explicitly, rowId normally equals
        // the time already in the bean; writing it back keeps the bean and the row in agreement
        // either way.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateBean entity) {
        // A null entity yields a null key; otherwise the primitive time is boxed, so a bean with
        // no time set reports key 0, not null.
        if (entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRateBean entity) {
        // Always throws UnsupportedOperationException: time is a primitive long, so the bean has
        // no state that means "no key", and any caller that asks whether an entity has a key fails
        // here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for these entities, matched by the
        // "_id" key.
        return true;
    }

}

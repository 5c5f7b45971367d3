/*
 * Maps CycleCheckRRBean objects to rows of the CYCLE_CHECK_RRBEAN SQLite table and back.
 * greenDAO's AbstractDao calls these hooks when it inserts, updates, loads or keys an entity.
 * Several places follow one sequence of eighteen columns: the Properties ordinals, the column
 * order in createTable, the bind indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods. A property with ordinal n is bound at index n + 1 and read at offset + n.
 * TimeStamp is the primary key and is stored in the _id column, so the timestamp is also the row
 * id. Adding, removing or reordering a column means changing all of these places together.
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
 * Keyed by Long: the key is the entity's primitive timeStamp, boxed by getKey and readKey.
 */
public class CycleCheckRRBeanDao extends AbstractDao<CycleCheckRRBean, Long> {

    /**
     * Same name as the quoted table name written into the SQL strings of createTable and
     * dropTable; those strings are separate literals, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CYCLE_CHECK_RRBEAN";

    /**
     * Properties of entity CycleCheckRRBean.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes the column position; Date has ordinal 0, so
         * it is bound at index 1 and read at offset + 0.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "DATE");
        /**
         * The true flag marks the primary key; it maps the timeStamp field onto the _id column
         * rather than a column named after the field.
         */
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", true, "_id");
        /**
         * Byte properties are stored as SQLite INTEGER columns and narrowed back to byte when
         * read.
         */
        public final static Property RriTypeRst = new Property(2, byte.class, "rriTypeRst", false, "RRI_TYPE_RST");
        public final static Property MeanHr = new Property(3, int.class, "meanHr", false, "MEAN_HR");
        public final static Property IsUpload = new Property(4, byte.class, "isUpload", false, "IS_UPLOAD");
        public final static Property RrData = new Property(5, String.class, "rrData", false, "RR_DATA");
        public final static Property ProductType = new Property(6, int.class, "productType", false, "PRODUCT_TYPE");
        public final static Property ProductVersion = new Property(7, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public final static Property SportStatus = new Property(9, int.class, "sportStatus", false, "SPORT_STATUS");
        public final static Property TypeArr = new Property(10, String.class, "typeArr", false, "TYPE_ARR");
        public final static Property ArrayHrLen = new Property(11, int.class, "arrayHrLen", false, "ARRAY_HR_LEN");
        public final static Property IsPremBeat = new Property(12, byte.class, "isPremBeat", false, "IS_PREM_BEAT");
        public final static Property IsInvokedRisk = new Property(13, byte.class, "isInvokedRisk", false, "IS_INVOKED_RISK");
        public final static Property RriDataIdx = new Property(14, String.class, "rriDataIdx", false, "RRI_DATA_IDX");
        public final static Property SqiataIdx = new Property(15, String.class, "sqiataIdx", false, "SQIATA_IDX");
        /**
         * The only floating-point column: stored as REAL, bound with bindDouble and read back with
         * getFloat.
         */
        public final static Property PredictProb = new Property(16, float.class, "predictProb", false, "PREDICT_PROB");
        public final static Property DeviceMeasureRst = new Property(17, String.class, "deviceMeasureRst", false, "DEVICE_MEASURE_RST");
    }


    public CycleCheckRRBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also passes the DaoSession this DAO belongs to up to
     * AbstractDao.
     */
    public CycleCheckRRBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against an existing table; with false, SQLite raises an error if the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns because they always hold a value; String fields
        // get nullable TEXT columns, which is why bindValues may leave their parameters unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CYCLE_CHECK_RRBEAN\" (" +
                "\"DATE\" TEXT," + // 0: date
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: timeStamp
                "\"RRI_TYPE_RST\" INTEGER NOT NULL ," + // 2: rriTypeRst
                "\"MEAN_HR\" INTEGER NOT NULL ," + // 3: meanHr
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 4: isUpload
                "\"RR_DATA\" TEXT," + // 5: rrData
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 6: productType
                "\"PRODUCT_VERSION\" TEXT," + // 7: productVersion
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"SPORT_STATUS\" INTEGER NOT NULL ," + // 9: sportStatus
                "\"TYPE_ARR\" TEXT," + // 10: typeArr
                "\"ARRAY_HR_LEN\" INTEGER NOT NULL ," + // 11: arrayHrLen
                "\"IS_PREM_BEAT\" INTEGER NOT NULL ," + // 12: isPremBeat
                "\"IS_INVOKED_RISK\" INTEGER NOT NULL ," + // 13: isInvokedRisk
                "\"RRI_DATA_IDX\" TEXT," + // 14: rriDataIdx
                "\"SQIATA_IDX\" TEXT," + // 15: sqiataIdx
                "\"PREDICT_PROB\" REAL NOT NULL ," + // 16: predictProb
                "\"DEVICE_MEASURE_RST\" TEXT);"); // 17: deviceMeasureRst
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CYCLE_CHECK_RRBEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity; parameter index i holds property
     * ordinal i - 1, e.g. predictProb with ordinal 16 is bound at 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CycleCheckRRBean entity) {
        // The statement is reused, and a null String field is skipped rather than bound; without
        // this call the value bound for the previous entity at that index would be written instead
        // of NULL.
        stmt.clearBindings();

        String date = entity.getDate();
        // A null date leaves parameter 1 unbound, which after clearBindings stores NULL; each
        // String field below follows the same pattern.
        if (date != null) {
            stmt.bindString(1, date);
        }
        // The key is always bound, since timeStamp is a primitive long and cannot be null.
        stmt.bindLong(2, entity.getTimeStamp());
        // Byte values widen to long with their sign kept, so a byte of -1 is written as -1, not
        // 255.
        stmt.bindLong(3, entity.getRriTypeRst());
        stmt.bindLong(4, entity.getMeanHr());
        stmt.bindLong(5, entity.getIsUpload());

        String rrData = entity.getRrData();
        if (rrData != null) {
            stmt.bindString(6, rrData);
        }
        stmt.bindLong(7, entity.getProductType());

        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(8, productVersion);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
        stmt.bindLong(10, entity.getSportStatus());

        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(11, typeArr);
        }
        stmt.bindLong(12, entity.getArrayHrLen());
        stmt.bindLong(13, entity.getIsPremBeat());
        stmt.bindLong(14, entity.getIsInvokedRisk());

        String rriDataIdx = entity.getRriDataIdx();
        if (rriDataIdx != null) {
            stmt.bindString(15, rriDataIdx);
        }

        String sqiataIdx = entity.getSqiataIdx();
        if (sqiataIdx != null) {
            stmt.bindString(16, sqiataIdx);
        }
        // The float is widened to double for binding; readEntity narrows it back with getFloat.
        stmt.bindDouble(17, entity.getPredictProb());

        String deviceMeasureRst = entity.getDeviceMeasureRst();
        if (deviceMeasureRst != null) {
            stmt.bindString(18, deviceMeasureRst);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two must stay identical or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CycleCheckRRBean entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must come out
        // as NULL, not as a leftover value.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getTimeStamp());
        stmt.bindLong(3, entity.getRriTypeRst());
        stmt.bindLong(4, entity.getMeanHr());
        stmt.bindLong(5, entity.getIsUpload());

        String rrData = entity.getRrData();
        if (rrData != null) {
            stmt.bindString(6, rrData);
        }
        stmt.bindLong(7, entity.getProductType());

        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(8, productVersion);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
        stmt.bindLong(10, entity.getSportStatus());

        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(11, typeArr);
        }
        stmt.bindLong(12, entity.getArrayHrLen());
        stmt.bindLong(13, entity.getIsPremBeat());
        stmt.bindLong(14, entity.getIsInvokedRisk());

        String rriDataIdx = entity.getRriDataIdx();
        if (rriDataIdx != null) {
            stmt.bindString(15, rriDataIdx);
        }

        String sqiataIdx = entity.getSqiataIdx();
        if (sqiataIdx != null) {
            stmt.bindString(16, sqiataIdx);
        }
        stmt.bindDouble(17, entity.getPredictProb());

        String deviceMeasureRst = entity.getDeviceMeasureRst();
        if (deviceMeasureRst != null) {
            stmt.bindString(18, deviceMeasureRst);
        }
    }

    /**
     * Reads only the key column at offset + 1, matching TimeStamp's ordinal; offset is where this
     * entity's columns start in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 1);
    }

    /**
     * Builds a new entity from one cursor row. Each String column is checked with isNull so that
     * NULL becomes null. Primitive columns are read directly because the schema declares them NOT
     * NULL.
     */
    @Override
    public CycleCheckRRBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in ordinal order, so the constructor's parameters must
        // follow the same order. Byte fields are read as short and cast; a stored 300 would come
        // back as (byte) 300 = 44, so only values from -128 to 127 survive unchanged.
        CycleCheckRRBean entity = new CycleCheckRRBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
                cursor.getLong(offset + 1), // timeStamp
                (byte) cursor.getShort(offset + 2), // rriTypeRst
                cursor.getInt(offset + 3), // meanHr
                (byte) cursor.getShort(offset + 4), // isUpload
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rrData
                cursor.getInt(offset + 6), // productType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // productVersion
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
                cursor.getInt(offset + 9), // sportStatus
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // typeArr
                cursor.getInt(offset + 11), // arrayHrLen
                (byte) cursor.getShort(offset + 12), // isPremBeat
                (byte) cursor.getShort(offset + 13), // isInvokedRisk
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // rriDataIdx
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sqiataIdx
                cursor.getFloat(offset + 16), // predictProb
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // deviceMeasureRst
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same column mapping as the constructing
     * overload; every field is overwritten, including the key.
     */
    @Override
    public void readEntity(Cursor cursor, CycleCheckRRBean entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
        // Same short-to-byte narrowing as in the constructing overload.
        entity.setRriTypeRst((byte) cursor.getShort(offset + 2));
        entity.setMeanHr(cursor.getInt(offset + 3));
        entity.setIsUpload((byte) cursor.getShort(offset + 4));
        entity.setRrData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductType(cursor.getInt(offset + 6));
        entity.setProductVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSportStatus(cursor.getInt(offset + 9));
        entity.setTypeArr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArrayHrLen(cursor.getInt(offset + 11));
        entity.setIsPremBeat((byte) cursor.getShort(offset + 12));
        entity.setIsInvokedRisk((byte) cursor.getShort(offset + 13));
        entity.setRriDataIdx(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSqiataIdx(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPredictProb(cursor.getFloat(offset + 16));
        entity.setDeviceMeasureRst(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /**
     * Called after an insert with the SQLite row id. Because _id is declared INTEGER PRIMARY KEY,
     * it is the row id itself: a row inserted with timeStamp 1000 has row id 1000, so setting it
     * back leaves the value unchanged. The id is also returned as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CycleCheckRRBean entity, long rowId) {
        entity.setTimeStamp(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key; otherwise the primitive timeStamp is boxed, so a non-null
     * entity never has a null key.
     */
    @Override
    public Long getKey(CycleCheckRRBean entity) {
        if (entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    /**
     * Always throws UnsupportedOperationException, so callers cannot use it to ask whether an
     * entity already has a key.
     */
    @Override
    public boolean hasKey(CycleCheckRRBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class run update statements against existing rows of this
     * table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

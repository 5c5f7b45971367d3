/*
 * Maps OsaReport objects to and from the OSA_REPORT table for greenDAO. Properties gives each
 * field its ordinal and column, createTable and dropTable manage the schema, the two bindValues
 * overloads write an entity into a prepared statement, and the readEntity methods rebuild one from
 * a cursor row. The table has no primary key, so the key type is Void: readKey and getKey return
 * null, updateKeyAfterInsert discards the row id, and hasKey throws. All of these share one column
 * order, so adding or moving a field means changing every one of them together.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "OSA_REPORT". */
public class OsaReportDao extends AbstractDao<OsaReport, Void> {

    public static final String TABLENAME = "OSA_REPORT";

    /**
     * Properties of entity OsaReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position from the cursor offset in readEntity and one less
         * than its bind index; no property is flagged as primary key.
         */
        public final static Property Uniqueid = new Property(0, String.class, "uniqueid", false, "UNIQUEID");
        public final static Property DayStr = new Property(1, String.class, "dayStr", false, "DAY_STR");
        public final static Property MafaId = new Property(2, String.class, "mafaId", false, "MAFA_ID");
        public final static Property SyncDataTime = new Property(3, int.class, "syncDataTime", false, "SYNC_DATA_TIME");
        public final static Property StartTimeStamp = new Property(4, int.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property EndTimeStamp = new Property(5, int.class, "endTimeStamp", false, "END_TIME_STAMP");
        public final static Property MinSpo2 = new Property(6, float.class, "minSpo2", false, "MIN_SPO2");
        public final static Property Ahi = new Property(7, float.class, "ahi", false, "AHI");
        public final static Property DeviceType = new Property(8, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Tag = new Property(9, String.class, "tag", false, "TAG");
        public final static Property IsUploadFile = new Property(10, int.class, "isUploadFile", false, "IS_UPLOAD_FILE");
    }

    public OsaReportDao(DaoConfig config) {
        super(config);
    }

    public OsaReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE fails in SQLite if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String columns may hold NULL, while every numeric column is NOT NULL to match the
        // primitive types of those fields.
        db.execSQL("CREATE TABLE " + constraint + "\"OSA_REPORT\" (" + //
                "\"UNIQUEID\" TEXT," + // 0: uniqueid
                "\"DAY_STR\" TEXT," + // 1: dayStr
                "\"MAFA_ID\" TEXT," + // 2: mafaId
                "\"SYNC_DATA_TIME\" INTEGER NOT NULL ," + // 3: syncDataTime
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 4: startTimeStamp
                "\"END_TIME_STAMP\" INTEGER NOT NULL ," + // 5: endTimeStamp
                "\"MIN_SPO2\" REAL NOT NULL ," + // 6: minSpo2
                "\"AHI\" REAL NOT NULL ," + // 7: ahi
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 8: deviceType
                "\"TAG\" TEXT," + // 9: tag
                "\"IS_UPLOAD_FILE\" INTEGER NOT NULL );"); // 10: isUploadFile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSA_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OsaReport entity) {
        // The statement is reused between entities, so old values are cleared first; a null string
        // is then left unbound and stored as SQL NULL rather than as the previous row's value.
        stmt.clearBindings();
 
        String uniqueid = entity.getUniqueid();
        if (uniqueid != null) {
            // Bind indexes are 1-based: ordinal 0 (uniqueid) goes to index 1, and ordinal 10
            // (isUploadFile) goes to index 11.
            stmt.bindString(1, uniqueid);
        }
 
        String dayStr = entity.getDayStr();
        if (dayStr != null) {
            stmt.bindString(2, dayStr);
        }
 
        String mafaId = entity.getMafaId();
        if (mafaId != null) {
            stmt.bindString(3, mafaId);
        }
        stmt.bindLong(4, entity.getSyncDataTime());
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getEndTimeStamp());
        // The float minSpo2 and ahi are widened to double for the REAL columns and read back with
        // getFloat.
        stmt.bindDouble(7, entity.getMinSpo2());
        stmt.bindDouble(8, entity.getAhi());
        stmt.bindLong(9, entity.getDeviceType());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }
        stmt.bindLong(11, entity.getIsUploadFile());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OsaReport entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement; the
        // two must stay identical or rows written through either path will differ.
        stmt.clearBindings();
 
        String uniqueid = entity.getUniqueid();
        if (uniqueid != null) {
            stmt.bindString(1, uniqueid);
        }
 
        String dayStr = entity.getDayStr();
        if (dayStr != null) {
            stmt.bindString(2, dayStr);
        }
 
        String mafaId = entity.getMafaId();
        if (mafaId != null) {
            stmt.bindString(3, mafaId);
        }
        stmt.bindLong(4, entity.getSyncDataTime());
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getEndTimeStamp());
        stmt.bindDouble(7, entity.getMinSpo2());
        stmt.bindDouble(8, entity.getAhi());
        stmt.bindLong(9, entity.getDeviceType());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }
        stmt.bindLong(11, entity.getIsUploadFile());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    @Override
    public OsaReport readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal: with offset 4, uniqueid comes from column 4 and
        // isUploadFile from column 14. NULL text becomes null, and numeric columns are read
        // directly because createTable declares them NOT NULL.
        OsaReport entity = new OsaReport( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dayStr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mafaId
            cursor.getInt(offset + 3), // syncDataTime
            cursor.getInt(offset + 4), // startTimeStamp
            cursor.getInt(offset + 5), // endTimeStamp
            cursor.getFloat(offset + 6), // minSpo2
            cursor.getFloat(offset + 7), // ahi
            cursor.getInt(offset + 8), // deviceType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tag
            cursor.getInt(offset + 10) // isUploadFile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OsaReport entity, int offset) {
        // Overwrites all eleven fields of an existing entity in place, using the same offsets as
        // the constructing readEntity.
        entity.setUniqueid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDayStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMafaId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSyncDataTime(cursor.getInt(offset + 3));
        entity.setStartTimeStamp(cursor.getInt(offset + 4));
        entity.setEndTimeStamp(cursor.getInt(offset + 5));
        entity.setMinSpo2(cursor.getFloat(offset + 6));
        entity.setAhi(cursor.getFloat(offset + 7));
        entity.setDeviceType(cursor.getInt(offset + 8));
        entity.setTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsUploadFile(cursor.getInt(offset + 10));
     }

    /**
     * The SQLite row id from an insert is dropped because the entity has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OsaReport entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OsaReport entity) {
        return null;
    }

    @Override
    public boolean hasKey(OsaReport entity) {
        // Every call throws, so greenDAO paths that ask hasKey cannot be used with this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Tells AbstractDao that entities of this table may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

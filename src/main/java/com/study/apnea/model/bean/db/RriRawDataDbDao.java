/*
 * Maps RriRawDataDb objects to and from the RRI_RAW_DATA_DB SQLite table through greenDAO's
 * AbstractDao. On writes, bindValues fills statement parameters 1 to 6 in column order. On reads,
 * readKey and readEntity take column values from a cursor row, starting at a given offset. After
 * an insert, updateKeyAfterInsert stores the new row id on the entity, so later getKey and hasKey
 * calls see it. The column positions used in Properties, createTable, bindValues and readEntity
 * must stay in step.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "RRI_RAW_DATA_DB". */
public class RriRawDataDbDao extends AbstractDao<RriRawDataDb, Long> {

    public static final String TABLENAME = "RRI_RAW_DATA_DB";

    /**
     * Properties of entity RriRawDataDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index used by the cursor reads, the boolean
         * marks the primary key, and the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTimeStamp = new Property(1, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property FeatureCnt = new Property(2, int.class, "featureCnt", false, "FEATURE_CNT");
        public final static Property DataLen = new Property(3, int.class, "dataLen", false, "DATA_LEN");
        public final static Property RriDataArray = new Property(4, String.class, "rriDataArray", false, "RRI_DATA_ARRAY");
        public final static Property SqiResultArray = new Property(5, String.class, "sqiResultArray", false, "SQI_RESULT_ARRAY");
    }

    public RriRawDataDbDao(DaoConfig config) {
        super(config);
    }

    public RriRawDataDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RRI_RAW_DATA_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 1: startTimeStamp
                "\"FEATURE_CNT\" INTEGER NOT NULL ," + // 2: featureCnt
                "\"DATA_LEN\" INTEGER NOT NULL ," + // 3: dataLen
                "\"RRI_DATA_ARRAY\" TEXT," + // 4: rriDataArray
                "\"SQI_RESULT_ARRAY\" TEXT);"); // 5: sqiResultArray
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RRI_RAW_DATA_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RriRawDataDb entity) {
        // Clears earlier bindings, so any parameter skipped below for a null field is bound as
        // NULL rather than keeping a value from an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite's INTEGER PRIMARY KEY AUTOINCREMENT
        // then picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind parameters are 1-based, one above the column index in Properties. For example,
        // startTimeStamp is column 1 and so parameter 2.
        stmt.bindLong(2, entity.getStartTimeStamp());
        stmt.bindLong(3, entity.getFeatureCnt());
        stmt.bindLong(4, entity.getDataLen());
 
        String rriDataArray = entity.getRriDataArray();
        // A null string stays unbound, which stores NULL in the nullable TEXT column.
        if (rriDataArray != null) {
            stmt.bindString(5, rriDataArray);
        }
 
        String sqiResultArray = entity.getSqiResultArray();
        if (sqiResultArray != null) {
            stmt.bindString(6, sqiResultArray);
        }
    }

    /**
     * Performs the same binding as the overload above, but for a raw Android SQLiteStatement, so
     * any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RriRawDataDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTimeStamp());
        stmt.bindLong(3, entity.getFeatureCnt());
        stmt.bindLong(4, entity.getDataLen());
 
        String rriDataArray = entity.getRriDataArray();
        if (rriDataArray != null) {
            stmt.bindString(5, rriDataArray);
        }
 
        String sqiResultArray = entity.getSqiResultArray();
        if (sqiResultArray != null) {
            stmt.bindString(6, sqiResultArray);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor row. With offset 6, for
        // example, the id comes from cursor column 6 and dataLen from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RriRawDataDb readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull, so they come back as null. The NOT
        // NULL integer columns are read directly.
        RriRawDataDb entity = new RriRawDataDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startTimeStamp
            cursor.getInt(offset + 2), // featureCnt
            cursor.getInt(offset + 3), // dataLen
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rriDataArray
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sqiResultArray
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RriRawDataDb entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTimeStamp(cursor.getLong(offset + 1));
        entity.setFeatureCnt(cursor.getInt(offset + 2));
        entity.setDataLen(cursor.getInt(offset + 3));
        entity.setRriDataArray(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSqiResultArray(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(RriRawDataDb entity, long rowId) {
        // Writes the row id returned by SQLite into the entity, so its id is no longer null and
        // hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RriRawDataDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RriRawDataDb entity) {
        // Expects a non-null entity. It is true once an id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this table may be updated in place.
        return true;
    }

}

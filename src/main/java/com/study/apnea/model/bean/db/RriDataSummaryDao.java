/*
 * Maps RriDataSummary objects to and from the RRI_DATA_SUMMARY table for greenDAO, keyed by the
 * Long id in _id. Writes go through the two bindValues overloads to statement indexes 1 to 4, and
 * reads go through the readEntity methods from cursor columns offset to offset plus 3.
 * updateKeyAfterInsert stores the new row id in the entity, so getKey and hasKey report it
 * afterwards.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "RRI_DATA_SUMMARY". */
public class RriDataSummaryDao extends AbstractDao<RriDataSummary, Long> {

    public static final String TABLENAME = "RRI_DATA_SUMMARY";

    /**
     * Properties of entity RriDataSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor column positions from offset and, plus one, the bind
         * indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property Uuid = new Property(3, String.class, "uuid", false, "UUID");
    }

    public RriDataSummaryDao(DaoConfig config) {
        super(config);
    }

    public RriDataSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is unique; several rows may share the same times or uuid, and UUID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RRI_DATA_SUMMARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: endTime
                "\"UUID\" TEXT);"); // 3: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RRI_DATA_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RriDataSummary entity) {
        // Bindings are cleared before each entity, so a null id or uuid is stored as NULL instead
        // of keeping a previous value; a null id makes SQLite choose the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(4, uuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RriDataSummary entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any index change
        // must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(4, uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RriDataSummary readEntity(Cursor cursor, int offset) {
        // Times are read with getLong, so values beyond the int range are kept whole; only id and
        // uuid are checked for NULL.
        RriDataSummary entity = new RriDataSummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startTime
            cursor.getLong(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RriDataSummary entity, int offset) {
        // Overwrites all four fields of the given entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setUuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(RriDataSummary entity, long rowId) {
        // An insert that receives row id 3 leaves getId() at 3 and returns 3 as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RriDataSummary entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RriDataSummary entity) {
        // Reports true once an id is present; a new entity with a null id reports false until it
        // is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

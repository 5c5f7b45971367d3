/*
 * Maps OsaTagDb objects to and from the OSA_TAG_DB table for greenDAO, with the Long id as key in
 * _id. The two bindValues overloads write id, start, end and tag to statement indexes 1 to 4, and
 * the readEntity methods read the same four columns from offset onward. updateKeyAfterInsert
 * copies the row id assigned by SQLite back into the entity, so later updates by key find it.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "OSA_TAG_DB". */
public class OsaTagDbDao extends AbstractDao<OsaTagDb, Long> {

    public static final String TABLENAME = "OSA_TAG_DB";

    /**
     * Properties of entity OsaTagDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
    }

    public OsaTagDbDao(DaoConfig config) {
        super(config);
    }

    public OsaTagDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Start and end are NOT NULL to match their primitive long fields, while TAG may be NULL;
        // there is no unique constraint, so identical tag rows can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"OSA_TAG_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: endTime
                "\"TAG\" TEXT);"); // 3: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSA_TAG_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OsaTagDb entity) {
        // Cleared first because the statement is reused; a null id or tag stays unbound and is
        // stored as NULL, and a null id lets SQLite assign a fresh row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OsaTagDb entity) {
        // Keeps the same index layout as the DatabaseStatement overload; the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OsaTagDb readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0, start from 1, end from 2 and tag from 3; start
        // and end are read without a null check because the schema forbids NULL there.
        OsaTagDb entity = new OsaTagDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startTime
            cursor.getLong(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OsaTagDb entity, int offset) {
        // Refreshes an existing entity in place, setting all four fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(OsaTagDb entity, long rowId) {
        // For example, an insert that returns row id 12 sets getId() to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OsaTagDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OsaTagDb entity) {
        // True as soon as the entity carries an id, whether the caller set it or an insert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

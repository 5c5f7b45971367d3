/*
 * Maps AlgLogDb entities to the ALG_LOG_DB SQLite table through greenDAO: six columns keyed by an
 * autoincrement _id, with a unique day string, two required time values and optional message and
 * uuid text. The column order fixed in Properties and createTable is the order that bindValues
 * uses for parameters and readEntity uses for cursor positions, so all three must change together.
 * Ids are assigned by SQLite on insert and written back into the entity.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "ALG_LOG_DB".
*/
public class AlgLogDbDao extends AbstractDao<AlgLogDb, Long> {

    public static final String TABLENAME = "ALG_LOG_DB";

    /**
     * Properties of entity AlgLogDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.<br/>
     * Other properties may be selected that are not defined here.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its cursor position after the offset and one less than its bind
         * index; only Id is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayStr = new Property(1, String.class, "dayStr", false, "DAY_STR");
        /**
         * These primitive long properties match NOT NULL columns, so they are bound and read
         * without null checks.
         */
        public final static Property CalBeginTime = new Property(2, long.class, "calBeginTime", false, "CAL_BEGIN_TIME");
        public final static Property CalEndTime = new Property(3, long.class, "calEndTime", false, "CAL_END_TIME");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "UUID");
    }


    public AlgLogDbDao(DaoConfig config) {
        super(config);
    }
    
    public AlgLogDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail. DAY_STR
        // is UNIQUE, so a plain insert of a second row with the same dayStr fails with a
        // constraint error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALG_LOG_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAY_STR\" TEXT UNIQUE ," + // 1: dayStr
                "\"CAL_BEGIN_TIME\" INTEGER NOT NULL ," + // 2: calBeginTime
                "\"CAL_END_TIME\" INTEGER NOT NULL ," + // 3: calEndTime
                "\"MSG\" TEXT," + // 4: msg
                "\"UUID\" TEXT);"); // 5: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALG_LOG_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgLogDb entity) {
        // Bindings are cleared first because statements are reused; a null field is then not bound
        // and goes in as NULL rather than a previous entity's value. A null id leaves _id unbound,
        // so SQLite assigns the next autoincrement value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dayStr = entity.getDayStr();
        if (dayStr != null) {
            stmt.bindString(2, dayStr);
        }
        stmt.bindLong(3, entity.getCalBeginTime());
        stmt.bindLong(4, entity.getCalEndTime());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgLogDb entity) {
        // Same binding as the overload above, for the raw Android statement type; both must follow
        // the same column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dayStr = entity.getDayStr();
        if (dayStr != null) {
            stmt.bindString(2, dayStr);
        }
        stmt.bindLong(3, entity.getCalBeginTime());
        stmt.bindLong(4, entity.getCalEndTime());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block at offset; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlgLogDb readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the Property ordinal, so the cursor may carry other
        // columns before this entity's block.
        AlgLogDb entity = new AlgLogDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dayStr
            cursor.getLong(offset + 2), // calBeginTime
            cursor.getLong(offset + 3), // calEndTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlgLogDb entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDayStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCalBeginTime(cursor.getLong(offset + 2));
        entity.setCalEndTime(cursor.getLong(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlgLogDb entity, long rowId) {
        // The SQLite row id becomes the entity's id, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AlgLogDb entity) {
        // getKey is null-safe, but hasKey below throws on a null entity; an entity without an id
        // counts as not yet stored.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlgLogDb entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}

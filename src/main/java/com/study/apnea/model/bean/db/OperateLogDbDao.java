/*
 * Maps OperateLogDb objects to rows of OPERATE_LOG_DB for greenDAO, with the Long key in the first
 * column. The Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal plus
 * one) and the cursor offsets share one sequence, so any column change must be made in all of
 * them. Every nullable field is left unbound when null, and after an insert the generated row id
 * is copied back into the entity.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "OPERATE_LOG_DB". */
public class OperateLogDbDao extends AbstractDao<OperateLogDb, Long> {

    public static final String TABLENAME = "OPERATE_LOG_DB";

    /** Properties of entity OperateLogDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets in readEntity; Id, at ordinal 0, is the only
         * primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OperateTime = new Property(1, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property OperateMsg = new Property(3, String.class, "operateMsg", false, "OPERATE_MSG");
        public final static Property Uuid = new Property(4, String.class, "uuid", false, "UUID");
    }


    public OperateLogDbDao(DaoConfig config) {
        super(config);
    }
    
    public OperateLogDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only STATUS is NOT NULL; OPERATE_TIME, OPERATE_MSG and UUID accept NULL, matching the
        // null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATE_LOG_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPERATE_TIME\" INTEGER," + // 1: operateTime
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"OPERATE_MSG\" TEXT," + // 3: operateMsg
                "\"UUID\" TEXT);"); // 4: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATE_LOG_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperateLogDb entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's values into
        // parameters skipped below.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so AUTOINCREMENT assigns the key; an id that is
        // already set is inserted as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // operateTime is a boxed Long, so a missing time is stored as NULL instead of 0.
        Long operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(2, operateTime);
        }
        // status is a primitive int and is always bound, so the NOT NULL constraint on STATUS is
        // never violated from here.
        stmt.bindLong(3, entity.getStatus());
 
        String operateMsg = entity.getOperateMsg();
        if (operateMsg != null) {
            stmt.bindString(4, operateMsg);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(5, uuid);
        }
    }

    /**
     * Raw SQLiteStatement counterpart of the binding above; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OperateLogDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(2, operateTime);
        }
        stmt.bindLong(3, entity.getStatus());
 
        String operateMsg = entity.getOperateMsg();
        if (operateMsg != null) {
            stmt.bindString(4, operateMsg);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(5, uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0 because _id is the first column here; a NULL yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns relative to offset; nullable columns are tested with isNull first, since
     * getLong or getString alone would not give a Java null for them.
     */
    @Override
    public OperateLogDb readEntity(Cursor cursor, int offset) {
        OperateLogDb entity = new OperateLogDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // operateTime
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operateMsg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // uuid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OperateLogDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setOperateMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Puts the row id SQLite generated into the entity, so it can later be updated or deleted by
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(OperateLogDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OperateLogDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(OperateLogDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

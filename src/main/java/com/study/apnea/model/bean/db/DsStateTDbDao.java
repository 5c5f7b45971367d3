/*
 * Maps DsStateTDb objects to rows of the DS_STATE_TDB SQLite table for greenDAO, with the Long key
 * kept in the last column. The Properties ordinals, the CREATE TABLE column order, the bind
 * positions (ordinal plus one) and the cursor offsets all follow one sequence, so adding or moving
 * a column means changing all of them together. Inserts bind every field, leave null text or a
 * null key unbound, and then copy the generated row id back into the entity.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "DS_STATE_TDB". */
public class DsStateTDbDao extends AbstractDao<DsStateTDb, Long> {

    public static final String TABLENAME = "DS_STATE_TDB";

    /** Properties of entity DsStateTDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 equal the cursor offsets used in readEntity; only Id is flagged as
         * primary key, and it sits at ordinal 5.
         */
        public final static Property EndType = new Property(0, int.class, "endType", false, "END_TYPE");
        public final static Property Reserved = new Property(1, String.class, "reserved", false, "RESERVED");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, int.class, "endTime", false, "END_TIME");
        public final static Property Id = new Property(5, Long.class, "id", true, "_id");
    }


    public DsStateTDbDao(DaoConfig config) {
        super(config);
    }
    
    public DsStateTDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // START_TIME is UNIQUE, so SQLite rejects a plain insert of a second row with an already
        // stored startTime; every name is double-quoted, which also lets the keyword INDEX serve
        // as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"DS_STATE_TDB\" (" + //
                "\"END_TYPE\" INTEGER NOT NULL ," + // 0: endType
                "\"RESERVED\" TEXT," + // 1: reserved
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"START_TIME\" INTEGER NOT NULL UNIQUE ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 5: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DS_STATE_TDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DsStateTDb entity) {
        // The statement is reused, so it is cleared first: a parameter left unbound below must end
        // up NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEndType());
 
        // A null reserved leaves parameter 2 unbound, giving NULL in the nullable RESERVED column.
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(2, reserved);
        }
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
 
        // With a null id, parameter 6 stays NULL and AUTOINCREMENT picks the key: an entity saved
        // with id null gets the next free id, which updateKeyAfterInsert then writes back into it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, here for a raw Android SQLiteStatement; the
     * two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DsStateTDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEndType());
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(2, reserved);
        }
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 5 because _id is the sixth column of the row, not the first.
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }    

    /**
     * Offsets are relative to the given start; the NOT NULL integer columns are read directly,
     * while RESERVED and _id are checked for NULL first.
     */
    @Override
    public DsStateTDb readEntity(Cursor cursor, int offset) {
        DsStateTDb entity = new DsStateTDb( //
            cursor.getInt(offset + 0), // endType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reserved
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // startTime
            cursor.getInt(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DsStateTDb entity, int offset) {
        entity.setEndType(cursor.getInt(offset + 0));
        entity.setReserved(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getInt(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * Stores the row id SQLite assigned, so a freshly inserted object carries its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DsStateTDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DsStateTDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey; false means the entity has no key yet.
     */
    @Override
    public boolean hasKey(DsStateTDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

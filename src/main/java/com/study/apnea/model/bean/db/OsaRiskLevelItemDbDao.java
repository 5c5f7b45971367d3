/*
 * Maps OsaRiskLevelItemDb objects to and from the OSA_RISK_LEVEL_ITEM_DB table for greenDAO, keyed
 * by the Long id held in the _id column. bindValues writes id, date and level to statement indexes
 * 1 to 3, and readEntity reads them back from cursor columns offset to offset plus 2. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity so that getKey and hasKey see
 * it.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "OSA_RISK_LEVEL_ITEM_DB". */
public class OsaRiskLevelItemDbDao extends AbstractDao<OsaRiskLevelItemDb, Long> {

    public static final String TABLENAME = "OSA_RISK_LEVEL_ITEM_DB";

    /**
     * Properties of entity OsaRiskLevelItemDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property OsaLevel = new Property(2, int.class, "osaLevel", false, "OSA_LEVEL");
    }

    public OsaRiskLevelItemDbDao(DaoConfig config) {
        super(config);
    }

    public OsaRiskLevelItemDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is UNIQUE, so inserting a second row with a date string already stored fails with a
        // constraint error; in SQLite, rows with a null date are not limited this way.
        // AUTOINCREMENT keeps each new id above any id used before.
        db.execSQL("CREATE TABLE " + constraint + "\"OSA_RISK_LEVEL_ITEM_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT UNIQUE ," + // 1: date
                "\"OSA_LEVEL\" INTEGER NOT NULL );"); // 2: osaLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSA_RISK_LEVEL_ITEM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OsaRiskLevelItemDb entity) {
        // Cleared first because the statement is reused; an entity with a null id leaves index 1
        // unbound, so SQLite picks the new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getOsaLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OsaRiskLevelItemDb entity) {
        // Must match the DatabaseStatement overload binding for binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getOsaLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, otherwise the id at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OsaRiskLevelItemDb readEntity(Cursor cursor, int offset) {
        OsaRiskLevelItemDb entity = new OsaRiskLevelItemDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.getInt(offset + 2) // osaLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OsaRiskLevelItemDb entity, int offset) {
        // Fills an existing entity in place from the same columns as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOsaLevel(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(OsaRiskLevelItemDb entity, long rowId) {
        // Writes the row id back so the entity can later be updated or deleted by key; for
        // example, an insert that gets row id 7 leaves getId() at 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OsaRiskLevelItemDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OsaRiskLevelItemDb entity) {
        // True once an id is present, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

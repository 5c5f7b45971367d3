/*
 * Maps RequireCareMeBean objects to and from the REQUIRE_CARE_ME_BEAN table for greenDAO's
 * AbstractDao, using a Long key that is stored in the autoincrement _id column. bindValues writes
 * the five fields into statement slots 1 to 5, the readEntity methods read cursor columns offset+0
 * to offset+4, and readKey reads only the first of those. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity, and getKey and hasKey then report it.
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
* DAO for table "REQUIRE_CARE_ME_BEAN".
*/
public class RequireCareMeBeanDao extends AbstractDao<RequireCareMeBean, Long> {

    public static final String TABLENAME = "REQUIRE_CARE_ME_BEAN";

    /**
     * Properties of entity RequireCareMeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only Property marked as primary key and maps to the column named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueId = new Property(1, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property RequestTime = new Property(3, long.class, "requestTime", false, "REQUEST_TIME");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
    }


    public RequireCareMeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RequireCareMeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE_ID rejects a second row with the same non-null value. REQUEST_TIME is NOT NULL
        // because it is a primitive long, while the other text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUIRE_CARE_ME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE_ID\" TEXT UNIQUE ," + // 1: uniqueId
                "\"PHONE\" TEXT," + // 2: phone
                "\"REQUEST_TIME\" INTEGER NOT NULL ," + // 3: requestTime
                "\"MESSAGE\" TEXT);"); // 4: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUIRE_CARE_ME_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RequireCareMeBean entity) {
        // Clearing first makes sure an unbound null field stores NULL instead of the value left
        // over from the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert passes NULL for _id and SQLite assigns the next
        // row id; a non-null id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        // requestTime is a primitive long, so it is always bound and needs no null check.
        stmt.bindLong(4, entity.getRequestTime());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RequireCareMeBean entity) {
        // Same binding as the DatabaseStatement overload for Android's SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        stmt.bindLong(4, entity.getRequestTime());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, mapping SQL NULL to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RequireCareMeBean readEntity(Cursor cursor, int offset) {
        // Every column except requestTime may be NULL and is checked first; requestTime is read
        // directly because its column is NOT NULL.
        RequireCareMeBean entity = new RequireCareMeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.getLong(offset + 3), // requestTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // message
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RequireCareMeBean entity, int offset) {
        // Overwrites all five fields of an existing instance, including its id, from the row at
        // the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequestTime(cursor.getLong(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RequireCareMeBean entity, long rowId) {
        // Stores the row id SQLite returned into the entity, so a bean inserted with a null id
        // carries its key afterwards; for example, a first insert into an empty table usually gets
        // rowId 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RequireCareMeBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RequireCareMeBean entity) {
        // Unlike getKey, this reads the entity directly, so it needs a non-null entity; an entity
        // counts as keyed once its id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

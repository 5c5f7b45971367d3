/*
 * Maps IntegralBean objects to the INTEGRAL_BEAN table through greenDAO. Unlike the keyless DAOs
 * in this package, it has a Long primary key in column _id, so every key hook works. A null id on
 * insert lets SQLite assign one, and updateKeyAfterInsert writes it back, after which hasKey is
 * true and load or update by key can find the row.
 */
package com.elranor.heartstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTEGRAL_BEAN".
 */
public class IntegralBeanDao extends AbstractDao<IntegralBean, Long> {

    public static final String TABLENAME = "INTEGRAL_BEAN";

    /**
     * Properties of entity IntegralBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks this as the primary key; the column is named _id instead of ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property EventName = new Property(2, String.class, "eventName", false, "EVENT_NAME");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public IntegralBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite choose ids larger than any used before in this table, so ids
        // of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"INTEGRAL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT ," + // 1: userName
                "\"EVENT_NAME\" TEXT ," + // 2: eventName
                "\"TIME\" TEXT);"); // 3: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTEGRAL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntegralBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound (NULL), and SQLite then assigns the next id for the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(3, eventName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntegralBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(3, eventName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a row can be matched against the identity scope before the
        // whole entity is built.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IntegralBean readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and time from column 3.
        IntegralBean entity = new IntegralBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eventName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IntegralBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(IntegralBean entity, long rowId) {
        // Copies the generated id into the entity; if the highest id used so far was 41, the new
        // row gets 42 and entity.getId() returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IntegralBean entity) {
        // Null-safe: a null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntegralBean entity) {
        // false for an entity that was never inserted; unlike getKey, a null entity throws a
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

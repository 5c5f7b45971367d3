/*
 * Maps SyncCloudLogDb objects to and from the SYNC_CLOUD_LOG_DB table through greenDAO's
 * AbstractDao. bindValues writes id, operateTime, status and msg into statement parameters 1 to 4.
 * readKey and readEntity rebuild entities from a cursor row starting at an offset. After an
 * insert, updateKeyAfterInsert sets the generated id on the entity. Three of the four columns, id,
 * operateTime and msg, may be NULL, and each layer handles them with the same null checks.
 */
package com.study.apnea.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "SYNC_CLOUD_LOG_DB". */
public class SyncCloudLogDbDao extends AbstractDao<SyncCloudLogDb, Long> {

    public static final String TABLENAME = "SYNC_CLOUD_LOG_DB";

    /**
     * Properties of entity SyncCloudLogDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A column index used when reading cursors, paired with the SQL column name. OperateTime
         * is typed Long.class because the column is nullable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OperateTime = new Property(1, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
    }

    public SyncCloudLogDbDao(DaoConfig config) {
        super(config);
    }

    public SyncCloudLogDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, re-creating an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_CLOUD_LOG_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPERATE_TIME\" INTEGER," + // 1: operateTime
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"MSG\" TEXT);"); // 3: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS form makes dropping a missing table harmless.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_CLOUD_LOG_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncCloudLogDb entity) {
        // Clears all parameters so that skipped null fields bind as NULL instead of keeping an
        // earlier row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long operateTime = entity.getOperateTime();
        // A null operateTime is left unbound and stored as NULL, since its column allows it.
        if (operateTime != null) {
            stmt.bindLong(2, operateTime);
        }
        // status is a primitive int, so it is always bound. An unset status is stored as 0.
        stmt.bindLong(3, entity.getStatus());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
    }

    /**
     * Repeats the Database overload for a raw Android SQLiteStatement. Both must bind the same
     * four parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncCloudLogDb entity) {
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
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id. At offset 4, for example, status would be read from cursor column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SyncCloudLogDb readEntity(Cursor cursor, int offset) {
        // operateTime goes through isNull like id and msg, so a NULL column comes back as null
        // rather than 0.
        SyncCloudLogDb entity = new SyncCloudLogDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // operateTime
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // msg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncCloudLogDb entity, int offset) {
        // Refills an existing instance using the same mapping as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(SyncCloudLogDb entity, long rowId) {
        // Records the inserted row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncCloudLogDb entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncCloudLogDb entity) {
        // Requires a non-null entity. It is true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

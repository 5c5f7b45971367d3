/*
 * Maps MyConcernBean objects to the MY_CONCERN_BEAN table through greenDAO. The Properties list,
 * createTable, both bindValues methods and both readEntity methods use the same eight-column
 * order, so adding or moving a column means changing all of them together. Inserts bind the
 * entity's fields into a statement, and reads rebuild or refill an entity from a cursor starting
 * at a column offset. After an insert, the generated row id is written back into the entity as its
 * key.
 */
package com.study.heart.model.bean.response;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.study.heart.model.bean.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_CONCERN_BEAN".
 */
public class MyConcernBeanDao extends AbstractDao<MyConcernBean, Long> {

    public static final String TABLENAME = "MY_CONCERN_BEAN";

    /**
     * Properties of entity MyConcernBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. Cursor reads use offset + ordinal and statement
         * binds use ordinal + 1; for example, ConcernStatus has ordinal 6, is read at offset + 6
         * and is bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueId = new Property(1, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property ConcernTime = new Property(3, long.class, "concernTime", false, "CONCERN_TIME");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property UserPhoto = new Property(5, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property ConcernStatus = new Property(6, int.class, "concernStatus", false, "CONCERN_STATUS");
        public final static Property ParseUid = new Property(7, String.class, "parseUid", false, "PARSE_UID");
    }


    public MyConcernBeanDao(DaoConfig config) {
        super(config);
    }

    public MyConcernBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE_ID is UNIQUE, so inserting a second row with the same non-null uniqueId fails
        // with a constraint error. CONCERN_TIME and CONCERN_STATUS are NOT NULL, matching their
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CONCERN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE_ID\" TEXT UNIQUE ," + // 1: uniqueId
                "\"REMARK\" TEXT," + // 2: remark
                "\"CONCERN_TIME\" INTEGER NOT NULL ," + // 3: concernTime
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"USER_PHOTO\" TEXT," + // 5: userPhoto
                "\"CONCERN_STATUS\" INTEGER NOT NULL ," + // 6: concernStatus
                "\"PARSE_UID\" TEXT);"); // 7: parseUid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with every saved row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CONCERN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyConcernBean entity) {
        // Clearing first resets every parameter to NULL. A field that is null on this entity is
        // then written as NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert passes NULL and the AUTOINCREMENT key supplies
        // the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
        // Primitive fields are always bound because they cannot be null.
        stmt.bindLong(4, entity.getConcernTime());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(6, userPhoto);
        }
        stmt.bindLong(7, entity.getConcernStatus());

        String parseUid = entity.getParseUid();
        if (parseUid != null) {
            stmt.bindString(8, parseUid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyConcernBean entity) {
        // Same bindings as the Database overload above, for a raw Android SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
        stmt.bindLong(4, entity.getConcernTime());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(6, userPhoto);
        }
        stmt.bindLong(7, entity.getConcernStatus());

        String parseUid = entity.getParseUid();
        if (parseUid != null) {
            stmt.bindString(8, parseUid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL, which is why a Long is used rather than a long.
        Long result = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        return result;
    }

    @Override
    public MyConcernBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. The two primitive columns are read
        // without a null check because the table declares them NOT NULL.
        MyConcernBean entity = new MyConcernBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
                cursor.getLong(offset + 3), // concernTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userPhoto
                cursor.getInt(offset + 6), // concernStatus
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // parseUid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyConcernBean entity, int offset) {
        // Refills an existing instance using the same column mapping. isChecked is not a column
        // and keeps its current value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConcernTime(cursor.getLong(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConcernStatus(cursor.getInt(offset + 6));
        entity.setParseUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyConcernBean entity, long rowId) {
        // Stores the new row id so the entity is keyed from now on; hasKey then returns true for
        // it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyConcernBean entity) {
        // Returns null for a null entity or for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyConcernBean entity) {
        // Expects a non-null entity and treats a null id as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into existing entity instances, as
        // updateKeyAfterInsert does with the id.
        return true;
    }

}

/*
 * Maps CareMeBean objects to the CARE_ME_BEAN SQLite table for greenDAO's AbstractDao. The
 * Properties ordinals, the column order in createTable, the bind positions in bindValues (ordinal
 * plus one) and the cursor reads in readEntity (offset plus ordinal) all describe the same seven
 * columns in the same order. A new or moved column must therefore change all four together. On
 * insert, greenDAO binds the entity through bindValues and then passes the new row id to
 * updateKeyAfterInsert; on query, readEntity builds or refills an entity from the cursor.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CareMeBeanDao extends AbstractDao<CareMeBean, Long> {

    public static final String TABLENAME = "CARE_ME_BEAN";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name;
     * only Id is marked as the key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueId = new Property(1, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property ConcernTime = new Property(3, long.class, "concernTime", false, "CONCERN_TIME");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property UserPhoto = new Property(5, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property ParseUid = new Property(6, String.class, "parseUid", false, "PARSE_UID");
    }

    public CareMeBeanDao(DaoConfig config) {
        super(config);
    }

    public CareMeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE_ID carries a UNIQUE constraint, so inserting a uniqueId already in the table
        // fails, while SQLite still allows several rows whose uniqueId is NULL. CONCERN_TIME is
        // NOT NULL, which matches the primitive long that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"CARE_ME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE_ID\" TEXT UNIQUE ," + // 1: uniqueId
                "\"REMARK\" TEXT," + // 2: remark
                "\"CONCERN_TIME\" INTEGER NOT NULL ," + // 3: concernTime
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"USER_PHOTO\" TEXT," + // 5: userPhoto
                "\"PARSE_UID\" TEXT);"); // 6: parseUid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARE_ME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CareMeBean entity) {
        // Clearing first matters because the statement is reused. A null field is simply not
        // bound, and without the clear it would keep the previous entity's value instead of
        // becoming NULL. With id null, position 1 stays unbound and SQLite assigns _id itself.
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

        String parseUid = entity.getParseUid();
        if (parseUid != null) {
            stmt.bindString(7, parseUid);
        }
    }

    /**
     * Same binding as the overload above, for the Android SQLiteStatement form; edit both
     * overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CareMeBean entity) {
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

        String parseUid = entity.getParseUid();
        if (parseUid != null) {
            stmt.bindString(7, parseUid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CareMeBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 2, id is
        // read from column 2 and parseUid from column 8. Every column except concernTime is
        // null-checked, because only concernTime is NOT NULL.
        CareMeBean entity = new CareMeBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
                cursor.getLong(offset + 3), // concernTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userPhoto
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // parseUid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CareMeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConcernTime(cursor.getLong(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParseUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CareMeBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite row id from the insert is the _id value,
        // and writing it back gives the entity its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CareMeBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not check for a null entity and throws NullPointerException if
     * given one.
     */
    @Override
    public boolean hasKey(CareMeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

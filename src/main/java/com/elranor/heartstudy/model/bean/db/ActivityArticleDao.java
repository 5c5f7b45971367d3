/*
 * Maps ActivityArticle objects to rows of the ACTIVITY_ARTICLE table for greenDAO. Properties
 * gives the column order, and createTable and dropTable manage the schema. The two bindValues
 * methods copy an entity into a statement at 1-based parameter positions, and the readEntity
 * methods copy a cursor row back starting at a column offset. The table has no key column, so the
 * key methods return null or false, and biFrom is neither written nor read.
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
 * DAO for table "ACTIVITY_ARTICLE".
 */
public class ActivityArticleDao extends AbstractDao<ActivityArticle, Void> {

    public static final String TABLENAME = "ACTIVITY_ARTICLE";

    /**
     * Properties of entity ActivityArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches a column: readEntity reads it at offset plus the ordinal, and
         * bindValues binds it at the ordinal plus one. For example, Status has ordinal 7, so it is
         * read at offset + 7 and bound at position 8.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property ActivityUrl = new Property(3, String.class, "activityUrl", false, "ACTIVITY_URL");
        public final static Property Picture_objectid = new Property(4, String.class, "picture_objectid", false, "PICTURE_OBJECTID");
        public final static Property Start_time = new Property(5, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(6, long.class, "end_time", false, "END_TIME");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property ActivityType = new Property(8, int.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property ActivityWhere = new Property(9, int.class, "activityWhere", false, "ACTIVITY_WHERE");
    }

    public ActivityArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The five text columns accept NULL. The five number columns are NOT NULL because the
        // entity holds them in primitive long and int fields, which can't be null.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_ARTICLE\" (" + //
                "\"ID\" TEXT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"URL\" TEXT ," + // 2: url
                "\"ACTIVITY_URL\" TEXT ," + // 3: activityUrl
                "\"PICTURE_OBJECTID\" TEXT ," + // 4: picture_objectid
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: end_time
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"ACTIVITY_TYPE\" INTEGER NOT NULL ," + // 8: activityType
                "\"ACTIVITY_WHERE\" INTEGER NOT NULL);"); // 9: activityWhere
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityArticle entity) {
        // Bindings are cleared first because null strings are skipped instead of being bound.
        // Without clearing, a reused statement would keep the previous entity's value in that
        // slot; after clearing, the slot stays SQL NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(4, activityUrl);
        }

        String picture_objectid = entity.getPicture_objectid();
        if (picture_objectid != null) {
            stmt.bindString(5, picture_objectid);
        }
        // Primitive fields are bound every time, and the int fields are widened to long for
        // bindLong.
        stmt.bindLong(6, entity.getStart_time());
        stmt.bindLong(7, entity.getEnd_time());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getActivityType());
        stmt.bindLong(10, entity.getActivityWhere());
    }

    /**
     * Same binding as the overload above, for the platform SQLiteStatement; the two overloads must
     * keep the same order and positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityArticle entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(4, activityUrl);
        }

        String picture_objectid = entity.getPicture_objectid();
        if (picture_objectid != null) {
            stmt.bindString(5, picture_objectid);
        }
        stmt.bindLong(6, entity.getStart_time());
        stmt.bindLong(7, entity.getEnd_time());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getActivityType());
        stmt.bindLong(10, entity.getActivityWhere());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }

    @Override
    public ActivityArticle readEntity(Cursor cursor, int offset) {
        // Each string column is checked with isNull first so that SQL NULL becomes Java null. The
        // numeric columns are NOT NULL and are read directly; with offset 0, for example, status
        // comes from column 7.
        ActivityArticle entity = new ActivityArticle( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picture_objectid
                cursor.getLong(offset + 5), // start_time
                cursor.getLong(offset + 6), // end_time
                cursor.getInt(offset + 7), // status
                cursor.getInt(offset + 8), // activityType
                cursor.getInt(offset + 9) // activityWhere
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityArticle entity, int offset) {
        // Refreshes an existing object in place with the same column mapping. biFrom is not
        // touched, so it keeps its current value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture_objectid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStart_time(cursor.getLong(offset + 5));
        entity.setEnd_time(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setActivityType(cursor.getInt(offset + 8));
        entity.setActivityWhere(cursor.getInt(offset + 9));
    }

    /**
     * The row id of the insert is not written back into the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(ActivityArticle entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * For every entity, whatever its id field holds, getKey returns null and hasKey returns false;
     * the ID column is plain text, not a primary key.
     */
    @Override
    public Void getKey(ActivityArticle entity) {
        return null;
    }

    @Override
    public boolean hasKey(ActivityArticle entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks entities as refreshable in place through the three-argument readEntity.
        return true;
    }

}

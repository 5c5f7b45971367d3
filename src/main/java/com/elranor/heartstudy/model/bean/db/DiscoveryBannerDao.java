/*
 * Maps DiscoveryBanner objects to the DISCOVERY_BANNER table through greenDAO. Five plain columns
 * are bound directly, and the nested Article and ActivityArticle are turned into JSON text by a
 * Gson-based JsonConverter on write and parsed back on read. Column i is read at cursor offset + i
 * and bound at statement index i + 1. With a Void key and no key column, every key hook returns
 * null or false.
 */
package com.elranor.heartstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISCOVERY_BANNER".
 */
public class DiscoveryBannerDao extends AbstractDao<DiscoveryBanner, Void> {

    public static final String TABLENAME = "DISCOVERY_BANNER";

    /**
     * Properties of entity DiscoveryBanner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal must match the column order in createTable and the offsets in readEntity.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Picture_objectid = new Property(2, String.class, "picture_objectid", false, "PICTURE_OBJECTID");
        public final static Property Dialog_pictureid = new Property(3, String.class, "dialog_pictureid", false, "DIALOG_PICTUREID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        /**
         * Declared as String because the column holds JSON text, so a query on this property
         * compares against that text, not against Article fields.
         */
        public final static Property Article = new Property(5, String.class, "article", false, "ARTICLE");
        public final static Property ActivityArticle = new Property(6, String.class, "activityArticle", false, "ACTIVITY_ARTICLE");
    }

    /**
     * One converter per nested type; each DAO instance makes its own.
     */
    private final JsonConverter<Article> articleConverter = new JsonConverter<>(Article.class);
    private final JsonConverter<ActivityArticle> activityArticleConverter = new JsonConverter<>(ActivityArticle.class);

    public DiscoveryBannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table makes SQLite fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE is NOT NULL because it comes from a primitive int; the two nested-object columns
        // are plain TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOVERY_BANNER\" (" + //
                "\"TITLE\" TEXT ," + // 0: title
                "\"URL\" TEXT ," + // 1: url
                "\"PICTURE_OBJECTID\" TEXT ," + // 2: picture_objectid
                "\"DIALOG_PICTUREID\" TEXT ," + // 3: dialog_pictureid
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ARTICLE\" TEXT ," + // 5: article
                "\"ACTIVITY_ARTICLE\" TEXT);"); // 6: activityArticle
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCOVERY_BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscoveryBanner entity) {
        // Needed because null fields are skipped below; without it, a reused statement would keep
        // the previous banner's values in those slots.
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String picture_objectid = entity.getPicture_objectid();
        if (picture_objectid != null) {
            stmt.bindString(3, picture_objectid);
        }

        String dialog_pictureid = entity.getDialog_pictureid();
        if (dialog_pictureid != null) {
            stmt.bindString(4, dialog_pictureid);
        }
        // Always bound, since type is a primitive int.
        stmt.bindLong(5, entity.getType());

        Article article = entity.getArticle();
        if (article != null) {
            // Gson writes the Article's non-null fields by reflection, so biFrom is stored here as
            // well, even though ArticleDao never stores it.
            stmt.bindString(6, articleConverter.convertToDatabaseValue(article));
        }

        ActivityArticle activityArticle = entity.getActivityArticle();
        if (activityArticle != null) {
            // Converted the same way, by a converter fixed to ActivityArticle.
            stmt.bindString(7, activityArticleConverter.convertToDatabaseValue(activityArticle));
        }
    }

    /**
     * Twin of the DatabaseStatement overload for the platform statement type; both must bind the
     * same indices in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscoveryBanner entity) {
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String picture_objectid = entity.getPicture_objectid();
        if (picture_objectid != null) {
            stmt.bindString(3, picture_objectid);
        }

        String dialog_pictureid = entity.getDialog_pictureid();
        if (dialog_pictureid != null) {
            stmt.bindString(4, dialog_pictureid);
        }
        stmt.bindLong(5, entity.getType());

        Article article = entity.getArticle();
        if (article != null) {
            stmt.bindString(6, articleConverter.convertToDatabaseValue(article));
        }

        ActivityArticle activityArticle = entity.getActivityArticle();
        if (activityArticle != null) {
            stmt.bindString(7, activityArticleConverter.convertToDatabaseValue(activityArticle));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DiscoveryBanner readEntity(Cursor cursor, int offset) {
        // With offset 0, title is read from column 0 and activityArticle from column 6; a NULL
        // column gives null without calling the converter.
        DiscoveryBanner entity = new DiscoveryBanner( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picture_objectid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dialog_pictureid
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : articleConverter.convertToEntityProperty(cursor.getString(offset + 5)), // article
                cursor.isNull(offset + 6) ? null : activityArticleConverter.convertToEntityProperty(cursor.getString(offset + 6)) // activityArticle
        );
        // Each nested object is a new instance parsed from its column's text.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiscoveryBanner entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicture_objectid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDialog_pictureid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        // Text that Gson can't parse as an Article makes Gson throw while the entity is being
        // filled.
        entity.setArticle(cursor.isNull(offset + 5) ? null : articleConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setActivityArticle(cursor.isNull(offset + 6) ? null : activityArticleConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    /**
     * The rowId is dropped because DiscoveryBanner has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(DiscoveryBanner entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DiscoveryBanner entity) {
        return null;
    }

    @Override
    public boolean hasKey(DiscoveryBanner entity) {
        // Always false, because a banner has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Stores an embedded object as JSON text.
     */
    static class JsonConverter<P> implements PropertyConverter<P, String> {
        /**
         * One Gson per converter, reused for every conversion.
         */
        private final Gson gson = new Gson();
        /**
         * Tells Gson which class to build when parsing, which works here because both nested types
         * are plain classes.
         */
        private final Class<P> type;

        JsonConverter(Class<P> type) {
            this.type = type;
        }

        @Override
        public P convertToEntityProperty(String databaseValue) {
            // Builds a new P from the stored text, filling fields by name from the JSON object.
            return gson.fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(P entityProperty) {
            // The inverse of convertToEntityProperty: the text written here is what is parsed back
            // on read.
            return gson.toJson(entityProperty);
        }
    }

}

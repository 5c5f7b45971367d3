/*
 * Maps Article objects to the ARTICLE table through greenDAO. The table has six columns with no
 * primary key: column i is read at cursor offset + i and bound at statement index i + 1. Because
 * the key type is Void, every key hook returns null or false, so rows can't be found or changed
 * through an entity key. biFrom is neither written nor read.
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
 * DAO for table "ARTICLE".
 */
public class ArticleDao extends AbstractDao<Article, Void> {

    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column order in createTable
         * and the offsets in readEntity; false marks the column as not part of a primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Picture_objectid = new Property(3, String.class, "picture_objectid", false, "PICTURE_OBJECTID");
        public final static Property Article_authorname = new Property(4, String.class, "article_authorname", false, "ARTICLE_AUTHORNAME");
        /**
         * A primitive int, so createTable declares this column NOT NULL.
         */
        public final static Property ArticleWhere = new Property(5, int.class, "articleWhere", false, "ARTICLE_WHERE");
    }

    /**
     * Built by DaoSession, which passes in its own cloned config.
     */
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false, SQLite
        // fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared as a key, so SQLite keeps only its implicit rowid for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"ID\" TEXT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"URL\" TEXT ," + // 2: url
                "\"PICTURE_OBJECTID\" TEXT ," + // 3: picture_objectid
                "\"ARTICLE_AUTHORNAME\" TEXT ," + // 4: article_authorname
                "\"ARTICLE_WHERE\" INTEGER NOT NULL);"); // 5: articleWhere
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        // Statements are reused across rows, and null fields are skipped below, so without
        // clearing, a null title would keep the previous row's title instead of writing NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // The bind index is the column ordinal plus one: id at ordinal 0 binds at 1, and
            // articleWhere at 5 binds at 6.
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

        String picture_objectid = entity.getPicture_objectid();
        if (picture_objectid != null) {
            stmt.bindString(4, picture_objectid);
        }

        String article_authorname = entity.getArticle_authorname();
        if (article_authorname != null) {
            stmt.bindString(5, article_authorname);
        }
        // Always bound, since an int can't be null, which matches the NOT NULL column.
        stmt.bindLong(6, entity.getArticleWhere());
    }

    /**
     * Twin of the DatabaseStatement overload for the platform statement type; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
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

        String picture_objectid = entity.getPicture_objectid();
        if (picture_objectid != null) {
            stmt.bindString(4, picture_objectid);
        }

        String article_authorname = entity.getArticle_authorname();
        if (article_authorname != null) {
            stmt.bindString(5, article_authorname);
        }
        stmt.bindLong(6, entity.getArticleWhere());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is no key to read.
        return null;
    }

    @Override
    public Article readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; with offset 3, id is
        // read from column 3 and articleWhere from column 8.
        Article entity = new Article( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picture_objectid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // article_authorname
                cursor.getInt(offset + 5) // articleWhere
        );
        // The result has biFrom 0, since no column holds it.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Overwrites an existing instance's six stored fields; its biFrom is left as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicture_objectid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArticle_authorname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArticleWhere(cursor.getInt(offset + 5));
    }

    /**
     * The new rowId is dropped because Article has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Article entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Article entity) {
        return null;
    }

    @Override
    public boolean hasKey(Article entity) {
        // false for every entity, because no key is ever present.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

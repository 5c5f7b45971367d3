/*
 * Maps MineMessage objects to the MINE_MESSAGE SQLite table through greenDAO's AbstractDao, with
 * title, content and date as three nullable TEXT columns and no primary key. createTable and
 * dropTable manage the schema. bindValues writes an entity into a statement by 1-based parameter
 * index, and the readEntity methods read it back from a cursor by 0-based column offset. Every
 * part relies on the same column order (title, content, date), which the Properties ordinals also
 * follow, so a new column must go in the same position everywhere.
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
 * DAO for table "MINE_MESSAGE".
 */
public class MineMessageDao extends AbstractDao<MineMessage, Void> {

    public static final String TABLENAME = "MINE_MESSAGE";

    /**
     * Properties of entity MineMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable, so Title 0 is parameter 1 in
         * bindValues and cursor column offset+0 in readEntity.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
    }

    public MineMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MINE_MESSAGE\" (" + //
                "\"TITLE\" TEXT ," + // 0: title
                "\"CONTENT\" TEXT ," + // 1: content
                "\"DATE\" TEXT);"); // 2: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINE_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets every parameter to NULL first. A null field is then stored as NULL
     * rather than keeping a value bound for a previous entity on this reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MineMessage entity) {
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path; keep
     * both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MineMessage entity) {
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
    }

    /**
     * The table has no key column, so the key type is Void and there is never a key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * offset is the cursor index of the title column. For example, with offset 2, title, content
     * and date come from columns 2, 3 and 4. isNull is checked first so that a SQL NULL becomes a
     * Java null.
     */
    @Override
    public MineMessage readEntity(Cursor cursor, int offset) {
        MineMessage entity = new MineMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // date
        );
        return entity;
    }

    /**
     * Overwrites all three fields of an existing entity instead of allocating a new one, using the
     * same column mapping as the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, MineMessage entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The rowId from an insert is ignored because there is no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(MineMessage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MineMessage entity) {
        return null;
    }

    @Override
    public boolean hasKey(MineMessage entity) {
        // Returns false for every entity, because no entity carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

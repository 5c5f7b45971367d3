/*
 * Stores FeedbackResponsesBean objects in the FEEDBACK_RESPONSES_BEAN table through greenDAO's
 * AbstractDao. The four fields day, chioces, content and isUpload keep one order in Properties,
 * createTable, the 1-based bindings and the cursor reads. DAY is UNIQUE, so the table holds at
 * most one row for each non-null day. The byte isUpload is widened to long on write and read back
 * as a short narrowed to byte. There is no primary key, so the key methods return null or false.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FEEDBACK_RESPONSES_BEAN".
*/
public class FeedbackResponsesBeanDao extends AbstractDao<FeedbackResponsesBean, Void> {

    public static final String TABLENAME = "FEEDBACK_RESPONSES_BEAN";

    /**
     * Properties of entity FeedbackResponsesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Day = new Property(0, String.class, "day", false, "DAY");
        public final static Property Chioces = new Property(1, String.class, "chioces", false, "CHIOCES");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * The only property that is not a String; its byte type is why the reads below use
         * getShort with a cast.
         */
        public final static Property IsUpload = new Property(3, byte.class, "isUpload", false, "IS_UPLOAD");
    }


    public FeedbackResponsesBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FeedbackResponsesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because DAY is UNIQUE, inserting a second row for the same non-null day fails. IS_UPLOAD
        // is NOT NULL, which matches the primitive byte field.
        db.execSQL("CREATE TABLE " + constraint + "\"FEEDBACK_RESPONSES_BEAN\" (" +
                "\"DAY\" TEXT UNIQUE ," + // 0: day
                "\"CHIOCES\" TEXT," + // 1: chioces
                "\"CONTENT\" TEXT," + // 2: content
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 3: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEEDBACK_RESPONSES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedbackResponsesBean entity) {
        // Clearing first resets all four parameters to NULL, so a null day, chioces or content is
        // stored as NULL rather than a value kept from the statement's previous use.
        stmt.clearBindings();
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(1, day);
        }
 
        String chioces = entity.getChioces();
        if (chioces != null) {
            stmt.bindString(2, chioces);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // isUpload is a primitive byte and so is always bound; for example, a value of 1 is bound
        // as 1L at parameter 4.
        stmt.bindLong(4, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedbackResponsesBean entity) {
        // Does the same as the DatabaseStatement overload, but on Android's SQLiteStatement; keep
        // the two identical.
        stmt.clearBindings();
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(1, day);
        }
 
        String chioces = entity.getChioces();
        if (chioces != null) {
            stmt.bindString(2, chioces);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getIsUpload());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so every row yields null.
        return null;
    }    

    @Override
    public FeedbackResponsesBean readEntity(Cursor cursor, int offset) {
        // offset marks the first of this entity's four columns. isUpload is read as a short and
        // cast to byte, so a stored 1 comes back as (byte) 1; any value written by bindValues came
        // from a byte, so it lies within -128..127 and comes back unchanged.
        FeedbackResponsesBean entity = new FeedbackResponsesBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // day
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chioces
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            (byte) cursor.getShort(offset + 3) // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FeedbackResponsesBean entity, int offset) {
        // Refills an existing instance in the same order and with the same casts as the
        // constructor-based readEntity.
        entity.setDay(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChioces(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsUpload((byte) cursor.getShort(offset + 3));
     }
    
    /**
     * The insert rowId is ignored because the entity has no key field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(FeedbackResponsesBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With no key, getKey is null for every entity and hasKey below is always false.
     */
    @Override
    public Void getKey(FeedbackResponsesBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(FeedbackResponsesBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

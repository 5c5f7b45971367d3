/*
 * Stores ErrorMeasureFileBean objects as rows of two text columns in ERROR_MEASURE_FILE_BEAN
 * through greenDAO's AbstractDao. filePath maps to FILE_PATH at ordinal 0 and Metadata maps to
 * METADATA at ordinal 1. That same order drives table creation, the 1-based statement bindings and
 * the cursor reads. Both columns may be NULL, and FILE_PATH is UNIQUE, so at most one row holds
 * any given non-null path. There is no primary key, so the key methods return null or false.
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
 * DAO for table "ERROR_MEASURE_FILE_BEAN".
*/
public class ErrorMeasureFileBeanDao extends AbstractDao<ErrorMeasureFileBean, Void> {

    public static final String TABLENAME = "ERROR_MEASURE_FILE_BEAN";

    /**
     * Properties of entity ErrorMeasureFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal gives the cursor column (offset+0) and, plus one, the bind parameter (1).
         */
        public final static Property FilePath = new Property(0, String.class, "filePath", false, "FILE_PATH");
        public final static Property Metadata = new Property(1, String.class, "Metadata", false, "METADATA");
    }


    public ErrorMeasureFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorMeasureFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting a second row with an existing non-null FILE_PATH breaks the UNIQUE constraint,
        // while SQLite still allows several rows with a NULL path.
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_MEASURE_FILE_BEAN\" (" +
                "\"FILE_PATH\" TEXT UNIQUE ," + // 0: filePath
                "\"METADATA\" TEXT);"); // 1: Metadata
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_MEASURE_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorMeasureFileBean entity) {
        // Clearing resets both parameters to NULL, so a null filePath or Metadata is stored as
        // NULL rather than as a value left over from an earlier entity.
        stmt.clearBindings();
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(1, filePath);
        }
 
        String Metadata = entity.getMetadata();
        if (Metadata != null) {
            stmt.bindString(2, Metadata);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorMeasureFileBean entity) {
        // Does the same as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(1, filePath);
        }
 
        String Metadata = entity.getMetadata();
        if (Metadata != null) {
            stmt.bindString(2, Metadata);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned for every row.
        return null;
    }    

    @Override
    public ErrorMeasureFileBean readEntity(Cursor cursor, int offset) {
        // With offset 0, filePath is column 0 and Metadata is column 1; a NULL column becomes a
        // null field.
        ErrorMeasureFileBean entity = new ErrorMeasureFileBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filePath
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Metadata
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorMeasureFileBean entity, int offset) {
        // Refills an existing instance in the same column order as the constructor-based
        // readEntity.
        entity.setFilePath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMetadata(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The insert rowId is discarded because there is no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(ErrorMeasureFileBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Without a key, getKey is always null and hasKey always false.
     */
    @Override
    public Void getKey(ErrorMeasureFileBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ErrorMeasureFileBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

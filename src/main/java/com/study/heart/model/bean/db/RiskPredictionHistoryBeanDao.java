/*
 * A greenDAO mapper between RiskPredictionHistoryBean and table RISK_PREDICTION_HISTORY_BEAN,
 * using calTime as the _id primary key. Property indices, table columns, bind positions and cursor
 * offsets all follow the order calTime, historyData, isupload, so they must change together.
 * updateKeyAfterInsert copies the row id back into calTime.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "RISK_PREDICTION_HISTORY_BEAN".
 */
public class RiskPredictionHistoryBeanDao extends AbstractDao<RiskPredictionHistoryBean, Long> {

    public static final String TABLENAME = "RISK_PREDICTION_HISTORY_BEAN";

    /**
     * Properties of entity RiskPredictionHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * calTime is stored in _id, so two rows with equal calTime collide on the primary key.
         */
        public final static Property CalTime = new Property(0, long.class, "calTime", true, "_id");
        public final static Property HistoryData = new Property(1, String.class, "historyData", false, "HISTORY_DATA");
        public final static Property Isupload = new Property(2, byte.class, "isupload", false, "ISUPLOAD");
    }


    public RiskPredictionHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RiskPredictionHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid; only HISTORY_DATA may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RISK_PREDICTION_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: calTime
                "\"HISTORY_DATA\" TEXT," + // 1: historyData
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 2: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RISK_PREDICTION_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RiskPredictionHistoryBean entity) {
        // Clearing is required because a null historyData is skipped, and an earlier row's string
        // would otherwise remain bound at position 2.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCalTime());
 
        String historyData = entity.getHistoryData();
        if (historyData != null) {
            // Bind positions are 1-based, one above the Property index.
            stmt.bindString(2, historyData);
        }
        stmt.bindLong(3, entity.getIsupload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RiskPredictionHistoryBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCalTime());
 
        String historyData = entity.getHistoryData();
        if (historyData != null) {
            stmt.bindString(2, historyData);
        }
        // The byte is widened to long for the NOT NULL ISUPLOAD column.
        stmt.bindLong(3, entity.getIsupload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so the key sits at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RiskPredictionHistoryBean readEntity(Cursor cursor, int offset) {
        // The byte column is read as a short and narrowed; a null HISTORY_DATA becomes a null
        // string.
        RiskPredictionHistoryBean entity = new RiskPredictionHistoryBean( //
            cursor.getLong(offset + 0), // calTime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // historyData
            (byte) cursor.getShort(offset + 2) // isupload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RiskPredictionHistoryBean entity, int offset) {
        // Refills a caller-supplied instance, key included, with the same offsets.
        entity.setCalTime(cursor.getLong(offset + 0));
        entity.setHistoryData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsupload((byte) cursor.getShort(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RiskPredictionHistoryBean entity, long rowId) {
        // The rowId equals the bound calTime because _id aliases the rowid; for example, calTime
        // 7000 comes back as 7000.
        entity.setCalTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RiskPredictionHistoryBean entity) {
        // Returns null only for a null entity; a calTime of zero still yields key 0.
        if(entity != null) {
            return entity.getCalTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RiskPredictionHistoryBean entity) {
        // The primitive key can never be absent, so this check is rejected.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * A greenDAO mapper that moves RiskPredictionBean objects to and from table RISK_PREDICTION_BEAN,
 * keyed by the bean's timestamp. The Properties indices, the CREATE TABLE column order, the
 * 1-based bind positions in both bindValues overloads, and the cursor offsets in readEntity all
 * follow the same sequence 0 to 15. Editing any one of them without the others shifts every later
 * column. On write, bindValues copies getters into statement slots. On read, readKey and
 * readEntity pull the row from a cursor starting at a caller-given offset. After an insert,
 * updateKeyAfterInsert writes the row id back into the bean.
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
 * DAO for table "RISK_PREDICTION_BEAN".
 */
public class RiskPredictionBeanDao extends AbstractDao<RiskPredictionBean, Long> {

    /**
     * The quoted table name is repeated literally in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "RISK_PREDICTION_BEAN";

    /**
     * Properties of entity RiskPredictionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 marks the primary key, so bean field timestamp is stored in column _id. Each
         * index equals the column's position relative to the cursor offset.
         */
        public final static Property Timestamp = new Property(0, long.class, "timestamp", true, "_id");
        public final static Property CalTime = new Property(1, long.class, "calTime", false, "CAL_TIME");
        public final static Property ObjectId = new Property(2, String.class, "objectId", false, "OBJECT_ID");
        public final static Property AfRisk = new Property(3, double.class, "afRisk", false, "AF_RISK");
        public final static Property AfClassification = new Property(4, byte.class, "afClassification", false, "AF_CLASSIFICATION");
        public final static Property AfGraph = new Property(5, String.class, "afGraph", false, "AF_GRAPH");
        public final static Property NoneAfGraph = new Property(6, String.class, "noneAfGraph", false, "NONE_AF_GRAPH");
        public final static Property ResultType = new Property(7, int.class, "resultType", false, "RESULT_TYPE");
        public final static Property PredictValue = new Property(8, byte.class, "predictValue", false, "PREDICT_VALUE");
        public final static Property AttackFeedback = new Property(9, int.class, "attackFeedback", false, "ATTACK_FEEDBACK");
        public final static Property IsGetFromWarningIf = new Property(10, byte.class, "isGetFromWarningIf", false, "IS_GET_FROM_WARNING_IF");
        public final static Property FeedbackTime = new Property(11, long.class, "feedbackTime", false, "FEEDBACK_TIME");
        public final static Property SoVersion = new Property(12, String.class, "soVersion", false, "SO_VERSION");
        public final static Property ModelVersion = new Property(13, String.class, "modelVersion", false, "MODEL_VERSION");
        public final static Property AppVersion = new Property(14, String.class, "appVersion", false, "APP_VERSION");
        public final static Property Isupload = new Property(15, byte.class, "isupload", false, "ISUPLOAD");
    }


    /**
     * Works without a session; the second constructor also passes the DaoSession to the base
     * class.
     */
    public RiskPredictionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RiskPredictionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the rowid, so timestamp values
        // must be unique per row. Primitive fields get NOT NULL, while String fields stay nullable
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RISK_PREDICTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: timestamp
                "\"CAL_TIME\" INTEGER NOT NULL ," + // 1: calTime
                "\"OBJECT_ID\" TEXT," + // 2: objectId
                "\"AF_RISK\" REAL NOT NULL ," + // 3: afRisk
                "\"AF_CLASSIFICATION\" INTEGER NOT NULL ," + // 4: afClassification
                "\"AF_GRAPH\" TEXT," + // 5: afGraph
                "\"NONE_AF_GRAPH\" TEXT," + // 6: noneAfGraph
                "\"RESULT_TYPE\" INTEGER NOT NULL ," + // 7: resultType
                "\"PREDICT_VALUE\" INTEGER NOT NULL ," + // 8: predictValue
                "\"ATTACK_FEEDBACK\" INTEGER NOT NULL ," + // 9: attackFeedback
                "\"IS_GET_FROM_WARNING_IF\" INTEGER NOT NULL ," + // 10: isGetFromWarningIf
                "\"FEEDBACK_TIME\" INTEGER NOT NULL ," + // 11: feedbackTime
                "\"SO_VERSION\" TEXT," + // 12: soVersion
                "\"MODEL_VERSION\" TEXT," + // 13: modelVersion
                "\"APP_VERSION\" TEXT," + // 14: appVersion
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 15: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RISK_PREDICTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RiskPredictionBean entity) {
        // The statement can be reused across entities, and null strings are skipped rather than
        // bound. Without clearing, a string left over from the previous entity would be written in
        // place of NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, so column index i is bound at position i + 1.
        stmt.bindLong(1, entity.getTimestamp());
        stmt.bindLong(2, entity.getCalTime());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            // Skipping the bind leaves the slot NULL after clearBindings, which the nullable
            // OBJECT_ID column accepts.
            stmt.bindString(3, objectId);
        }
        stmt.bindDouble(4, entity.getAfRisk());
        // The byte is widened to long. Negative bytes keep their sign, for example -1 is stored as
        // -1.
        stmt.bindLong(5, entity.getAfClassification());
 
        String afGraph = entity.getAfGraph();
        if (afGraph != null) {
            stmt.bindString(6, afGraph);
        }
 
        String noneAfGraph = entity.getNoneAfGraph();
        if (noneAfGraph != null) {
            stmt.bindString(7, noneAfGraph);
        }
        stmt.bindLong(8, entity.getResultType());
        stmt.bindLong(9, entity.getPredictValue());
        stmt.bindLong(10, entity.getAttackFeedback());
        stmt.bindLong(11, entity.getIsGetFromWarningIf());
        stmt.bindLong(12, entity.getFeedbackTime());
 
        String soVersion = entity.getSoVersion();
        if (soVersion != null) {
            stmt.bindString(13, soVersion);
        }
 
        String modelVersion = entity.getModelVersion();
        if (modelVersion != null) {
            stmt.bindString(14, modelVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(15, appVersion);
        }
        stmt.bindLong(16, entity.getIsupload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RiskPredictionBean entity) {
        // Mirrors the DatabaseStatement overload on the platform SQLiteStatement type. Both
        // overloads must change together, or inserts would differ depending on which path the base
        // class takes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
        stmt.bindLong(2, entity.getCalTime());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(3, objectId);
        }
        stmt.bindDouble(4, entity.getAfRisk());
        stmt.bindLong(5, entity.getAfClassification());
 
        String afGraph = entity.getAfGraph();
        if (afGraph != null) {
            stmt.bindString(6, afGraph);
        }
 
        String noneAfGraph = entity.getNoneAfGraph();
        if (noneAfGraph != null) {
            stmt.bindString(7, noneAfGraph);
        }
        stmt.bindLong(8, entity.getResultType());
        stmt.bindLong(9, entity.getPredictValue());
        stmt.bindLong(10, entity.getAttackFeedback());
        stmt.bindLong(11, entity.getIsGetFromWarningIf());
        stmt.bindLong(12, entity.getFeedbackTime());
 
        String soVersion = entity.getSoVersion();
        if (soVersion != null) {
            stmt.bindString(13, soVersion);
        }
 
        String modelVersion = entity.getModelVersion();
        if (modelVersion != null) {
            stmt.bindString(14, modelVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(15, appVersion);
        }
        stmt.bindLong(16, entity.getIsupload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because _id is column 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RiskPredictionBean readEntity(Cursor cursor, int offset) {
        // Reads columns positionally from offset. Byte fields come back through getShort and are
        // narrowed, so a stored 3 returns 3, while an out-of-range 200 would wrap to -56. Null
        // strings are tested with isNull first so that SQL NULL becomes Java null.
        RiskPredictionBean entity = new RiskPredictionBean( //
            cursor.getLong(offset + 0), // timestamp
            cursor.getLong(offset + 1), // calTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // objectId
            cursor.getDouble(offset + 3), // afRisk
            (byte) cursor.getShort(offset + 4), // afClassification
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // afGraph
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // noneAfGraph
            cursor.getInt(offset + 7), // resultType
            (byte) cursor.getShort(offset + 8), // predictValue
            cursor.getInt(offset + 9), // attackFeedback
            (byte) cursor.getShort(offset + 10), // isGetFromWarningIf
            cursor.getLong(offset + 11), // feedbackTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // soVersion
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // modelVersion
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // appVersion
            (byte) cursor.getShort(offset + 15) // isupload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RiskPredictionBean entity, int offset) {
        // Overwrites every field of a caller-supplied instance, including the key, using the same
        // offsets as the constructor path.
        entity.setTimestamp(cursor.getLong(offset + 0));
        entity.setCalTime(cursor.getLong(offset + 1));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAfRisk(cursor.getDouble(offset + 3));
        entity.setAfClassification((byte) cursor.getShort(offset + 4));
        entity.setAfGraph(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoneAfGraph(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResultType(cursor.getInt(offset + 7));
        entity.setPredictValue((byte) cursor.getShort(offset + 8));
        entity.setAttackFeedback(cursor.getInt(offset + 9));
        entity.setIsGetFromWarningIf((byte) cursor.getShort(offset + 10));
        entity.setFeedbackTime(cursor.getLong(offset + 11));
        entity.setSoVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModelVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAppVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsupload((byte) cursor.getShort(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RiskPredictionBean entity, long rowId) {
        // Because _id aliases the rowid, the rowId normally equals the timestamp that was bound.
        // For example, inserting timestamp 5000 yields row id 5000, which is written back
        // unchanged.
        entity.setTimestamp(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RiskPredictionBean entity) {
        // Returns the boxed timestamp; null is returned only for a null entity, never for a zero
        // key.
        if(entity != null) {
            return entity.getTimestamp();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RiskPredictionBean entity) {
        // The key is a primitive long and so is never absent; asking whether one is present is
        // rejected with an exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to refresh an existing bean's fields from a cursor.
        return true;
    }
    
}

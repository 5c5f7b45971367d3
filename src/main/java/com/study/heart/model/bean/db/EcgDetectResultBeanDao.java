/*
 * Maps EcgDetectResultBean to the SQLite table ECG_DETECT_RESULT_BEAN through greenDAO's
 * AbstractDao. One fixed column order is used in four places: the Properties ordinals, the CREATE
 * TABLE text, the bind positions (ordinal plus one, since SQL parameters start at 1) and the
 * cursor offsets in readEntity. Changing a column means changing all four together. The key type
 * is Void, so the table has no primary key: the key hooks return null or false, and duplicate rows
 * are held off only by the UNIQUE constraint on UNIQUE_FLAG.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class EcgDetectResultBeanDao extends AbstractDao<EcgDetectResultBean, Void> {

    /**
     * Table name; createTable and dropTable repeat it as a literal.
     */
    public static final String TABLENAME = "ECG_DETECT_RESULT_BEAN";

    /**
     * Properties of entity EcgDetectResultBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the CREATE TABLE position and
         * the readEntity offset. The false marks the column as not a primary key.
         */
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property UniqueFlag = new Property(1, String.class, "uniqueFlag", false, "UNIQUE_FLAG");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property EcgData = new Property(3, String.class, "ecgData", false, "ECG_DATA");
        public final static Property EcgFilterData = new Property(4, String.class, "ecgFilterData", false, "ECG_FILTER_DATA");
        public final static Property HandSelection = new Property(5, int.class, "handSelection", false, "HAND_SELECTION");
        public final static Property PredictRes = new Property(6, int.class, "predictRes", false, "PREDICT_RES");
        public final static Property HeartRate = new Property(7, int.class, "heartRate", false, "HEART_RATE");
        public final static Property SymptomsReporteds = new Property(8, String.class, "symptomsReporteds", false, "SYMPTOMS_REPORTEDS");
        public final static Property Proposal = new Property(9, int.class, "proposal", false, "PROPOSAL");
        public final static Property ProductType = new Property(10, int.class, "productType", false, "PRODUCT_TYPE");
        public final static Property AppVersion = new Property(11, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceVersion = new Property(12, String.class, "deviceVersion", false, "DEVICE_VERSION");
        /**
         * Holds the upload bit flags as INTEGER; readEntity narrows the stored value back to byte.
         */
        public final static Property Isupload = new Property(13, byte.class, "isupload", false, "ISUPLOAD");
    }


    public EcgDetectResultBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant lets greenDAO tie this DAO to its DaoSession.
     */
    public EcgDetectResultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists is a no-op; with
        // false, SQLite raises an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE_FLAG is UNIQUE, so inserting a second row with the same non-null flag fails,
        // while SQLite lets many rows hold NULL there. Primitive fields are NOT NULL; string
        // fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECG_DETECT_RESULT_BEAN\" (" + //
                "\"UNIQUE_ID\" TEXT," + // 0: uniqueId
                "\"UNIQUE_FLAG\" TEXT UNIQUE ," + // 1: uniqueFlag
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"ECG_DATA\" TEXT," + // 3: ecgData
                "\"ECG_FILTER_DATA\" TEXT," + // 4: ecgFilterData
                "\"HAND_SELECTION\" INTEGER NOT NULL ," + // 5: handSelection
                "\"PREDICT_RES\" INTEGER NOT NULL ," + // 6: predictRes
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 7: heartRate
                "\"SYMPTOMS_REPORTEDS\" TEXT," + // 8: symptomsReporteds
                "\"PROPOSAL\" INTEGER NOT NULL ," + // 9: proposal
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 10: productType
                "\"APP_VERSION\" TEXT," + // 11: appVersion
                "\"DEVICE_VERSION\" TEXT," + // 12: deviceVersion
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 13: isupload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECG_DETECT_RESULT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgDetectResultBean entity) {
        // Statements are reused across entities, so old bindings are cleared first. A null string
        // is then left unbound and written as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(2, uniqueFlag);
        }
        // Primitive fields are bound without null checks since they always hold a value; ints
        // widen to long for bindLong.
        stmt.bindLong(3, entity.getTime());

        String ecgData = entity.getEcgData();
        if (ecgData != null) {
            stmt.bindString(4, ecgData);
        }

        String ecgFilterData = entity.getEcgFilterData();
        if (ecgFilterData != null) {
            stmt.bindString(5, ecgFilterData);
        }
        stmt.bindLong(6, entity.getHandSelection());
        stmt.bindLong(7, entity.getPredictRes());
        stmt.bindLong(8, entity.getHeartRate());

        String symptomsReporteds = entity.getSymptomsReporteds();
        if (symptomsReporteds != null) {
            stmt.bindString(9, symptomsReporteds);
        }
        stmt.bindLong(10, entity.getProposal());
        stmt.bindLong(11, entity.getProductType());

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(12, appVersion);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(13, deviceVersion);
        }
        // The signed byte widens to long, so a flag byte of 0x7A is stored as 122.
        stmt.bindLong(14, entity.getIsupload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgDetectResultBean entity) {
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(2, uniqueFlag);
        }
        stmt.bindLong(3, entity.getTime());

        String ecgData = entity.getEcgData();
        if (ecgData != null) {
            stmt.bindString(4, ecgData);
        }

        String ecgFilterData = entity.getEcgFilterData();
        if (ecgFilterData != null) {
            stmt.bindString(5, ecgFilterData);
        }
        stmt.bindLong(6, entity.getHandSelection());
        stmt.bindLong(7, entity.getPredictRes());
        stmt.bindLong(8, entity.getHeartRate());

        String symptomsReporteds = entity.getSymptomsReporteds();
        if (symptomsReporteds != null) {
            stmt.bindString(9, symptomsReporteds);
        }
        stmt.bindLong(10, entity.getProposal());
        stmt.bindLong(11, entity.getProductType());

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(12, appVersion);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(13, deviceVersion);
        }
        stmt.bindLong(14, entity.getIsupload());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public EcgDetectResultBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 0, time is column
        // 2 and isupload column 13. Each nullable text column is checked with isNull so NULL maps
        // to null, and integer columns are read directly.
        EcgDetectResultBean entity = new EcgDetectResultBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueFlag
                cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ecgData
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ecgFilterData
                cursor.getInt(offset + 5), // handSelection
                cursor.getInt(offset + 6), // predictRes
                cursor.getInt(offset + 7), // heartRate
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // symptomsReporteds
                cursor.getInt(offset + 9), // proposal
                cursor.getInt(offset + 10), // productType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appVersion
                !cursor.isNull(offset + 12) ? cursor.getString(offset + 12) : null, // deviceVersion
                (byte) cursor.getShort(offset + 13) // isupload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EcgDetectResultBean entity, int offset) {
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUniqueFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setEcgData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEcgFilterData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHandSelection(cursor.getInt(offset + 5));
        entity.setPredictRes(cursor.getInt(offset + 6));
        entity.setHeartRate(cursor.getInt(offset + 7));
        entity.setSymptomsReporteds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProposal(cursor.getInt(offset + 9));
        entity.setProductType(cursor.getInt(offset + 10));
        entity.setAppVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The column is read as short and narrowed to byte, which keeps values 0 to 127 unchanged;
        // the flag setters in the bean use only bits 0 to 6.
        entity.setIsupload((byte) cursor.getShort(offset + 13));
    }

    @Override
    protected final Void updateKeyAfterInsert(EcgDetectResultBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(EcgDetectResultBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(EcgDetectResultBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

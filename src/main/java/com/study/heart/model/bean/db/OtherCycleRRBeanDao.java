/*
 * Maps OtherCycleRRBean objects to and from rows of the OTHER_CYCLE_RRBEAN SQLite table for
 * greenDAO's AbstractDao, which writes through bindValues and reads through readEntity. The CREATE
 * TABLE text, the Properties ordinals, the 1-based bind indexes and the cursor offsets all
 * describe the same fifteen columns in the same order, so adding or moving a field means changing
 * every one of them together. The table has no primary key: the key type is Void, and each key
 * method returns null or false. Text columns may hold NULL, while every numeric column is NOT
 * NULL.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OtherCycleRRBeanDao extends AbstractDao<OtherCycleRRBean, Void> {

    /**
     * The table name is also written out literally in createTable and dropTable, which do not use
     * this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "OTHER_CYCLE_RRBEAN";

    /**
     * Properties of entity OtherCycleRRBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset added in
         * readEntity and is one less than the bind index; for example, TimeStamp has ordinal 1, is
         * read at offset + 1 and is bound at index 2.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "DATE");
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
        /**
         * The byte-typed properties (RriTypeRst, IsUpload, IsPremBeat) are kept in INTEGER columns
         * and narrowed back to byte on read.
         */
        public final static Property RriTypeRst = new Property(2, byte.class, "rriTypeRst", false, "RRI_TYPE_RST");
        public final static Property MeanHr = new Property(3, int.class, "meanHr", false, "MEAN_HR");
        public final static Property IsUpload = new Property(4, byte.class, "isUpload", false, "IS_UPLOAD");
        public final static Property RrData = new Property(5, String.class, "rrData", false, "RR_DATA");
        public final static Property ProductType = new Property(6, int.class, "productType", false, "PRODUCT_TYPE");
        public final static Property ProductVersion = new Property(7, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public final static Property SportStatus = new Property(9, int.class, "sportStatus", false, "SPORT_STATUS");
        public final static Property UniqueId = new Property(10, String.class, "uniqueId", false, "UNIQUE_ID");
        /**
         * This is the only column the table declares UNIQUE.
         */
        public final static Property UniqueFlag = new Property(11, String.class, "uniqueFlag", false, "UNIQUE_FLAG");
        public final static Property TypeArr = new Property(12, String.class, "typeArr", false, "TYPE_ARR");
        public final static Property ArrayHrLen = new Property(13, int.class, "arrayHrLen", false, "ARRAY_HR_LEN");
        public final static Property IsPremBeat = new Property(14, byte.class, "isPremBeat", false, "IS_PREM_BEAT");
    }


    public OtherCycleRRBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Neither constructor adds state; this one also hands the DaoSession to AbstractDao.
     */
    public OtherCycleRRBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Under SQLite's UNIQUE rule, inserting a second row with the same non-null UNIQUE_FLAG
        // fails with a constraint error, but any number of rows may have a NULL flag.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_CYCLE_RRBEAN\" (" +
                "\"DATE\" TEXT," + // 0: date
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 1: timeStamp
                "\"RRI_TYPE_RST\" INTEGER NOT NULL ," + // 2: rriTypeRst
                "\"MEAN_HR\" INTEGER NOT NULL ," + // 3: meanHr
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 4: isUpload
                "\"RR_DATA\" TEXT," + // 5: rrData
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 6: productType
                "\"PRODUCT_VERSION\" TEXT," + // 7: productVersion
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"SPORT_STATUS\" INTEGER NOT NULL ," + // 9: sportStatus
                "\"UNIQUE_ID\" TEXT," + // 10: uniqueId
                "\"UNIQUE_FLAG\" TEXT UNIQUE ," + // 11: uniqueFlag
                "\"TYPE_ARR\" TEXT," + // 12: typeArr
                "\"ARRAY_HR_LEN\" INTEGER NOT NULL ," + // 13: arrayHrLen
                "\"IS_PREM_BEAT\" INTEGER NOT NULL );"); // 14: isPremBeat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_CYCLE_RRBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherCycleRRBean entity) {
        // The statement may still hold values from an earlier entity, and null strings are skipped
        // below rather than bound; clearing first makes each skipped parameter NULL instead of a
        // stale value.
        stmt.clearBindings();
 
        // A null string is left unbound, so its nullable TEXT column gets NULL.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // Bind indexes are ordinal + 1; byte and int getters widen to long without loss.
        stmt.bindLong(2, entity.getTimeStamp());
        stmt.bindLong(3, entity.getRriTypeRst());
        stmt.bindLong(4, entity.getMeanHr());
        stmt.bindLong(5, entity.getIsUpload());
 
        String rrData = entity.getRrData();
        if (rrData != null) {
            stmt.bindString(6, rrData);
        }
        stmt.bindLong(7, entity.getProductType());
 
        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(8, productVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
        stmt.bindLong(10, entity.getSportStatus());
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(11, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(12, uniqueFlag);
        }
 
        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(13, typeArr);
        }
        stmt.bindLong(14, entity.getArrayHrLen());
        stmt.bindLong(15, entity.getIsPremBeat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherCycleRRBean entity) {
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getTimeStamp());
        stmt.bindLong(3, entity.getRriTypeRst());
        stmt.bindLong(4, entity.getMeanHr());
        stmt.bindLong(5, entity.getIsUpload());
 
        String rrData = entity.getRrData();
        if (rrData != null) {
            stmt.bindString(6, rrData);
        }
        stmt.bindLong(7, entity.getProductType());
 
        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(8, productVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
        stmt.bindLong(10, entity.getSportStatus());
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(11, uniqueId);
        }
 
        String uniqueFlag = entity.getUniqueFlag();
        if (uniqueFlag != null) {
            stmt.bindString(12, uniqueFlag);
        }
 
        String typeArr = entity.getTypeArr();
        if (typeArr != null) {
            stmt.bindString(13, typeArr);
        }
        stmt.bindLong(14, entity.getArrayHrLen());
        stmt.bindLong(15, entity.getIsPremBeat());
    }

    /**
     * There is no key column to read, so the offset is ignored.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OtherCycleRRBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so the entity can start partway through a wider
        // cursor row; only the TEXT columns are checked for NULL.
        OtherCycleRRBean entity = new OtherCycleRRBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.getLong(offset + 1), // timeStamp
            (byte) cursor.getShort(offset + 2), // rriTypeRst
            cursor.getInt(offset + 3), // meanHr
            (byte) cursor.getShort(offset + 4), // isUpload
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rrData
            cursor.getInt(offset + 6), // productType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // productVersion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
            cursor.getInt(offset + 9), // sportStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uniqueId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uniqueFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // typeArr
            cursor.getInt(offset + 13), // arrayHrLen
            (byte) cursor.getShort(offset + 14) // isPremBeat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OtherCycleRRBean entity, int offset) {
        // This refills an existing entity in place, using the same offsets and casts as the
        // constructor-based readEntity above.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
        entity.setRriTypeRst((byte) cursor.getShort(offset + 2));
        entity.setMeanHr(cursor.getInt(offset + 3));
        entity.setIsUpload((byte) cursor.getShort(offset + 4));
        entity.setRrData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductType(cursor.getInt(offset + 6));
        entity.setProductVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSportStatus(cursor.getInt(offset + 9));
        entity.setUniqueId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUniqueFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTypeArr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArrayHrLen(cursor.getInt(offset + 13));
        entity.setIsPremBeat((byte) cursor.getShort(offset + 14));
     }
    
    /**
     * The new SQLite rowId is not stored on the entity, because the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(OtherCycleRRBean entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(OtherCycleRRBean entity) {
        return null;
    }

    /**
     * Each entity is reported as having no key, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(OtherCycleRRBean entity) {
        return false;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao treat loaded entities as changeable.
        return true;
    }
    
}

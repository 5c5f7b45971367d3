/*
 * Maps DeviceInfoBean to the DEVICE_INFO_BEAN table for greenDAO: createTable and dropTable issue
 * the DDL, the bindValues overloads copy an entity into statement parameters 1 to 5, and the
 * readEntity overloads copy cursor columns offset to offset+4 back. Properties, the CREATE TABLE
 * text, the bind indexes and the cursor offsets all use one column order and must change together.
 * The entity has no primary key, so this DAO supplies no key to find, update or delete a row by.
 */
package com.study.heart.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class DeviceInfoBeanDao extends AbstractDao<DeviceInfoBean, Void> {

    public static final String TABLENAME = "DEVICE_INFO_BEAN";

    public static class Properties {
        /**
         * The first argument is the column position (bind index minus 1, cursor offset), the
         * fourth false marks no column as primary key, and the last is the column name used in
         * query conditions.
         */
        public final static Property Mac = new Property(0, String.class, "mac", false, "MAC");
        public final static Property DeviceVersion = new Property(1, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property ProductType = new Property(2, int.class, "productType", false, "PRODUCT_TYPE");
        public final static Property IsUpload = new Property(3, byte.class, "isUpload", false, "IS_UPLOAD");
        public final static Property MacBindTime = new Property(4, String.class, "macBindTime", false, "MAC_BIND_TIME");
    }


    public DeviceInfoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The constructor DaoSession uses; the one-argument form above builds a DAO with no session.
     */
    public DeviceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAC is UNIQUE, so inserting a second row with the same non-null mac fails; SQLite still
        // allows several rows whose MAC is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO_BEAN\" (" +
                "\"MAC\" TEXT UNIQUE ," + // 0: mac
                "\"DEVICE_VERSION\" TEXT," + // 1: deviceVersion
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 2: productType
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 3: isUpload
                "\"MAC_BIND_TIME\" TEXT);"); // 4: macBindTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfoBean entity) {
        // The statement is reused across entities, and a null string is skipped rather than bound,
        // so without this clear a previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(2, deviceVersion);
        }
        stmt.bindLong(3, entity.getProductType());
        // The byte widens to a long, so a flag of 1 is stored as 1 and a negative byte keeps its
        // sign.
        stmt.bindLong(4, entity.getIsUpload());

        String macBindTime = entity.getMacBindTime();
        if (macBindTime != null) {
            stmt.bindString(5, macBindTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfoBean entity) {
        stmt.clearBindings();
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(2, deviceVersion);
        }
        stmt.bindLong(3, entity.getProductType());
        stmt.bindLong(4, entity.getIsUpload());
 
        String macBindTime = entity.getMacBindTime();
        if (macBindTime != null) {
            stmt.bindString(5, macBindTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DeviceInfoBean readEntity(Cursor cursor, int offset) {
        DeviceInfoBean entity = new DeviceInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mac
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceVersion
            cursor.getInt(offset + 2), // productType
            (byte) cursor.getShort(offset + 3), // isUpload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // macBindTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfoBean entity, int offset) {
        entity.setMac(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductType(cursor.getInt(offset + 2));
        // The stored value is narrowed to a byte: 1 reads back as 1, while 200 would become -56.
        entity.setIsUpload((byte) cursor.getShort(offset + 3));
        entity.setMacBindTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The rowId SQLite assigns is not stored anywhere, since the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(DeviceInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DeviceInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DeviceInfoBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as updatable, though update by key has no key to use here.
        return true;
    }

}

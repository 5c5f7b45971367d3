/*
 * Maps Spo2Item to the SPO2_ITEM table through greenDAO. createTable and dropTable run the schema
 * SQL, bindValues writes the date and three floats into slots 1 to 4, and readEntity reads them
 * back from cursor columns offset to offset+3. With no primary key the key type is Void, and the
 * key methods return null or false. Properties, the CREATE column list, the bind indices and the
 * cursor offsets share one column order and must stay aligned.
 */
package com.study.apnea.model.bean.statistics;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.study.apnea.model.bean.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPO2_ITEM".
 */
public class Spo2ItemDao extends AbstractDao<Spo2Item, Void> {

    public static final String TABLENAME = "SPO2_ITEM";

    /**
     * Properties of entity Spo2Item.<br/>
     */
    public static class Properties {
        public final static Property Date = new Property(0, String.class, "date", false, "DATE");
        public final static Property Spo2Avg = new Property(1, float.class, "spo2Avg", false, "SPO2_AVG");
        public final static Property Spo2Min = new Property(2, float.class, "spo2Min", false, "SPO2_MIN");
        /**
         * This column name must match the one in createTable exactly, because queries built from
         * this Property use it directly.
         */
        public final static Property Spo2ODIPerHourMax = new Property(3, float.class, "spo2ODIPerHourMax", false, "SPO2_ODIPER_HOUR_MAX");
    }


    public Spo2ItemDao(DaoConfig config) {
        super(config);
    }

    public Spo2ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes repeated creation harmless when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three float fields use REAL NOT NULL columns. DATE is UNIQUE but nullable, and
        // SQLite permits many rows with a NULL date.
        db.execSQL("CREATE TABLE " + constraint + "\"SPO2_ITEM\" (" +
                "\"DATE\" TEXT UNIQUE ," + // 0: date
                "\"SPO2_AVG\" REAL NOT NULL ," + // 1: spo2Avg
                "\"SPO2_MIN\" REAL NOT NULL ," + // 2: spo2Min
                "\"SPO2_ODIPER_HOUR_MAX\" REAL NOT NULL );"); // 3: spo2ODIPerHourMax
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPO2_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Spo2Item entity) {
        // Without clearing, a null date would leave the previous entity's date bound in slot 1 of
        // a reused statement.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // Each float is widened to double, and readEntity's getFloat narrows it back exactly; for
        // example, 95.5f is stored as 95.5 and read as 95.5f.
        stmt.bindDouble(2, entity.getSpo2Avg());
        stmt.bindDouble(3, entity.getSpo2Min());
        stmt.bindDouble(4, entity.getSpo2ODIPerHourMax());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Spo2Item entity) {
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindDouble(2, entity.getSpo2Avg());
        stmt.bindDouble(3, entity.getSpo2Min());
        stmt.bindDouble(4, entity.getSpo2ODIPerHourMax());
    }

    /**
     * There is nothing to read, because the table has no key column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Spo2Item readEntity(Cursor cursor, int offset) {
        // Cursor columns feed the constructor by position, so offset+1, offset+2 and offset+3
        // become spo2Avg, spo2Min and spo2ODIPerHourMax.
        Spo2Item entity = new Spo2Item(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
                cursor.getFloat(offset + 1), // spo2Avg
                cursor.getFloat(offset + 2), // spo2Min
                cursor.getFloat(offset + 3) // spo2ODIPerHourMax
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Spo2Item entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSpo2Avg(cursor.getFloat(offset + 1));
        entity.setSpo2Min(cursor.getFloat(offset + 2));
        entity.setSpo2ODIPerHourMax(cursor.getFloat(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Spo2Item entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(Spo2Item entity) {
        return null;
    }

    @Override
    public boolean hasKey(Spo2Item entity) {
        // Always false, since no entity of this type carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps HeartItem to the HEART_ITEM table through greenDAO. createTable and dropTable issue the
 * schema SQL, bindValues writes the four fields into statement slots 1 to 4, and readEntity reads
 * them back from cursor columns offset to offset+3. The table has no primary key, so the key type
 * is Void and the key methods return null or false. Properties, the CREATE column list, the bind
 * indices and the cursor offsets share one column order, so changing one without the others puts
 * values in the wrong columns.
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
 * DAO for table "HEART_ITEM".
 */
public class HeartItemDao extends AbstractDao<HeartItem, Void> {

    public static final String TABLENAME = "HEART_ITEM";

    /**
     * Properties of entity HeartItem.<br/>
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It must match the column order in
         * createTable, the bind index minus one, and the cursor offset used in readEntity.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "DATE");
        public final static Property HrMean = new Property(1, float.class, "hrMean", false, "HR_MEAN");
        public final static Property HrMin = new Property(2, int.class, "hrMin", false, "HR_MIN");
        public final static Property HrMax = new Property(3, int.class, "hrMax", false, "HR_MAX");
    }


    public HeartItemDao(DaoConfig config) {
        super(config);
    }

    public HeartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is UNIQUE but nullable, and the table has no primary key. A second row with the
        // same date violates the constraint, while SQLite accepts several rows whose DATE is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_ITEM\" (" +
                "\"DATE\" TEXT UNIQUE ," + // 0: date
                "\"HR_MEAN\" REAL NOT NULL ," + // 1: hrMean
                "\"HR_MIN\" INTEGER NOT NULL ," + // 2: hrMin
                "\"HR_MAX\" INTEGER NOT NULL );"); // 3: hrMax
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartItem entity) {
        // Clearing first matters because a null date leaves slot 1 unbound. Without it, a reused
        // statement would keep the previous entity's date instead of binding NULL.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // The float mean is widened to double for the REAL column, and getFloat in readEntity
        // narrows it back, so a value such as 72.5f comes back unchanged.
        stmt.bindDouble(2, entity.getHrMean());
        stmt.bindLong(3, entity.getHrMin());
        stmt.bindLong(4, entity.getHrMax());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartItem entity) {
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindDouble(2, entity.getHrMean());
        stmt.bindLong(3, entity.getHrMin());
        stmt.bindLong(4, entity.getHrMax());
    }

    /**
     * There is no key column, so the Void key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public HeartItem readEntity(Cursor cursor, int offset) {
        // Only DATE can be NULL, so it alone is checked with isNull. The numeric columns are NOT
        // NULL and are read directly at offset+1 to offset+3.
        HeartItem entity = new HeartItem(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
                cursor.getFloat(offset + 1), // hrMean
                cursor.getInt(offset + 2), // hrMin
                cursor.getInt(offset + 3) // hrMax
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartItem entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the overload that
        // builds a new one.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHrMean(cursor.getFloat(offset + 1));
        entity.setHrMin(cursor.getInt(offset + 2));
        entity.setHrMax(cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HeartItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(HeartItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(HeartItem entity) {
        // Always false, since no entity of this type carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

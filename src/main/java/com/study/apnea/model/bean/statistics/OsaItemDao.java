/*
 * Maps OsaItem to the OSA_ITEM table through greenDAO. createTable and dropTable issue the schema
 * SQL, the two bindValues overloads write the six fields into statement slots 1 to 6, and the
 * readEntity overloads read them back from cursor columns offset to offset+5. The table has no
 * primary key, so the key type is Void and the key methods return null or false. Properties, the
 * CREATE column list, the bind indices and the cursor offsets share one column order and must
 * change together.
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
 * DAO for table "OSA_ITEM".
 */
public class OsaItemDao extends AbstractDao<OsaItem, Void> {

    public static final String TABLENAME = "OSA_ITEM";

    /**
     * Properties of entity OsaItem.<br/>
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 here are the same positions used by createTable, by bindValues as index
         * minus one, and by readEntity as offset plus ordinal.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "DATE");
        public final static Property OsaLevel = new Property(1, int.class, "osaLevel", false, "OSA_LEVEL");
        public final static Property OsaAvgCntPerHour = new Property(2, float.class, "osaAvgCntPerHour", false, "OSA_AVG_CNT_PER_HOUR");
        public final static Property OsaDurationMax = new Property(3, int.class, "osaDurationMax", false, "OSA_DURATION_MAX");
        public final static Property OsaDurationAvg = new Property(4, int.class, "osaDurationAvg", false, "OSA_DURATION_AVG");
        public final static Property OsaCntAllNight = new Property(5, int.class, "osaCntAllNight", false, "OSA_CNT_ALL_NIGHT");
    }


    public OsaItemDao(DaoConfig config) {
        super(config);
    }

    public OsaItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string leaves a plain CREATE TABLE, which fails if OSA_ITEM already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is the only nullable column and is UNIQUE, so each non-null date can appear in at
        // most one row.
        db.execSQL("CREATE TABLE " + constraint + "\"OSA_ITEM\" (" +
                "\"DATE\" TEXT UNIQUE ," + // 0: date
                "\"OSA_LEVEL\" INTEGER NOT NULL ," + // 1: osaLevel
                "\"OSA_AVG_CNT_PER_HOUR\" REAL NOT NULL ," + // 2: osaAvgCntPerHour
                "\"OSA_DURATION_MAX\" INTEGER NOT NULL ," + // 3: osaDurationMax
                "\"OSA_DURATION_AVG\" INTEGER NOT NULL ," + // 4: osaDurationAvg
                "\"OSA_CNT_ALL_NIGHT\" INTEGER NOT NULL );"); // 5: osaCntAllNight
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSA_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OsaItem entity) {
        // Clearing stops a statement reused for a null-date entity from keeping the previous
        // entity's date in slot 1. Left unbound, that slot is written as NULL.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // The int fields go through bindLong, which widens them without loss. osaAvgCntPerHour
        // goes through bindDouble for its REAL column.
        stmt.bindLong(2, entity.getOsaLevel());
        stmt.bindDouble(3, entity.getOsaAvgCntPerHour());
        stmt.bindLong(4, entity.getOsaDurationMax());
        stmt.bindLong(5, entity.getOsaDurationAvg());
        stmt.bindLong(6, entity.getOsaCntAllNight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OsaItem entity) {
        // Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement,
        // so both must keep the same indices and order.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getOsaLevel());
        stmt.bindDouble(3, entity.getOsaAvgCntPerHour());
        stmt.bindLong(4, entity.getOsaDurationMax());
        stmt.bindLong(5, entity.getOsaDurationAvg());
        stmt.bindLong(6, entity.getOsaCntAllNight());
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
    public OsaItem readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order. For example, the float read from
        // offset+2 becomes osaAvgCntPerHour, so a reordered constructor would silently assign
        // values to the wrong fields.
        OsaItem entity = new OsaItem(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
                cursor.getInt(offset + 1), // osaLevel
                cursor.getFloat(offset + 2), // osaAvgCntPerHour
                cursor.getInt(offset + 3), // osaDurationMax
                cursor.getInt(offset + 4), // osaDurationAvg
                cursor.getInt(offset + 5) // osaCntAllNight
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OsaItem entity, int offset) {
        // Overwrites every field of an existing instance using the same offsets, so no stale value
        // survives.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOsaLevel(cursor.getInt(offset + 1));
        entity.setOsaAvgCntPerHour(cursor.getFloat(offset + 2));
        entity.setOsaDurationMax(cursor.getInt(offset + 3));
        entity.setOsaDurationAvg(cursor.getInt(offset + 4));
        entity.setOsaCntAllNight(cursor.getInt(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OsaItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(OsaItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(OsaItem entity) {
        // Always false, since no entity of this type has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that this entity type permits update operations.
        return true;
    }

}

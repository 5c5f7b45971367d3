/*
 * Maps WeeklyBean objects to and from the WEEKLY_BEAN SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues copies weekDay and flag into statement
 * slots 1 and 2, and readEntity reads them back from offset and offset+1. The table has no primary
 * key, so readKey, getKey and updateKeyAfterInsert return null and hasKey returns false.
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
 * DAO for table "WEEKLY_BEAN".
 */
public class WeeklyBeanDao extends AbstractDao<WeeklyBean, Void> {

    public static final String TABLENAME = "WEEKLY_BEAN";

    /**
     * Properties of entity WeeklyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 (WEEK_DAY) binds at index 1 and is read at offset+0. Ordinal 1 (FLAG) binds at
         * 2 and is read at offset+1. Both must match the column order in createTable.
         */
        public final static Property WeekDay = new Property(0, String.class, "weekDay", false, "WEEK_DAY");
        public final static Property Flag = new Property(1, int.class, "flag", false, "FLAG");
    }


    public WeeklyBeanDao(DaoConfig config) {
        super(config);
    }

    public WeeklyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WEEK_DAY is UNIQUE, so two rows with the same non-null week-day string violate the
        // constraint. Rows with a NULL week day do not conflict with each other in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEKLY_BEAN\" (" +
                "\"WEEK_DAY\" TEXT UNIQUE ," + // 0: weekDay
                "\"FLAG\" INTEGER NOT NULL );"); // 1: flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEKLY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeeklyBean entity) {
        // Clearing first matters because a null weekDay is skipped below. Otherwise slot 1 would
        // keep the string bound for the previous entity instead of storing NULL.
        stmt.clearBindings();

        String weekDay = entity.getWeekDay();
        if (weekDay != null) {
            stmt.bindString(1, weekDay);
        }
        stmt.bindLong(2, entity.getFlag());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in the same
     * index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeeklyBean entity) {
        stmt.clearBindings();

        String weekDay = entity.getWeekDay();
        if (weekDay != null) {
            stmt.bindString(1, weekDay);
        }
        stmt.bindLong(2, entity.getFlag());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public WeeklyBean readEntity(Cursor cursor, int offset) {
        // With offset 2, weekDay comes from column 2 and flag from column 3. A NULL WEEK_DAY
        // column yields a null weekDay.
        WeeklyBean entity = new WeeklyBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // weekDay
                cursor.getInt(offset + 1) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeeklyBean entity, int offset) {
        // Overwrites both fields of the given entity from the same offset-based positions used
        // when creating one.
        entity.setWeekDay(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlag(cursor.getInt(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(WeeklyBean entity, long rowId) {
        // Entity has no primary key
        return null;
    }

    @Override
    public Void getKey(WeeklyBean entity) {
        return null;
    }

    /**
     * Always false, matching getKey returning null for every entity.
     */
    @Override
    public boolean hasKey(WeeklyBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

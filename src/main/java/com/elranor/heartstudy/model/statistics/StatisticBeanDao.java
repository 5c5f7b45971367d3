/*
 * greenDAO mapping between StatisticBean and the STATISTIC_BEAN table, which has no primary key.
 * Properties fixes the column order, and bindValues and both readEntity overloads rely on that
 * same order: type, value, time, code. Because there is no key, the key methods return null or
 * false, so rows are told apart only by column values such as the unique time.
 */
package com.elranor.heartstudy.model.statistics;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elranor.heartstudy.model.bean.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATISTIC_BEAN".
 */
public class StatisticBeanDao extends AbstractDao<StatisticBean, Void> {

    public static final String TABLENAME = "STATISTIC_BEAN";

    /**
     * Properties of entity StatisticBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property is the column's position; readEntity reads column offset
         * plus that ordinal.
         */
        public final static Property BiType = new Property(0, int.class, "biType", false, "BI_TYPE");
        public final static Property BiValue = new Property(1, short.class, "biValue", false, "BI_VALUE");
        public final static Property BiTime = new Property(2, long.class, "biTime", false, "BI_TIME");
        public final static Property BiCode = new Property(3, String.class, "biCode", false, "BI_CODE");
    }


    public StatisticBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BI_TIME is UNIQUE, so inserting a second bean with an equal time conflicts, and
        // insertOrReplace swaps out the older row instead.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTIC_BEAN\" (" + //
                "\"BI_TYPE\" INTEGER NOT NULL ," + // 0: biType
                "\"BI_VALUE\" INTEGER NOT NULL ," + // 1: biValue
                "\"BI_TIME\" INTEGER NOT NULL UNIQUE ," + // 2: biTime
                "\"BI_CODE\" TEXT);"); // 3: biCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTIC_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticBean entity) {
        // The statement is reused between entities, so clearing first stops a previous entity's
        // code staying bound when this entity's code is null; an unbound parameter is written as
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBiType());
        // The short value widens to a long for binding and is read back with getShort.
        stmt.bindLong(2, entity.getBiValue());
        stmt.bindLong(3, entity.getBiTime());

        String biCode = entity.getBiCode();
        if (biCode != null) {
            stmt.bindString(4, biCode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticBean entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android SQLite statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBiType());
        stmt.bindLong(2, entity.getBiValue());
        stmt.bindLong(3, entity.getBiTime());

        String biCode = entity.getBiCode();
        if (biCode != null) {
            stmt.bindString(4, biCode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is never a key to read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public StatisticBean readEntity(Cursor cursor, int offset) {
        // Offset is this entity's first column in the cursor; with offset 0, columns 0 to 3 give
        // type, value, time and code, and a NULL code stays null.
        StatisticBean entity = new StatisticBean( //
                cursor.getInt(offset + 0), // biType
                cursor.getShort(offset + 1), // biValue
                cursor.getLong(offset + 2), // biTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // biCode
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, StatisticBean entity, int offset) {
        entity.setBiType(cursor.getInt(offset + 0));
        entity.setBiValue(cursor.getShort(offset + 1));
        entity.setBiTime(cursor.getLong(offset + 2));
        entity.setBiCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(StatisticBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(StatisticBean entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(StatisticBean entity) {
        // With no key, no entity is treated as having one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Reads the live columns through getColumns, then either creates the table fresh or moves the rows
 * over through a _TEMP copy, calling the DAO's static createTable by reflection. Reflection
 * failures are caught and logged; SQL errors reach the caller.
 */
package com.elranor.heartstudy.model.cache;

import android.database.Cursor;

import com.study.common.log.Logger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Brings one table to the shape its DAO describes and keeps the rows: the old table is renamed,
 * the new one created, and the columns that both share are copied over.
 */
final class TableMigrator {
    private static final String TAG = "TableMigrator";

    private TableMigrator() {
    }

    static void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        // DaoConfig supplies the table name and the DAO's column list, which is the target shape
        // below.
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        List<String> oldColumns = getColumns(db, table);
        try {
            if (oldColumns.isEmpty()) {
                createTable(db, daoClass);
                return;
            }
            String tempTable = table + "_TEMP";
            // Removes a _TEMP table left by an earlier run so that the rename cannot clash.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            createTable(db, daoClass);
            List<String> common = new ArrayList<>(Arrays.asList(config.allColumns));
            // Keeps the new columns, in DAO order, that the old table also had. With old A,B,C and
            // new A,C,D, only A and C are copied and D takes the new table's default.
            common.retainAll(oldColumns);
            // With no columns in common, no rows move and the old data goes when the temp table is
            // dropped.
            if (!common.isEmpty()) {
                String columns = "\"" + String.join("\",\"", common) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + tempTable + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
        } catch (ReflectiveOperationException e) {
            Logger.e(TAG, "migrate " + table + " failed: " + e);
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass)
            throws ReflectiveOperationException {
        daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }
}

/*
 * Maps the ECG statistics table's current columns for TempTableRestorer: a column the old table
 * already had keeps its own value, and a UNIQUE_FLAG column it lacked takes the row's DAY value.
 */
package com.study.heart.model.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class EcgStatisticsMigration extends TempTableRestorer {
    private static final String TAG = "l";

    EcgStatisticsMigration(Database db, DaoConfig daoConfig, String tempTableName) {
        super(db, daoConfig, tempTableName);
    }

    @Override
    protected void collectColumns(List<String> oldColumns, List<String> selectColumns, List<String> destinColumns) {
        Property[] all = tableInfo.properties;
        for (Property property : all) {
            String columnName = property.columnName;
            // Any other column missing from the old table goes into neither list, and the
            // isObsoleteColumn hook is not consulted here.
            if (oldColumns.contains(columnName)) {
                selectColumns.add("`" + columnName + "`");
                destinColumns.add("`" + columnName + "`");
            } else if ("UNIQUE_FLAG".equalsIgnoreCase(columnName)) {
                selectColumns.add("`" + columnName + "`");
                destinColumns.add("`DAY`");
            }
        }
    }

    @Override
    protected boolean isObsoleteColumn(String columnName) {
        return false;
    }
}

/*
 * Customises TempTableRestorer's column mapping for the ECG detection result table. collectColumns
 * walks the table's current properties, and for each column it keeps it adds a quoted name to
 * selectColumns and the matching value expression to destinColumns at the same index.
 */
package com.study.heart.model.dao;

import com.study.common.log.Logger;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class EcgDetectResultMigration extends TempTableRestorer {
    private static final String TAG = "j";


    EcgDetectResultMigration(Database db, DaoConfig daoConfig, String tempTableName) {
        super(db, daoConfig, tempTableName);
    }

    @Override
    protected void collectColumns(List<String> oldColumns, List<String> selectColumns, List<String> destinColumns) {
        Property[] all = tableInfo.properties;
        for (Property property : all) {
            String columnName = property.columnName;
            Logger.debug(TAG, "columnName:" + columnName);
            // The oldColumns.contains check is case-sensitive, whereas the UNIQUE_FLAG test
            // ignores case; a column that matches no branch is left out of both lists.
            if (oldColumns.contains(columnName)) {
                selectColumns.add("`" + columnName + "`");
                destinColumns.add("`" + columnName + "`");
            } else if ("UNIQUE_FLAG".equalsIgnoreCase(columnName)) {
                selectColumns.add("`" + columnName + "`");
                // A new UNIQUE_FLAG column is filled from the time column converted to text: a row
                // with time 1500 gets '1500'.
                destinColumns.add("(time || '')");
            } else if (isObsoleteColumn(columnName)) {
                selectColumns.add("`" + columnName + "`");
                destinColumns.add("0");
            }
        }
    }

    @Override
    protected boolean isObsoleteColumn(String columnName) {
        return false;
    }
}

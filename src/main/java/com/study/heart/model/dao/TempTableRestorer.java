/*
 * Copies rows from a temporary table into the freshly created table described by a DaoConfig, then
 * drops the temporary table. restore first reads the temp table's column names. collectColumns
 * then pairs each target column with a source expression. buildReplaceSql turns those pairs into
 * one REPLACE INTO ... SELECT statement. An SQLException at any step is logged and swallowed, so
 * the caller sees no failure.
 */
package com.study.heart.model.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.Logger;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 把数据从临时表恢复到新建的表, 然后删除临时表
* */
public class TempTableRestorer  implements  Restorable{
    private static final String TAG = "n";
    protected Database database;
    protected DaoConfig tableInfo;
    protected String    tempTableName;

    /**
     * The constructor only stores the database, the target table config and the temp table name;
     * restore reads all three.
     */
    TempTableRestorer(Database db, DaoConfig info, String table){
        database    = db;
        tableInfo   = info;
        tempTableName = table;
    }

    @Override
    public void restore() {
        try {
            // 查询临时表的字段列表
            List<String> tempTableColumns = queryColumnNames(database,tempTableName);
            // 经过 数据库升级 的兼容处理, 记录 需要恢复数据的 字段
            List<String> restoreColumns = new ArrayList<String>(tempTableColumns.size());
            // Both lists grow in step, so entry i of restoreColumns is filled from entry i of
            // restoreColumnValues in the generated SQL.
            List<String> restoreColumnValues = new ArrayList<String>(tempTableColumns.size());
            // 收集 需要恢复的字段 的信息
            collectColumns(tempTableColumns, restoreColumns, restoreColumnValues);
            Logger.info (TAG, "restoreData:" + tempTableColumns.toString());
            // 恢复数据
            if (restoreColumns.size() > 0) {
                // This copy runs only when at least one column was collected. Otherwise the temp
                // table is still dropped and its rows are discarded.
                String sqlBuilder = buildReplaceSql(restoreColumns, restoreColumnValues);
                database.execSQL(sqlBuilder);
                Logger.info (TAG, "【Restore data】 to " + tableInfo.tablename);
            }

            // 删除临时数据表
            StringBuilder dropTableSqlBuilder = new StringBuilder(100);
            // The drop comes after the copy, so a failed REPLACE throws before this line and the
            // temp table is left in place.
            dropTableSqlBuilder.append("DROP TABLE ").append(tempTableName);
            database.execSQL(dropTableSqlBuilder.toString());
            Logger.info (TAG, "【Drop temp table】" + tempTableName);
        } catch (SQLException e) {
            Logger.error (TAG, "【Failed to restore data from temp table 】, table:" + tempTableName);
            Logger.record(TAG,"【Failed to restore data from temp table 】, table:" + tempTableName + ", "+
                    Log.getStackTraceString(e));
        }
    }

    /**
     * Walks the target table's properties in order and sorts each column into one of three cases.
     * A column present in the temp table copies itself. An absent column named in isObsoleteColumn
     * gets the literal 0. Any other absent column is left out of the statement, so SQLite fills it
     * with its default.
     */
    protected void collectColumns(List<String> tempTableColumns, List<String> restoreColumns, List<String> restoreColumnValues) {
        Property[] all = tableInfo.properties;
        for (Property property : all) {
            String column = property.columnName;
            // 字段也是从临时表来的
            if (tempTableColumns.contains(column)) {
                // Backticks quote each name, so a column called from, which is an SQL keyword,
                // still parses.
                String columnTemp = "`" + column + "`";
                restoreColumns.add(columnTemp);
                restoreColumnValues.add(columnTemp);
            }else if(isObsoleteColumn(column)){
                String columnTemp = "`" + column + "`";
                restoreColumns.add(columnTemp);
                restoreColumnValues.add(0+"");
            }
        }
    }

    /**
     * For columns `_id`,`time`,`from` with values `_id`,`time`,0 and temp table T_TEMP, the result
     * is REPLACE INTO <table> (`_id`,`time`,`from`) SELECT `_id`,`time`,0 FROM T_TEMP;. REPLACE
     * means a row clashing on a unique key overwrites the existing one.
     */
    protected String buildReplaceSql(List<String> restoreColumns, List<String> restoreColumnValues) {
        String restoreCol = TextUtils.join(",", restoreColumns);//需要恢复的字段
        String restoreColVal = TextUtils.join(",", restoreColumnValues);//需要恢复的字段对应的值
        StringBuilder builder = new StringBuilder(100);
        builder.append("REPLACE INTO ")
                .append(tableInfo.tablename)
                .append(" (")
                .append(restoreCol)
                .append(") SELECT ")
                .append(restoreColVal)
                .append(" FROM ")
                .append(tempTableName)
                .append(";");
        Logger.info(TAG,"restoreData:" + builder.toString());
        return builder.toString();
    }

    /** 获取表字段信息列表 */
    protected List<String> queryColumnNames(Database database, String table) {
        List<String> columns = null;
        Cursor cursor =null;
        try {
            // With limit 0 the query returns no rows, but the cursor still reports every column
            // name, so only the schema is read.
            cursor = database.rawQuery("SELECT * FROM " + table + " limit 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                columns = Arrays.asList(cursor.getColumnNames());
            }
        }finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // A cursor with no columns yields an empty list. collectColumns then copies nothing and
        // can only add 0-filled listed columns.
        if (null == columns) {
            columns = new ArrayList<String>(0);
        }
        return columns;
    }

    /** 临时表中没有这些字段时, 恢复数据时以 0 填充 */
    protected boolean isObsoleteColumn(String columnName){
        // Names compare ignoring case, so HIGH_COUNT matches. Any name whose lower-cased form
        // contains heart_beat also matches, for example avg_heart_beat_rate.
        return columnName.compareToIgnoreCase("sport_status") == 0
                || columnName.compareToIgnoreCase("premature_count") == 0
                || columnName.compareToIgnoreCase("high_count") == 0
                || columnName.compareToIgnoreCase("low_count") == 0
                || columnName.compareToIgnoreCase("proposal") == 0
                || columnName.compareToIgnoreCase("product_type") == 0
                || columnName.compareToIgnoreCase("predict_prob") == 0
                || columnName.compareToIgnoreCase("from") == 0
                || columnName.compareToIgnoreCase("is_prem_beat") == 0
                || columnName.compareToIgnoreCase("array_hr_len") == 0
                || columnName.compareToIgnoreCase("prem_predict_prob") == 0
                || columnName.compareToIgnoreCase("abnormal_count") == 0
                || columnName.compareToIgnoreCase("suspect_fc_count") == 0
                || columnName.compareToIgnoreCase("is_invoked_risk") == 0
                || columnName.compareToIgnoreCase("from_device") == 0
                || columnName.compareToIgnoreCase("predict_value") == 0
                || columnName.compareToIgnoreCase("predicted_count") == 0
                || columnName.compareToIgnoreCase("warning_count") == 0
                || columnName.compareToIgnoreCase("avg_risk") == 0
                || columnName.compareToIgnoreCase("is_upload") == 0
                ||columnName.toLowerCase(Locale.ENGLISH).contains("heart_beat");
    }
}

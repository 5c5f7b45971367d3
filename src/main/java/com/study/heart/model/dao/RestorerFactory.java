/*
 * Builds the Restorable for one table from its database, DaoConfig and a temporary table name. Two
 * tables, chosen by daoConfig.tablename, get their own TempTableRestorer subclasses, and every
 * other table gets the plain TempTableRestorer.
 */
package com.study.heart.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class RestorerFactory {
    @NonNull
    public static Restorable create(Database db, DaoConfig daoConfig, String tempTableName) {
        TempTableRestorer restorer;
        final String tableName = daoConfig.tablename;
        // A null tablename makes this String switch throw NullPointerException.
        switch (tableName) {
            case "ECG_STATISTICS_BEAN":
                restorer = new EcgStatisticsMigration(db, daoConfig, tempTableName);
                break;
            case "ECG_DETECT_RESULT_BEAN":
                restorer = new EcgDetectResultMigration(db, daoConfig, tempTableName);
                break;
            default:
                restorer = new TempTableRestorer(db, daoConfig, tempTableName);
                break;
        }
        return restorer;
    }
}

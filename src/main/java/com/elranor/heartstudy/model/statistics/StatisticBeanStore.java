/*
 * Singleton access layer over the statistics table: beans are written through AsyncEntityWriter,
 * counted, loaded or bulk-copied from a cursor, and removed by time after an upload.
 */
package com.elranor.heartstudy.model.statistics;

import android.database.Cursor;

import com.elranor.heartstudy.model.cache.AppDatabase;
import com.elranor.heartstudy.model.cache.AsyncEntityWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 打点数据的仓库
 */
public class StatisticBeanStore {


    /**
     * Holder idiom: the store is created when getInstance first touches InstanceHolder, and class
     * initialisation makes that happen once.
     */
    private static class InstanceHolder {
        private static final StatisticBeanStore INSTANCE = new StatisticBeanStore();
    }

    public static StatisticBeanStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 保存数据
     */
    public void save(StatisticBean bean) {
        // A null bean is ignored; others are handed to AsyncEntityWriter.
        if (bean != null) {
            AsyncEntityWriter.getInstance().saveEntity(bean, null);
        }
    }

    public boolean hasPending() {
        return countPending() > 0;
    }

    public long countPending() {
        return getDao().queryBuilder().count();
    }

    private StatisticBeanDao getDao() {
        return AppDatabase.getInstance().getSession().getStatisticBeanDao();
    }

    public List<StatisticBean> loadAllBeans() {
        return getDao().loadAll();
    }

    public void saveFromCursor(Cursor cursor) {
        // Reads each row from column 0, so the cursor must list columns in the DAO order; all rows
        // go in one transaction, replacing rows with the same time, and an empty cursor writes
        // nothing.
        List<StatisticBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            StatisticBean bean = getDao().readEntity(cursor, 0);
            list.add(bean);
        }
        if (!list.isEmpty()) {
            getDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 删除这个时间点之前的所有相关自定义事件数据
     */
    public void deleteBefore(long time) {
        // Inclusive cut-off: with time 1000, rows at 999 and 1000 are deleted and a row at 1001
        // stays.
        String sql = "delete from \"STATISTIC_BEAN\" where \"BI_TIME\" <=" + time;
        getDao().getSession().getDatabase().execSQL(sql);
    }
}

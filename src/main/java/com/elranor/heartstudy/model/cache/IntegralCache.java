/*
 * Wraps the IntegralBean table of the shared session. Counting, loading and clearing run
 * synchronously, saving goes through AsyncEntityWriter, and loadFromCursor copies rows from an
 * external cursor in one transaction.
 */
package com.elranor.heartstudy.model.cache;

import android.database.Cursor;

import com.elranor.heartstudy.model.bean.db.IntegralBean;
import com.elranor.heartstudy.model.bean.db.IntegralBeanDao;

import java.util.ArrayList;
import java.util.List;

public class IntegralCache {
    private static class IntegralCacheHolder {
        private static final IntegralCache INSTANCE = new IntegralCache();
    }

    public static IntegralCache getInstance() {
        return IntegralCacheHolder.INSTANCE;
    }

    public boolean hasIntegrals() {
        return countIntegrals() > 0;
    }

    public long countIntegrals() {
        return getDao().queryBuilder().count();
    }

    private IntegralBeanDao getDao() {
        return AppDatabase.getInstance().getSession().getIntegralBeanDao();
    }

    public List<IntegralBean> loadAllIntegrals() {
        return getDao().loadAll();
    }

    public void clearIntegrals() {
        getDao().deleteAll();
    }

    void loadFromCursor(Cursor cursor) {
        // Rows are read from the cursor's current position onward, each through readEntity at
        // column offset 0, so the cursor's columns must follow the DAO's own column order. The
        // cursor stays open for the caller to close.
        List<IntegralBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            list.add(getDao().readEntity(cursor, 0));
        }

        if (!list.isEmpty()) {
            getDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 保存积分
     */
    public void saveIntegrals(List<IntegralBean> list) {
        if (list != null) {
            AsyncEntityWriter.getInstance().saveEntities(list, null);
        }
    }
}

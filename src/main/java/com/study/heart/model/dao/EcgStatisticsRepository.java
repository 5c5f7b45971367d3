/*
 * Stores and reads ECG statistics rows in the shared database through a lazily created singleton.
 * All writes go through DbWriter: save and saveAll run synchronously on the calling thread, and
 * saveAllAsync runs on a background session. findByUniqueFlag and findNotUploaded return their
 * results directly, while queryByIdOrDayRange hands its list to a callback on the main thread.
 */
package com.study.heart.model.dao;

import android.text.TextUtils;

import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.EcgStatisticsBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class EcgStatisticsRepository {
    /***************************** 保存操作 *****************************/
    public void saveAllAsync(List<EcgStatisticsBean> list, ResultCallback callback) {
        // The first element's class decides the target table; a null or empty list does nothing
        // and never triggers the callback.
        DbWriter.getInstance().insertListAsync(list, callback);
    }

    /***************************** 查询操作 *****************************/
    public EcgStatisticsBean findByUniqueFlag(String uniqueFlag) {
        // Returns null when no row has this flag; if more than one row matches, unique throws.
        return getDao().queryBuilder()
                .where(EcgStatisticsBeanDao.Properties.UniqueFlag.eq(uniqueFlag))
                .unique();
    }

    /***************************** 辅助方法 *****************************/
    public EcgStatisticsBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getEcgStatisticsBeanDao();
    }

    public void save(EcgStatisticsBean averageBean) {
        DbWriter.getInstance().insertWithCheck(getDao(), averageBean);
    }

    public void saveAll(List<EcgStatisticsBean> statictisBeans) {
        DbWriter.getInstance().insertAllWithCheck(getDao(), statictisBeans);
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public static synchronized EcgStatisticsRepository getInstance() {
        return EcgStatisticsRepositoryHolder.INSTANCE;
    }

    /**
     * 单例模式 - 静态内部类，同步获取实例
     */
    private static class EcgStatisticsRepositoryHolder {
        private static final EcgStatisticsRepository INSTANCE = new EcgStatisticsRepository();
    }

    public void queryByIdOrDayRange(String actionSource, String startDay, String endDay, ResultCallback callback) {
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // With no actionSource, the day range is applied to UniqueFlag; otherwise a row must have
        // actionSource as its UniqueId and fall within the range on Day. Both bounds are inclusive
        // text comparisons made character by character, so "9" sorts after "10".
        if (TextUtils.isEmpty(actionSource)) {
            session.queryList(getDao().queryBuilder()
                    .where(EcgStatisticsBeanDao.Properties.UniqueFlag.ge(startDay))
                    .where(EcgStatisticsBeanDao.Properties.UniqueFlag.le(endDay))
                    .build());
        } else {
            session.queryList(getDao().queryBuilder()
                    .where(EcgStatisticsBeanDao.Properties.UniqueId.eq(actionSource))
                    .where(EcgStatisticsBeanDao.Properties.Day.ge(startDay))
                    .where(EcgStatisticsBeanDao.Properties.Day.le(endDay))
                    .build());
        }
    }

    public List<EcgStatisticsBean> findNotUploaded() {
        // Returns every row with IsUpload 0, unordered and unlimited, read on the calling thread.
        return getDao().queryBuilder()
                .where(EcgStatisticsBeanDao.Properties.IsUpload.eq(0))
                .list();
    }
}

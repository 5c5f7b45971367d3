/*
 * Stores and looks up ECG detection results in the shared database. save goes through DbWriter's
 * async insert, while saveAll and findByFlagRange run on the calling thread. Each query method
 * starts a fresh AsyncSession, sets a main-thread DbOperationListener around the callback and only
 * then queues its query, so results reach the callback later rather than being returned. Queries
 * select rows by upload state, time, unique id or unique flag.
 */
package com.study.heart.model.dao;

import android.text.TextUtils;

import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgDetectResultBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

import java.util.List;

public class EcgDetectResultManager {
    /***************************** 保存或更新操作 *****************************/

    /**
     * 异步保存单个检测结果
     *
     * @param ecgDetectResultBean 结果Bean
     */
    public void save(EcgDetectResultBean ecgDetectResultBean, ResultCallback callback) {
        DbWriter.getInstance().insertAsync(ecgDetectResultBean, callback);
    }

    public void saveAll(List<EcgDetectResultBean> ecgDetectResultBeans) {
        // Runs synchronously on the calling thread in one transaction; it is refused with a toast
        // when storage is low.
        DbWriter.getInstance().insertAllWithCheck(getDao(), ecgDetectResultBeans);
    }

    /**
     * 以 ISUPLOAD 条件、按 TIME 排序并限制数量构建查询，交给异步会话执行
     *
     * @param batchSize 每批数量
     * @param callback  异步操作结果回调
     */
    @SuppressWarnings("unchecked")
    public void queryUnuploadedBatch(int batchSize, ResultCallback callback) {
        AsyncSession session = RiskPredictionRepository.getInstance().startAsyncSession();
        // The listener is set before the query is queued, so the result cannot arrive while
        // nothing is listening.
        session.setListenerMainThread(new DbOperationListener(callback));
        // Selects rows whose Isupload is not 7, oldest Time first, with at most batchSize rows.
        Query<EcgDetectResultBean> query = getDao()
                .queryBuilder()
                .where(EcgDetectResultBeanDao.Properties.Isupload.notEq((byte) 7))
                .orderAsc(EcgDetectResultBeanDao.Properties.Time)
                .limit(batchSize)
                .build();
        session.queryList(query);
    }

    /**
     * 以当前时间为 TIME 条件、排序后取一条构建查询，交给异步会话执行
     *
     * @param callback 异步操作结果回调
     */
    @SuppressWarnings("unchecked")
    public void queryLatestRecord(ResultCallback callback) {
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // The condition Time ≤ now excludes rows stamped in the future; sorting newest first with
        // limit 1 leaves the latest remaining row, if there is one.
        Query<EcgDetectResultBean> query = getDao()
                .queryBuilder()
                .where(EcgDetectResultBeanDao.Properties.Time.le(System.currentTimeMillis()))
                .orderDesc(EcgDetectResultBeanDao.Properties.Time)
                .limit(1)
                .build();
        query.unique();
        // queryUnique passes that single row to the callback, or null when no row is timed at or
        // before now.
        session.queryUnique(query);
    }

    /**
     * 以唯一标识和时间范围构建查询，交给异步会话执行
     *
     * @param uniqueId  唯一标识
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param callback  异步操作结果回调
     */
    @SuppressWarnings("unchecked")
    public void queryByIdAndTimeRange(String uniqueId, long startTime, long endTime, ResultCallback callback) {
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // The three conditions are combined with AND, and both time bounds are inclusive; for
        // example, startTime 100 and endTime 200 keep rows timed at 100 and at 200.
        Query<EcgDetectResultBean> query = getDao()
                .queryBuilder()
                .where(EcgDetectResultBeanDao.Properties.UniqueId.eq(uniqueId))
                .where(EcgDetectResultBeanDao.Properties.Time.ge(startTime))
                .where(EcgDetectResultBeanDao.Properties.Time.le(endTime))
                .orderAsc(EcgDetectResultBeanDao.Properties.Time)
                .build();

        session.queryList(query);
    }

    /**
     * 以 UNIQUE_FLAG 范围构建查询，交给异步会话执行
     *
     * @param start    开始唯一标识
     * @param end      结束唯一标识
     * @param callback 异步操作结果回调
     */
    @SuppressWarnings("unchecked")
    public void queryByFlagRange(long start, long end, ResultCallback callback) {
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // The bounds are compared against UniqueFlag and both are inclusive, but the result is
        // ordered by Time, not by flag.
        Query<EcgDetectResultBean> query = getDao()
                .queryBuilder()
                .where(EcgDetectResultBeanDao.Properties.UniqueFlag.ge(start))
                .where(EcgDetectResultBeanDao.Properties.UniqueFlag.le(end))
                .orderAsc(EcgDetectResultBeanDao.Properties.Time)
                .build();

        session.queryList(query);
    }

    /**
     * 根据UNIQUE_FLAG，获取uniqueFlag范围内的数据
     *
     * @param startUniqueId 开始唯一标识
     * @param endUniqueFlag 结束唯一标识
     * @return 检测记录集合
     */
    public List<EcgDetectResultBean> findByFlagRange(long startUniqueId, long endUniqueFlag) {
        // Same selection as queryByFlagRange, but it runs on the calling thread and returns the
        // list directly.
        return getDao()
                .queryBuilder()
                .where(EcgDetectResultBeanDao.Properties.UniqueFlag.ge(startUniqueId))
                .where(EcgDetectResultBeanDao.Properties.UniqueFlag.le(endUniqueFlag))
                .orderAsc(EcgDetectResultBeanDao.Properties.Time)
                .list();
    }

    /**
     * 以 UNIQUE_FLAG 构建指定某次检测记录的查询，交给异步会话执行
     *
     * @param actionSource 标识前缀，为空时只按 uniqueId 匹配
     * @param uniqueId     唯一标识
     * @param callback     异步操作结果回调
     */
    @SuppressWarnings("unchecked")
    public void queryByFlag(String actionSource, long uniqueId, ResultCallback callback) {
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // A non-empty actionSource is prepended as text: actionSource "A" with uniqueId 42 matches
        // a UniqueFlag of "A42", while a null or empty actionSource matches the bare value 42.
        if (!TextUtils.isEmpty(actionSource)) {
            Query<EcgDetectResultBean> query = getDao()
                    .queryBuilder()
                    .where(EcgDetectResultBeanDao.Properties.UniqueFlag.eq(actionSource + uniqueId))
                    .build();
            query.unique();
            // The queued queryUnique reaches the callback; if more than one row carries this flag,
            // the operation fails instead of choosing one.
            session.queryUnique(query);
        } else {
            Query<EcgDetectResultBean> query = getDao()
                    .queryBuilder()
                    .where(EcgDetectResultBeanDao.Properties.UniqueFlag.eq(uniqueId))
                    .build();
            query.unique();
            session.queryUnique(query);
        }

    }

    /**
     * 删除指定时间戳对应的检测记录（同步）
     *
     * @param time 时间戳
     */
    public void deleteByTime(long time) {
        // Unlike the queries above, this runs synchronously on the calling thread with no
        // callback.
        getDao().queryBuilder()
                .where(EcgDetectResultBeanDao.Properties.Time.eq(time))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 单例模式 - 静态内部类，同步获取实例
     */
    private static class EcgDetectResultManagerHolder {
        private static final EcgDetectResultManager INSTANCE = new EcgDetectResultManager();
    }

    /**
     * 全局访问入口 - 懒加载，线程安全
     */
    public static EcgDetectResultManager getInstance() {
        return EcgDetectResultManagerHolder.INSTANCE;
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        // Each call returns a new AsyncSession, so listeners set by different queries never
        // replace one another.
        return DatabaseManager.getSession().startAsyncSession();
    }

    public EcgDetectResultBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getEcgDetectResultBeanDao();
    }
}

/*
 * Gives singleton access to the heart-rate table of the shared greenDAO session. The async queries
 * run on an AsyncSession whose DbOperationListener hands results to the caller's ResultCallback on
 * the main thread. findById and loadInvokedRisk run synchronously on the calling thread, and all
 * writes are delegated to DbWriter. Every DAO or session access first calls
 * DatabaseManager.ensureInstance, so the session exists before it is used.
 */
package com.study.heart.model.dao;

import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.HeartRateBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class HeartRateRepository {

    /**
     * The holder class delays building the instance until getInstance is first called, and JVM
     * class initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final HeartRateRepository INSTANCE = new HeartRateRepository();
    }

    public static HeartRateRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HeartRateBeanDao getHeartRateDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getHeartRateBeanDao();
    }

    /**
     * 异步查询 bTime 当天开始到 eTime 当天结束之间、类型不为 2 和 3 的记录, 按时间排序
     */
    public void queryByTimeRange(String bTime , String eTime,ResultCallback callback){
        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // bTime contributes the start of its day and eTime the end of its day. Passing the same
        // date for both therefore covers that whole day.
        long[] beginDayRange = TimeUtils.getDayRangeOf(bTime) ;
        long beginTime = beginDayRange[0] ;
        long[] endDayRange = TimeUtils.getDayRangeOf(eTime) ;
        long endTime = endDayRange[1] ;
        // Both time bounds are inclusive, and results come newest first.
        QueryBuilder<HeartRateBean> queryBuilder = getHeartRateDao().queryBuilder()
                .where(HeartRateBeanDao.Properties.Type.notEq(2))
                .where(HeartRateBeanDao.Properties.Type.notEq(3))
                .where(HeartRateBeanDao.Properties.Time.ge(beginTime))
                .where(HeartRateBeanDao.Properties.Time.le(endTime))
                .orderDesc(HeartRateBeanDao.Properties.Time)
                ;
        // The query is queued on the async session, so this method returns before the callback
        // receives the list.
        session.queryList(queryBuilder.build());
    }


    public AsyncSession openAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }


    /**
     * This is a synchronous primary-key lookup on the calling thread.
     */
    public HeartRateBean findById(long id){
        return getHeartRateDao().load(id);
    }

    public void insertBean(HeartRateBean heartRateBean, ResultCallback callback){
        DbWriter.getInstance().insertAsync(heartRateBean, callback);
    }

    public void insertBeans(List<HeartRateBean> heartRateBeans, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(heartRateBeans, callback);
    }

    /**
     * Unlike the insert methods, this takes no callback and hands the DAO itself to DbWriter's
     * checked bulk insert.
     */
    public void saveAll(List<HeartRateBean> heartRateBeans){
        DbWriter.getInstance().insertAllWithCheck(getHeartRateDao(), heartRateBeans);
    }

    /**
     * Returns at most 20 not-yet-uploaded records whose FromDevice is not 1, delivered
     * asynchronously to the callback.
     */
    public void loadPendingUpload(ResultCallback callback) {
        HeartRateRepository repository = HeartRateRepository.getInstance();
        AsyncSession session = repository.openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        QueryBuilder<HeartRateBean> queryBuilder = getHeartRateDao().queryBuilder()
                .where(HeartRateBeanDao.Properties.Isupload.eq(0))
                .where(HeartRateBeanDao.Properties.FromDevice.notEq((byte) 1))
                .limit(20);
        session.queryList(queryBuilder.build());
    }

    /**
     * This mirrors loadPendingUpload but selects records whose FromDevice equals 1, also capped at
     * 20 per call.
     */
    public void loadNonDevicePendingUpload(ResultCallback callback) {
        HeartRateRepository repository = HeartRateRepository.getInstance();
        AsyncSession session = repository.openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        QueryBuilder<HeartRateBean> queryBuilder = getHeartRateDao().queryBuilder()
                .where(HeartRateBeanDao.Properties.Isupload.eq(0))
                .where(HeartRateBeanDao.Properties.FromDevice.eq((byte) 1))
                .limit(20);
        session.queryList(queryBuilder.build());
    }

    /**
     * Runs synchronously and returns records flagged with IsInvokedRisk 1 whose time is at or
     * after averageTime. No ordering is applied.
     */
    public List<HeartRateBean> loadInvokedRisk(long averageTime){
        QueryBuilder<HeartRateBean> queryBuilder = getHeartRateDao().queryBuilder()
                .where(HeartRateBeanDao.Properties.IsInvokedRisk.eq((byte) 1))
                .where(HeartRateBeanDao.Properties.Time.ge(averageTime))
                ;

        return queryBuilder.build().list();
    }
}

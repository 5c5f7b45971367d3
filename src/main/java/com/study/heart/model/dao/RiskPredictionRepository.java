/*
 * Queries stored risk-prediction results (RiskPredictionBean) by time, classification and upload
 * state, on the shared greenDAO session from DatabaseManager. Writes go through DbWriter:
 * saveAllAsync calls insertListAsync with no callback, and saveAll calls insertAllWithCheck with
 * this DAO. Each Async query opens a new AsyncSession and reports through a DbOperationListener on
 * the main thread, while queryRange and getByTimestamp run on the calling thread. Time bounds on
 * Timestamp are inclusive at both ends.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/** 风险预测数据Repository，管理查询 */
public class RiskPredictionRepository {

    public static RiskPredictionRepository getInstance() {
        return RiskPredictionRepository.InstanceHolder.INSTANCE;
    }
    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that thread-safe.
     */
    private static class InstanceHolder{
        private static final RiskPredictionRepository INSTANCE = new RiskPredictionRepository();
    }

    public RiskPredictionBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getRiskPredictionBeanDao();
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * 删除所有
     */
    public void deleteAll(){
        getDao().deleteAll();
    }

    public void saveAllAsync(List<RiskPredictionBean> list){
        DbWriter.getInstance().insertListAsync(list, null);
    }

    public void saveAll(List<RiskPredictionBean> list){
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    public void queryLatestAsync(int limitItemCount, ResultCallback callback){
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询最新
        session.queryList(getDao().queryBuilder()
                .where(RiskPredictionBeanDao.Properties.Timestamp.le(System.currentTimeMillis()))
                .orderDesc(RiskPredictionBeanDao.Properties.Timestamp)
                .limit(limitItemCount).build());//异步查询
    }

    public void queryRangeAsync(long start, long end, ResultCallback callback){
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(RiskPredictionBeanDao.Properties.Timestamp.ge(start))//end,start顺序不要搞反
                .where(RiskPredictionBeanDao.Properties.Timestamp.le(end))
                .orderAsc(RiskPredictionBeanDao.Properties.Timestamp)
                .build());//异步查询
    }

    public List<RiskPredictionBean> queryRange(long startTime, long endTime){
        // Runs on the calling thread and returns rows newest first.
        List<RiskPredictionBean> list = getDao().queryBuilder()
                .where(RiskPredictionBeanDao.Properties.Timestamp.ge(startTime))//end,start顺序不要搞反
                .where(RiskPredictionBeanDao.Properties.Timestamp.le(endTime))
                .orderDesc(RiskPredictionBeanDao.Properties.Timestamp)
                .build().list();
        return list;
    }

    public Object getByTimestamp(long timestamp){
        // Returns null when no row has this Timestamp; unique() throws if more than one row does.
        return getDao().queryBuilder().where(RiskPredictionBeanDao.Properties.Timestamp.eq(timestamp)).build().unique();
    }

    public void queryByClassificationAsync(long start, long end, int limitItemCount, ResultCallback callback){
        AsyncSession session = startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(RiskPredictionBeanDao.Properties.AfClassification.eq(0))
                .where(RiskPredictionBeanDao.Properties.Timestamp.le(end))
                .where(RiskPredictionBeanDao.Properties.Timestamp.ge(start))
                .orderDesc(RiskPredictionBeanDao.Properties.Timestamp)
                .limit(limitItemCount).build());//异步查询
    }

    public void queryUnuploadedAsync(int limitItemCount, ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(RiskPredictionBeanDao.Properties.Isupload.eq(0))
                .orderAsc(RiskPredictionBeanDao.Properties.Timestamp).limit(limitItemCount).build());//异步查询
    }
}

package com.study.heart.model.dao;

import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback2;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/** 风险预测数据Repository，管理查询 */
public class RiskPredictionRepository {

    /**
     * Lazy singleton: InstanceHolder is initialised once, on first use, and class initialisation
     * makes this thread-safe.
     */
    public static RiskPredictionRepository getInstance() {
        return RiskPredictionRepository.InstanceHolder.INSTANCE;
    }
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
        // A null callback is passed, so callers of this method get no completion or failure
        // signal.
        DbWriter.getInstance().insertListAsync(list, null);
    }

    public void saveAll(List<RiskPredictionBean> list){
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    /**
     * The current time is read once, when the query is built on the caller's thread, not when the
     * session later runs it.
     */
    public void queryLatestAsync(int limitItemCount, ResultCallback2 callback){
        AsyncSession session = startAsyncSession();
        session.a(new DbOperationListener(callback));
        //查询最新
        session.a(getDao().queryBuilder()
                .a(RiskPredictionBeanDao.Properties.Timestamp.e(System.currentTimeMillis()))
                .b(RiskPredictionBeanDao.Properties.Timestamp)
                .a(limitItemCount).a());//异步查询
    }

    /**
     * Uses the same Timestamp conditions as queryRange, but results reach the caller only through
     * callback via DbOperationListener.
     */
    public void queryRangeAsync(long start, long end, ResultCallback2 callback){
        AsyncSession session = startAsyncSession();
        session.a(new DbOperationListener(callback));
        //查询数据
        session.a(getDao().queryBuilder()
                .a(RiskPredictionBeanDao.Properties.Timestamp.d(start))//end,start顺序不要搞反
                .a(RiskPredictionBeanDao.Properties.Timestamp.e(end))
                .a(RiskPredictionBeanDao.Properties.Timestamp)
                .a());//异步查询
    }

    public List<RiskPredictionBean> queryRange(long startTime, long endTime){
        // Returns the list directly, so the query has finished on the calling thread before this
        // method returns.
        List<RiskPredictionBean> list = getDao().queryBuilder()
                .a(RiskPredictionBeanDao.Properties.Timestamp.d(startTime))//end,start顺序不要搞反
                .a(RiskPredictionBeanDao.Properties.Timestamp.e(endTime))
                .b(RiskPredictionBeanDao.Properties.Timestamp)
                .a().c();
        return list;
    }

    public Object getByTimestamp(long timestamp){
        return getDao().queryBuilder().a(RiskPredictionBeanDao.Properties.Timestamp.a(timestamp)).a().d();
    }

    /**
     * Adds an AfClassification condition with value 0 to the Timestamp bounds. The bounds are
     * added end first here, the reverse of queryRangeAsync.
     */
    public void queryByClassificationAsync(long start, long end, int limitItemCount, ResultCallback2 callback){
        AsyncSession session = startAsyncSession();
        session.a(new DbOperationListener(callback));
        //查询数据
        session.a(getDao().queryBuilder()
                .a(RiskPredictionBeanDao.Properties.AfClassification.a(0))
                .a(RiskPredictionBeanDao.Properties.Timestamp.e(end))
                .a(RiskPredictionBeanDao.Properties.Timestamp.d(start))
                .b(RiskPredictionBeanDao.Properties.Timestamp)
                .a(limitItemCount).a());//异步查询
    }

    public void queryUnuploadedAsync(int limitItemCount, ResultCallback2 callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.a(new DbOperationListener(callback));
        //查询数据
        session.a(getDao().queryBuilder()
                .a(RiskPredictionBeanDao.Properties.Isupload.a(0))
                .a(RiskPredictionBeanDao.Properties.Timestamp).a(limitItemCount).a());//异步查询
    }
}

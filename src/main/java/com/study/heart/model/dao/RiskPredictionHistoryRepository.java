/*
 * Keeps the log of risk-prediction runs (RiskPredictionHistoryBean) on the shared greenDAO session
 * from DatabaseManager. Single saves go to DbWriter.insertAsync with no callback, and list saves
 * go to insertAllWithCheck with this DAO. deleteAll and getLatest run on the calling thread.
 * queryUnuploadedAsync reads on an AsyncSession and reports through a DbOperationListener on the
 * main thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.RiskPredictionHistoryBean;
import com.study.heart.model.bean.db.RiskPredictionHistoryBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/** 风险预测日志Repo */
public class RiskPredictionHistoryRepository {
    public static RiskPredictionHistoryRepository getInstance() {
        return RiskPredictionHistoryRepository.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder{
        private static final RiskPredictionHistoryRepository INSTANCE = new RiskPredictionHistoryRepository();
    }

    public RiskPredictionHistoryBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getRiskPredictionHistoryBeanDao();
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public void deleteAll(){
        getDao().deleteAll();
    }

    public void save(RiskPredictionHistoryBean bean){
        // No callback is handed over, so this method gives the caller nothing to wait on.
        DbWriter.getInstance().insertAsync(bean, null);
    }

    public void saveAll(List<RiskPredictionHistoryBean> list){
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    /**
     * 查询未上传的数据
     */
    public void queryUnuploadedAsync(ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(RiskPredictionHistoryBeanDao.Properties.Isupload.eq(0))
                .orderDesc(RiskPredictionHistoryBeanDao.Properties.CalTime)
                .build());
    }

    public RiskPredictionHistoryBean getLatest(){
        // Returns the row with the newest CalTime, or null when the table is empty; limit(1) keeps
        // unique() from ever seeing more than one row.
        RiskPredictionHistoryBean result = getDao().queryBuilder()
                .orderDesc(RiskPredictionHistoryBeanDao.Properties.CalTime)
                .limit(1)
                .build().unique();
        return result;
    }
}

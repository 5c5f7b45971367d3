/*
 * Holds per-day risk-prediction statistics (RiskPredictionStatisticsBean) keyed by a Day string,
 * on the shared greenDAO session from DatabaseManager. Saves go through DbWriter with this DAO:
 * insertWithCheck for one bean and insertAllWithCheck for a collection. queryDayRangeAsync reports
 * through a DbOperationListener on the main thread. The other reads and deleteAll run on the
 * calling thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.Collection;
import java.util.List;

/** 风险预测统计Repository */
public class RiskPredictionStatisticsRepository {
    public static RiskPredictionStatisticsRepository getInstance() {
        return RiskPredictionStatisticsRepository.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder{
        private static final RiskPredictionStatisticsRepository INSTANCE = new RiskPredictionStatisticsRepository();
    }

    public RiskPredictionStatisticsBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getRiskPredictionStatisticsBeanDao();
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public void queryDayRangeAsync(String startDay, String endDay, ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(RiskPredictionStatisticsBeanDao.Properties.Day.ge(startDay))
                .where(RiskPredictionStatisticsBeanDao.Properties.Day.le(endDay))
                .orderAsc(RiskPredictionStatisticsBeanDao.Properties.Day).build());//异步查询
    }

    public void deleteAll(){
        getDao().deleteAll();
    }

    public void saveAll(Collection<RiskPredictionStatisticsBean> list){
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    public void save(RiskPredictionStatisticsBean bean){
        DbWriter.getInstance().insertWithCheck(getDao(), bean);
    }

    public RiskPredictionStatisticsBean getByDay(String day){
        // limit(1) makes unique() return one of several rows for the same day instead of throwing;
        // the result is null when there is none.
        RiskPredictionStatisticsBean result = getDao().queryBuilder()
                .where(RiskPredictionStatisticsBeanDao.Properties.Day.eq(day))
                .limit(1).build().unique();
        return result;
    }

    public List<RiskPredictionStatisticsBean> queryAllOrderedByDay(){
        List<RiskPredictionStatisticsBean> result = getDao().queryBuilder()
                .orderAsc(RiskPredictionStatisticsBeanDao.Properties.Day)
                .list();
        return result;
    }

    public List<RiskPredictionStatisticsBean> queryUnuploaded(){
        // Returns pending rows (Isupload == 0), oldest day first in string order.
        List<RiskPredictionStatisticsBean> result = getDao().queryBuilder()
                .where(RiskPredictionStatisticsBeanDao.Properties.Isupload.eq(0))
                .orderAsc(RiskPredictionStatisticsBeanDao.Properties.Day)
                .list();
        return result;
    }
}

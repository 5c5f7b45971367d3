/*
 * Stores one statistics record per Day string (SingleStatisticsBean) on the shared greenDAO
 * session from DatabaseManager. Saves go to DbWriter with this DAO through insertWithCheck or
 * insertAllWithCheck. The two Async reads open an AsyncSession and report through a
 * DbOperationListener on the main thread. count, queryDayRange, getByDay and
 * getSingleNoSuspectRecord run on the calling thread. Day ranges compare strings, so they follow
 * text order.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/**
 * 单次测量统计记录Repository
 */
public class SingleStatisticsRepository {
    public static synchronized SingleStatisticsRepository getInstance(){
        return SingleStatisticsRepository.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder {
        private static final SingleStatisticsRepository INSTANCE = new SingleStatisticsRepository();
    }

    public SingleStatisticsBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getSingleStatisticsBeanDao();
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public long count(){
        return getDao().queryBuilder().count();
    }

    /**
     * 查询包含在[start,end]日期之间的记录。
     * @param start 起，包含
     * @param end 终，包含
     * @param callback 返回查询到的数据
     */
    public void queryDayRangeAsync(String start, String end, ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(SingleStatisticsBeanDao.Properties.Day.ge(start))
                .where(SingleStatisticsBeanDao.Properties.Day.le(end)).build());//异步查询
    }

    /**
     * 查询包含在[start,end]日期之间的记录。
     * @param start 起，包含
     * @param end 终，包含
     */
    public List<SingleStatisticsBean> queryDayRange(String start, String end){
        //查询数据
        List<SingleStatisticsBean> list = getDao().queryBuilder()
                .where(SingleStatisticsBeanDao.Properties.Day.ge(start))
                .where(SingleStatisticsBeanDao.Properties.Day.le(end)).list();
        return list;
    }

    public void queryByDayAsync(String day , ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));

        // queryUnique expects at most one row for the day: none gives null, and more than one
        // makes the async operation fail instead of returning a row.
        session.queryUnique(getDao().queryBuilder()
                .where(SingleStatisticsBeanDao.Properties.Day.eq(day)).build());
    }

    public void saveAll(List<SingleStatisticsBean> beans){
        DbWriter.getInstance().insertAllWithCheck(getDao(), beans);
    }

    public void save(SingleStatisticsBean bean){
        DbWriter.getInstance().insertWithCheck(getDao(), bean);
    }

    public SingleStatisticsBean getByDay(String day){
        // There is no limit here, so unique() throws if the day has more than one row; the result
        // is null when it has none.
        return getDao().queryBuilder().where(SingleStatisticsBeanDao.Properties.Day.eq(day)).unique();
    }

    public SingleStatisticsBean getSingleNoSuspectRecord(){
        // Fetches the latest-day record whose SuspectFcCount is above zero; limit(1) gives a list
        // of size 0 or 1.
        List<SingleStatisticsBean> values =
                getDao().queryBuilder()
                        .where(SingleStatisticsBeanDao.Properties.SuspectFcCount.gt(0))
                        .orderDesc(SingleStatisticsBeanDao.Properties.Day)
                        .limit(1)
                        .list();
        // An empty list, meaning no day has a suspect count above zero, gives null.
        if(values == null || 1!= values.size()){
            return null;
        }
        return values.get(0);
    }
}

/*
 * Gives singleton access to another user's daily statistics rows. Inserts are handed to DbWriter.
 * The day-range query runs on an AsyncSession, whose listener returns the rows to a ResultCallback
 * on the main thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.OtherDailyStatisticsBean;
import com.study.heart.model.bean.db.OtherDailyStatisticsBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class OtherDailyStatisticsRepository {

    private static class InstanceHolder {
        private static final OtherDailyStatisticsRepository INSTANCE = new OtherDailyStatisticsRepository();
    }

    public static OtherDailyStatisticsRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public OtherDailyStatisticsBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getOtherDailyStatisticsBeanDao();
    }

    public void insertBeans(List<OtherDailyStatisticsBean> otherDailyStatisticsBeans, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(otherDailyStatisticsBeans, callback);
    }




    /**
     * 异步查询指定用户在 bTime 到 eTime 之间各天的统计数据
     */
    public void queryByDayRange(String bTime ,
                                 String eTime,
                                 String uniqueId ,
                                 ResultCallback callback){
        AsyncSession session = getInstance().openAsyncSession();
        DbOperationListener listener = new DbOperationListener(callback);
        session.setListenerMainThread(listener);
        QueryBuilder<OtherDailyStatisticsBean> queryBuilder = getDao().queryBuilder();

        // Day is compared as a string, so these inclusive bounds select the right days only when
        // Day and the arguments share a format that sorts in date order. The returned builder is
        // not stored, which works because where adds conditions to this same builder.
        queryBuilder.where(OtherDailyStatisticsBeanDao.Properties.Day.ge(bTime))
                .where(OtherDailyStatisticsBeanDao.Properties.Day.le(eTime));

        // The reassignment keeps the same builder object. The uniqueId condition is added
        // alongside the two Day bounds.
        queryBuilder = queryBuilder.where(OtherDailyStatisticsBeanDao.Properties.UniqueId.eq(uniqueId));

        session.queryList(queryBuilder.build());
    }


    public AsyncSession openAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

}

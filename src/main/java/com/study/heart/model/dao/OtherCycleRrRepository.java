/*
 * Gives singleton access to another user's RR-interval cycle records in the shared greenDAO
 * session. List inserts go through DbWriter. The time-range query runs asynchronously, and its
 * listener posts the resulting rows to a ResultCallback on the main thread.
 */
package com.study.heart.model.dao;

import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.OtherCycleRRBean;
import com.study.heart.model.bean.db.OtherCycleRRBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class OtherCycleRrRepository {

    private static class InstanceHolder {
        private static final OtherCycleRrRepository INSTANCE = new OtherCycleRrRepository();
    }

    public static OtherCycleRrRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public OtherCycleRRBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getOtherCycleRRBeanDao();
    }



    public void insertBeans(List<OtherCycleRRBean> otherCycleRRBeans,ResultCallback callback){
        DbWriter.getInstance().insertListAsync(otherCycleRRBeans, callback);
    }


    /**
     * 异步查询指定用户在 bTime 当天开始到 eTime 当天结束之间、RRI 类型不为 2 和 3 的记录
     */
    public void queryByTimeRange(String bTime ,
                                 String eTime,
                                 String uniqueId ,
                                 ResultCallback callback){
        // The session comes from the stateless openAsyncSession, so calling it through
        // getInstance() changes nothing about the result.
        AsyncSession session = getInstance().openAsyncSession();
        DbOperationListener listener = new DbOperationListener(callback);
        session.setListenerMainThread(listener);
        // The start of bTime's day and the end of eTime's day become inclusive bounds on
        // TimeStamp, not on a Time column.
        long[] beginDayRange = TimeUtils.getDayRangeOf(bTime) ;
        long beginTime = beginDayRange[0] ;
        long[] endDayRange = TimeUtils.getDayRangeOf(eTime) ;
        long endTime = endDayRange[1] ;
        // RriTypeRst values 2 and 3 are excluded and only the given uniqueId is matched. Because
        // no ordering is set, row order is left to the database.
        session.queryList(getDao().queryBuilder()
                .where(OtherCycleRRBeanDao.Properties.TimeStamp.ge(beginTime))
                .where(OtherCycleRRBeanDao.Properties.TimeStamp.le(endTime))
                .where(OtherCycleRRBeanDao.Properties.RriTypeRst.notEq(2))
                .where(OtherCycleRRBeanDao.Properties.RriTypeRst.notEq(3))
                .where(OtherCycleRRBeanDao.Properties.UniqueId.eq(uniqueId))
                .build());
    }


    public AsyncSession openAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

}

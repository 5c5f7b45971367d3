/*
 * Gives singleton access to another user's PPG cycle records in the shared greenDAO session. List
 * inserts are delegated to DbWriter. The time-range query runs on an AsyncSession, whose listener
 * delivers the rows to a ResultCallback on the main thread.
 */
package com.study.heart.model.dao;

import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.OtherCyclePPGBean;
import com.study.heart.model.bean.db.OtherCyclePPGBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class OtherCyclePpgRepository {

    private static class InstanceHolder {
        private static final OtherCyclePpgRepository INSTANCE = new OtherCyclePpgRepository();
    }

    public static OtherCyclePpgRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public OtherCyclePPGBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getOtherCyclePPGBeanDao();
    }

    public void insertBeans(List<OtherCyclePPGBean> otherCyclePPGBeans, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(otherCyclePPGBeans, callback);
    }

    /**
     * 异步查询指定用户在 bTime 当天开始到 eTime 当天结束之间、类型不为 2 和 3 的记录
     */
    public void queryByTimeRange(String bTime ,
                                 String eTime,
                                 String uniqueId ,
                                 ResultCallback callback){
        // openAsyncSession keeps no instance state, so going through getInstance() gives the same
        // session setup as calling it directly.
        AsyncSession session = getInstance().openAsyncSession();
        DbOperationListener listener = new DbOperationListener(callback);
        session.setListenerMainThread(listener);
        // The window runs from the start of bTime's day to the end of eTime's day, and both bounds
        // are inclusive.
        long[] beginDayRange = TimeUtils.getDayRangeOf(bTime);
        long beginTime = beginDayRange[0] ;
        long[] endDayRange = TimeUtils.getDayRangeOf(eTime) ;
        long endTime = endDayRange[1] ;
        // The Type filters exclude 2 and 3, and the uniqueId condition limits rows to one user. No
        // ordering is requested, so rows arrive in whatever order the database returns.
        session.queryList(getDao().queryBuilder()
                .where(OtherCyclePPGBeanDao.Properties.Time.ge(beginTime))
                .where(OtherCyclePPGBeanDao.Properties.Time.le(endTime))
                .where(OtherCyclePPGBeanDao.Properties.Type.notEq(2))
                .where(OtherCyclePPGBeanDao.Properties.Type.notEq(3))
                .where(OtherCyclePPGBeanDao.Properties.UniqueId.eq(uniqueId))
                .build());
    }


    public AsyncSession openAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

}

/*
 * Reads and writes periodic-check RR-interval records (CycleCheckRRBean) on the shared greenDAO
 * session from DatabaseManager. saveAll passes this DAO to DbWriter.insertAllWithCheck, and
 * saveAllAsync passes the caller's callback to insertListAsync. Most async queries report through
 * a DbOperationListener on the main thread, but queryLatestTimeStampAsync calls its callback
 * directly from inside an async transaction. queryInvokedRiskSince and loadById run on the calling
 * thread.
 */
package com.study.heart.model.dao;

import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.CycleCheckRRBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class CycleCheckRRRepository {

    public static CycleCheckRRRepository getInstance() {
        return CycleCheckRRRepository.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder{
        private static final CycleCheckRRRepository INSTANCE = new CycleCheckRRRepository();
    }

    public CycleCheckRRBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getCycleCheckRRBeanDao();
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public void saveAll(List<CycleCheckRRBean> list){
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    public void saveAllAsync(List<CycleCheckRRBean> list, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(list, callback);
    }

    public void queryRangeAsync(String startDay, String endDay, ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        long start = TimeUtils.getDayRangeOf(startDay)[0];
        long end = TimeUtils.getDayRangeOf(endDay)[1];
        // TimeStamp bounds come from index 0 of startDay's range and index 1 of endDay's range,
        // both inclusive; RriTypeRst values 2 and 3 are left out.
        session.queryList(getDao().queryBuilder()
                .where(CycleCheckRRBeanDao.Properties.TimeStamp.ge(start))
                .where(CycleCheckRRBeanDao.Properties.TimeStamp.le(end))
                .where(CycleCheckRRBeanDao.Properties.RriTypeRst.notEq(2))
                .where(CycleCheckRRBeanDao.Properties.RriTypeRst.notEq(3)).build());//异步查询
    }

    public List<CycleCheckRRBean> queryInvokedRiskSince(long prevAlarmTimeStamp){
        // The lower bound is inclusive, so a row stamped exactly at prevAlarmTimeStamp is
        // returned; no ordering is applied.
        List<CycleCheckRRBean> resultRR = getDao().queryBuilder()
                .where(CycleCheckRRBeanDao.Properties.IsInvokedRisk.eq((byte) 1))
                .where(CycleCheckRRBeanDao.Properties.TimeStamp.ge(prevAlarmTimeStamp))
                .build().list();
        return resultRR;
    }

    public void queryUnuploadedAsync(ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(CycleCheckRRBeanDao.Properties.IsUpload.eq(0)).limit(300)
                .build());//异步查询
    }

    /**
     * 查询最近一次测量的时间戳，没有记录时返回0
     */
    public void queryLatestTimeStampAsync(final ResultCallback callback){
        AsyncSession session = startAsyncSession();
        // No listener is set, so callback.onSuccess runs on greenDAO's background thread inside
        // the transaction, not on the main thread.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                if(getDao().count() == 0){
                    callback.onSuccess(0L);
                }else{
                    // Rows stamped after the current time are skipped, so a table holding only a
                    // row one hour in the future yields 0, the same as an empty table.
                    CycleCheckRRBean bean = getDao().queryBuilder()
                            .where(CycleCheckRRBeanDao.Properties.TimeStamp.le(System.currentTimeMillis()))
                            .orderDesc(CycleCheckRRBeanDao.Properties.TimeStamp).limit(1)
                            .build().unique();
                    if(bean!=null){
                        callback.onSuccess(bean.getTimeStamp());
                    }else {
                        callback.onSuccess(0L);
                    }
                }
            }
        });
    }

    /**
     * 根据id查询一条记录
     */
    public CycleCheckRRBean loadById(long id){
        //查询数据
        CycleCheckRRBean rrat = getDao().load(id);
        // rrat is null when no row has this primary key.
        return rrat;
    }

}

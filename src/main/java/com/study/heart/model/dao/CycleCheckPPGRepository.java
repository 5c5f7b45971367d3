/*
 * Stores and reads periodic-check PPG records (CycleCheckPPGBean) through the shared greenDAO
 * session that DatabaseManager provides. Writes go to DbWriter, either with a callback through
 * insertListAsync or with this DAO through insertAllWithCheck. Async queries run on a new
 * AsyncSession whose DbOperationListener, wrapping the caller's callback, is called on the main
 * thread, while countByDay runs its counts on the calling thread. Day strings become bounds
 * through TimeUtils.getDayRangeOf: index 0 of the first day is the lower bound and index 1 of the
 * last day is the upper bound, both inclusive.
 */
package com.study.heart.model.dao;

import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckPPGBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/** 周期检测PPG数据存取Repository */
public class CycleCheckPPGRepository {

    public static CycleCheckPPGRepository getInstance() {
        return CycleCheckPPGRepository.InstanceHolder.INSTANCE;
    }
    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that thread-safe.
     */
    private static class InstanceHolder{
        private static final CycleCheckPPGRepository INSTANCE = new CycleCheckPPGRepository();
    }

    public CycleCheckPPGBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getCycleCheckPPGBeanDao();
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * 异步保存一个列表的PPG数据
     */
    public void saveAllAsync(List<CycleCheckPPGBean> list, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(list, callback);
    }

    public void saveAll(List<CycleCheckPPGBean> list){
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    /**
     * Passing the same day twice makes both bounds come from that one day's range.
     */
    public long[] countByDay(String day){
        return countByRange(day, day);
    }

    /**
     * 按照日期范围统计各类型的数量
     * @param startDay 起始天
     * @param endDay 终止天
     * @return 长度为3的数组
     */
    private long[] countByRange(String startDay, String endDay){
        long[] dayRange1 = TimeUtils.getDayRangeOf(startDay);
        long[] dayRange2 = TimeUtils.getDayRangeOf(endDay);
        long start = dayRange1[0];
        long end = dayRange2[1];

        // Five count queries run on the calling thread: [0] counts all types except 2 and 3, [1]
        // counts type 1 plus type 4, and [2] counts type 8 plus type 9, so rows of types 1, 4, 8
        // and 9 also count toward [0]. Example: rows of types 1, 1, 4, 8 and 2 in range give {4,
        // 3, 1}.
        return new long[]{
                getDao().queryBuilder()
                        .where(CycleCheckPPGBeanDao.Properties.Time.ge(start))
                        .where(CycleCheckPPGBeanDao.Properties.Time.le(end))
                        .where(CycleCheckPPGBeanDao.Properties.Type.notEq(2))
                        .where(CycleCheckPPGBeanDao.Properties.Type.notEq(3)).count(),
                getDao().queryBuilder()
                        .where(CycleCheckPPGBeanDao.Properties.Time.ge(start))
                        .where(CycleCheckPPGBeanDao.Properties.Time.le(end))
                        .where(CycleCheckPPGBeanDao.Properties.Type.eq(1)).count()
                        + getDao().queryBuilder()
                        .where(CycleCheckPPGBeanDao.Properties.Time.ge(start))
                        .where(CycleCheckPPGBeanDao.Properties.Time.le(end))
                        .where(CycleCheckPPGBeanDao.Properties.Type.eq((byte) 4)).count(),
                getDao().queryBuilder()
                        .where(CycleCheckPPGBeanDao.Properties.Time.ge(start))
                        .where(CycleCheckPPGBeanDao.Properties.Time.le(end))
                        .where(CycleCheckPPGBeanDao.Properties.Type.eq((byte) 8)).count()
                        + getDao().queryBuilder()
                        .where(CycleCheckPPGBeanDao.Properties.Time.ge(start))
                        .where(CycleCheckPPGBeanDao.Properties.Time.le(end))
                        .where(CycleCheckPPGBeanDao.Properties.Type.eq((byte) 9)).count()
        };
    }

    public void queryUnuploadedAsync(ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        //查询数据
        session.queryList(getDao().queryBuilder()
                .where(CycleCheckPPGBeanDao.Properties.Isupload.eq(0))
                .limit(40)
                .build());//异步查询
    }

    /**
     * 按天范围异步查询PPG数据
     * @param startDay 起始天
     * @param endDay 结束天
     * @param callback 返回查询到的数据
     */
    public void queryByDayRangeAsync(String startDay, String endDay, ResultCallback callback){
        AsyncSession session = getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        long start = TimeUtils.getDayRangeOf(startDay)[0];
        long end = TimeUtils.getDayRangeOf(endDay)[1];
        // Uses the same filters as element [0] of countByRange, so for the same days and no writes
        // in between, the list size equals that count.
        session.queryList(getDao().queryBuilder()
                .where(CycleCheckPPGBeanDao.Properties.Time.ge(start))
                .where(CycleCheckPPGBeanDao.Properties.Time.le(end))
                .where(CycleCheckPPGBeanDao.Properties.Type.notEq(2))
                .where(CycleCheckPPGBeanDao.Properties.Type.notEq(3)).build());
    }

}

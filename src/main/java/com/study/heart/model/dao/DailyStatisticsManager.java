package com.study.heart.model.dao;

import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.DailyStatisticsBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class DailyStatisticsManager {
    /*****************************事务性写入操作*****************************/

    /**
     * 异步批量保存每日统计数据
     *
     * @param list 数据集合
     */
    public void saveAll(List<DailyStatisticsBean> list) {
        // The write is async with no callback, so completion and low-storage drops are not
        // reported.
        DbWriter.getInstance().insertListAsync(list, null);
    }


    /***************************** 查询 *****************************/

    /**
     * 查询某一天的统计数据
     *
     * @param day 日期
     * @return DailyStatisticsBean or null
     */
    public DailyStatisticsBean findByDay(String day) {
        // The day is matched as an exact string. It must use the same format as the stored Day
        // values.
        return getDao().queryBuilder()
                .where(DailyStatisticsBeanDao.Properties.Day.eq(day))
                .unique();
    }

    public DailyStatisticsBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getDailyStatisticsBeanDao();
    }

    /**
     * 查询时间段内的每日统计数据
     *
     * @param startDay 开始日期
     * @param endDay   结束日期
     * @return 统计数据集合
     */
    public List<DailyStatisticsBean> findBetweenDays(String startDay, String endDay) {
        return getDao().queryBuilder()
                .where(DailyStatisticsBeanDao.Properties.Day.ge(startDay))
                .where(DailyStatisticsBeanDao.Properties.Day.le(endDay))
                .list();
    }

    /**
     * 按 SUSPECT_FC_COUNT 条件查询，按 DAY 排序后取第一条
     *
     * @return 查询到的数据，无则返回 null
     */
    public DailyStatisticsBean findFirstUnsuspected() {
        // The DAO call ensures the database is initialised before the query is built.
        List<DailyStatisticsBean> list = getDao().queryBuilder()
                .where(DailyStatisticsBeanDao.Properties.SuspectFcCount.gt(0))
                .orderDesc(DailyStatisticsBeanDao.Properties.Day)
                .limit(1)
                .list();
        // Returns null both when no row matches and when the result is null.
        return (list != null && 1 == list.size()) ? list.get(0) : null;
    }

    /***************************** 批量写入 *****************************/

    /**
     * 批量保存或替换统计数据
     *
     * @param list 统计数据列表
     */
    public void replaceAll(List<DailyStatisticsBean> list) {
        // The write is synchronous on the calling thread and is skipped entirely on low storage.
        DbWriter.getInstance().insertAllWithCheck(getDao(), list);
    }

    /***************************** 删除操作 *****************************/

    /**
     * 以 DAY 条件构建查询，交给异步会话执行
     *
     * @param day 日期
     */
    public void queryByDay(String day, ResultCallback callback) {
        // The session comes from the shared DatabaseManager session. The callback is wrapped
        // before the query is queued.
        AsyncSession session = DailyStatisticsManager.getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        session.queryUnique(getDao().queryBuilder().where(DailyStatisticsBeanDao.Properties.Day.eq(day)).build());
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * 单例模式 - 静态内部类，同步获取实例
     */
    private static class DailyStatisticsManagerHolder {
        private static final DailyStatisticsManager INSTANCE = new DailyStatisticsManager();
    }

    /**
     * 全局访问入口 - 懒加载，线程安全
     */
    public static synchronized DailyStatisticsManager getInstance() {
        return DailyStatisticsManagerHolder.INSTANCE;
    }

    /**
     * 以 DAY 范围条件构建查询，交给异步会话执行
     *
     * @param startDay 起始日期
     * @param endDay   终止日期
     */
    public void queryBetweenDays(String startDay, String endDay, ResultCallback callback) {
        // The same pattern as queryByDay, but with both day bounds applied.
        AsyncSession session = DailyStatisticsManager.getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        session.queryList(getDao().queryBuilder()
                .where(DailyStatisticsBeanDao.Properties.Day.ge(startDay))
                .where(DailyStatisticsBeanDao.Properties.Day.le(endDay))
                .build());
    }

    public long countAll() {
        return getDao().queryBuilder().count();
    }

}

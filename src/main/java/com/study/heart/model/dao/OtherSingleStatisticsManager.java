/*
 * Stores and reads OtherSingleStatisticsBean rows through one shared instance. Inserts go to
 * DbWriter. Range queries run on a new greenDAO async session, whose DbOperationListener delivers
 * the list to the caller's ResultCallback on the main thread. DatabaseManager.ensureInstance runs
 * before each session or DAO access.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.OtherSingleStatisticsBean;
import com.study.heart.model.bean.db.OtherSingleStatisticsBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class OtherSingleStatisticsManager {

    private static class SingletonHolder {

        private static final OtherSingleStatisticsManager INSTANCE = new OtherSingleStatisticsManager();
    }

    public static OtherSingleStatisticsManager getInstance() {
        return OtherSingleStatisticsManager.SingletonHolder.INSTANCE;
    }

    /**
     * 异步存储一组数据
     */
    public void insertBeans(List<OtherSingleStatisticsBean> list, ResultCallback listener) {

        DbWriter.getInstance().insertListAsync(list, listener);
    }

    /**
     * 根据日期范围，查询数据库中的数据
     *
     * @param dateStart 起始时间
     * @param dateEnd   终止时间
     * @param userId    用户id
     * @param listener  回调
     */
    public void queryByTimeRange(final String dateStart, final String dateEnd, final String userId,
                                 final ResultCallback listener) {
        // Goes through getInstance, which returns the same singleton as this.
        AsyncSession session = getInstance().openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(listener));
        // Day is compared with the raw strings, so both bounds are inclusive. The range only
        // selects correctly if dateStart and dateEnd use the stored Day format and that format
        // sorts as text. No ordering is set, so rows come back in whatever order the database
        // returns.
        final QueryBuilder<OtherSingleStatisticsBean> builder = getDao().queryBuilder()
                .where(OtherSingleStatisticsBeanDao.Properties.Day.ge(dateStart))
                .where(OtherSingleStatisticsBeanDao.Properties.Day.le(dateEnd))
                .where(OtherSingleStatisticsBeanDao.Properties.UniqueId.eq(userId));
        session.queryList(builder.build());
    }

    public AsyncSession openAsyncSession() {

        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public OtherSingleStatisticsBeanDao getDao() {

        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getOtherSingleStatisticsBeanDao();
    }
}

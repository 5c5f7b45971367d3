/*
 * Reads and writes OtherHeartRateBean rows through one shared instance. Each query opens its own
 * greenDAO async session and attaches a DbOperationListener that wraps the caller's
 * ResultCallback, so results arrive on the main thread. Inserts are handed to DbWriter.
 * openAsyncSession and getDao call DatabaseManager.ensureInstance first, so callers need no setup
 * of their own.
 */
package com.study.heart.model.dao;

import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.db.OtherHeartRateBean;
import com.study.heart.model.bean.db.OtherHeartRateBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class OtherHeartRateRepository {

    /**
     * The JVM initializes this holder class only on the first getInstance call, so there is one
     * lazily created instance even when first calls race.
     */
    private static class SingletonHolder {

        private static final OtherHeartRateRepository INSTANCE = new OtherHeartRateRepository();
    }

    public static OtherHeartRateRepository getInstance() {
        return OtherHeartRateRepository.SingletonHolder.INSTANCE;
    }

    /**
     * 根据日期范围，查询数据库中的数据
     *
     * @param dateStart 起始时间
     * @param dateEnd   终止时间
     * @param userId    用户id
     * @param listener  回调
     */
    public void queryByTimeRange(final String dateStart, final String dateEnd, final String userId, final ResultCallback listener) {

        // A new session per call means this listener only hears about the query queued on it.
        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(listener));

        // Time is bounded by index 0 of the start date's day range and index 1 of the end date's
        // range, and ge/le make both bounds inclusive.
        final long timeFrom = TimeUtils.getDayRangeOf(dateStart)[0];
        final long timeTo = TimeUtils.getDayRangeOf(dateEnd)[1];

        // Rows whose Type is 2 or 3 are dropped and only the given user's rows are kept, sorted
        // newest Time first.
        QueryBuilder<OtherHeartRateBean> builder = getDao().queryBuilder()
                .where(OtherHeartRateBeanDao.Properties.Type.notEq(Integer.valueOf(2)))
                .where(OtherHeartRateBeanDao.Properties.Type.notEq(Integer.valueOf(3)))
                .where(OtherHeartRateBeanDao.Properties.Time.ge(Long.valueOf(timeFrom)))
                .where(OtherHeartRateBeanDao.Properties.Time.le(Long.valueOf(timeTo)))
                .where(OtherHeartRateBeanDao.Properties.UniqueId.eq(userId))
                .orderDesc(OtherHeartRateBeanDao.Properties.Time);

        session.queryList(builder.build());

    }

    /**
     * 异步存储一组数据
     */
    public void insertBeans(List<OtherHeartRateBean> list, ResultCallback listener) {

        DbWriter.getInstance().insertListAsync(list, listener);
    }

    public AsyncSession openAsyncSession() {

        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public OtherHeartRateBeanDao getDao() {

        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getOtherHeartRateBeanDao();
    }

}

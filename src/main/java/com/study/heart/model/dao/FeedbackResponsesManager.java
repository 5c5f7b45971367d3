/*
 * Stores and reads feedback response rows in the shared database. Single saves go through
 * DbWriter's async insert with the caller's callback, and batch saves go through its async list
 * insert with no callback. Each query starts a new AsyncSession, sets a main-thread
 * DbOperationListener around the callback and then queues the query, so results arrive later
 * through the callback rather than as return values.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.FeedbackResponsesBean;
import com.study.heart.model.bean.db.FeedbackResponsesBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class FeedbackResponsesManager {
    /***************************** 保存操作 *****************************/

    /**
     * 异步保存单条反馈数据
     *
     * @param ecgDetectResultBean 反馈数据Bean
     */
    public void save(FeedbackResponsesBean ecgDetectResultBean, ResultCallback callback) {
        DbWriter.getInstance().insertAsync(ecgDetectResultBean, callback);
    }
    public FeedbackResponsesBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getFeedbackResponsesBeanDao();
    }

    /**
     * 以 IS_UPLOAD 条件、限制 300 条构建查询，交给异步会话执行
     *
     * @param callback 异步操作结果回调
     */
    @SuppressWarnings("unchecked")
    public void queryUnuploadedBatch(ResultCallback callback) {
        AsyncSession session = FeedbackResponsesManager.getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // Returns at most 300 rows with IsUpload 0; with no ordering, SQLite decides which 300
        // come back when more exist.
        session.queryList(getDao().queryBuilder()
                .where(FeedbackResponsesBeanDao.Properties.IsUpload.eq(0))
                .limit(300)
                .build());
    }

    public void queryByDay(String day, ResultCallback callback) {
        AsyncSession session = FeedbackResponsesManager.getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // queryUnique expects at most one row per Day; if more than one matches, the operation
        // fails instead of choosing one.
        session.queryUnique(getDao().queryBuilder().where(FeedbackResponsesBeanDao.Properties.Day.eq(day)).build());
    }

    public void saveAll(List<FeedbackResponsesBean> beans) {
        // A null or empty list is ignored, and no session is started.
        DbWriter.getInstance().insertListAsync(beans, null);
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * 单例模式 - 静态内部类，同步获取实例
     */
    private static class FeedbackResponsesManagerHolder {
        private static final FeedbackResponsesManager INSTANCE = new FeedbackResponsesManager();
    }

    /**
     * 全局访问入口 - 懒加载，线程安全
     */
    public static FeedbackResponsesManager getInstance() {
        return FeedbackResponsesManagerHolder.INSTANCE;
    }
}

/*
 * Stores and loads user feedback records through the greenDAO session from AppDatabase. Queries
 * run on a new AsyncSession each time, with results delivered to a ResultCallback on the main
 * thread through DbOperationListener. Saves are delegated to AsyncEntityWriter. loadFromCursor
 * imports legacy rows synchronously during database migration.
 */
package com.elranor.heartstudy.model.cache;

import android.database.Cursor;

import com.elranor.heartstudy.model.bean.db.UserFeedbackBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈记录的数据库访问
 */

public class UserFeedbackRepository {
    /**
     * 保存
     */
    public void insert(UserFeedbackBean feedbackBean, ResultCallback listener){
        AsyncEntityWriter.getInstance().saveEntity(feedbackBean, listener);
    }


    /**
     * 加载全部
     */
    public void loadAll(ResultCallback listener){
        AsyncSession asyncSession = newAsyncSession();
        asyncSession.setListenerMainThread(new DbOperationListener(listener));
        Query<UserFeedbackBean> query = getDao().queryBuilder().build();
        asyncSession.queryList(query);
    }

    /**
     * 获取新的异步Session
     */
    private AsyncSession newAsyncSession() {
        return AppDatabase.getInstance().getSession().startAsyncSession();
    }

    /**
     * 获取dao
     */
    public UserFeedbackBeanDao getDao() {
        return AppDatabase.getInstance().getSession().getUserFeedbackBeanDao();
    }

    /**
     * 根据问题id获取用户反馈记录
     */
    public void loadByQuestionId(String questionId, ResultCallback listener) {
        AsyncSession asyncSession = newAsyncSession();
        asyncSession.setListenerMainThread(new DbOperationListener(listener));
        UserFeedbackBeanDao dao = getDao();
        QueryBuilder<UserFeedbackBean> builder = dao.queryBuilder();
        Query<UserFeedbackBean> query = builder.where(UserFeedbackBeanDao.Properties.QuestionId.eq(questionId)).build();
        asyncSession.queryUnique(query);
    }

    /**
     * Synchronous bulk import: readEntity starts at column 0, so the cursor must have the DAO's
     * column layout. insertOrReplaceInTx overwrites records with the same key and writes all rows
     * in one transaction; an empty cursor causes no write.
     */
    void loadFromCursor(Cursor cursor) {
        List<UserFeedbackBean> feedbackBeans = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()){
            UserFeedbackBean feedbackBean = getDao().readEntity(cursor, 0);
            feedbackBeans.add(feedbackBean);
        }
        if (!feedbackBeans.isEmpty()){
            getDao().insertOrReplaceInTx(feedbackBeans);
        }
    }

    /**
     * The holder idiom creates the instance on first use, and class initialization makes that
     * creation thread-safe.
     */
    private static class InstanceHolder{
        private static final UserFeedbackRepository INSTANCE = new UserFeedbackRepository();
    }

    public static UserFeedbackRepository getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null listener is accepted.
     */
    public void insertAll(List<UserFeedbackBean> feedbackBeans, ResultCallback listener) {
        AsyncEntityWriter.getInstance().saveEntities(feedbackBeans, listener);
    }
}

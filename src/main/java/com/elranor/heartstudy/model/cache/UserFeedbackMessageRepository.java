/*
 * Gives access to stored user feedback messages through the greenDAO session from AppDatabase.
 * Reads build a query and run it on a new AsyncSession whose listener reports back on the main
 * thread. Writes go through AsyncEntityWriter. loadFromCursor is a synchronous bulk import used
 * while migrating old tables.
 */
package com.elranor.heartstudy.model.cache;

import android.database.Cursor;

import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈消息的数据库访问
 */

public class UserFeedbackMessageRepository {

    /**
     * The holder class creates the singleton lazily on first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder{
        private static final UserFeedbackMessageRepository INSTANCE = new UserFeedbackMessageRepository();
    }

    public static UserFeedbackMessageRepository getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns through the callback every message whose Qid equals the given value, possibly an
     * empty list.
     */
    public void loadByQid(String qid, ResultCallback listener) {
        AsyncSession asyncSession = newAsyncSession();
        asyncSession.setListenerMainThread(new DbOperationListener(listener));
        UserFeedbackMessageBeanDao dao = getDao();
        QueryBuilder<UserFeedbackMessageBean> builder = dao.queryBuilder();
        Query<UserFeedbackMessageBean> query = builder.where(UserFeedbackMessageBeanDao.Properties.Qid.eq(qid)).build();
        asyncSession.queryList(query);
    }

    /**
     * A new AsyncSession per call keeps listeners of concurrent queries apart.
     */
    public AsyncSession newAsyncSession() {
        return AppDatabase.getInstance().getSession().startAsyncSession();
    }

    public UserFeedbackMessageBeanDao getDao() {
        return AppDatabase.getInstance().getSession().getUserFeedbackMessageBeanDao();
    }

    /**
     * 按时间戳排序，取From为0的第一条消息
     */
    public void loadLatest(ResultCallback listener) {
        AsyncSession asyncSession = newAsyncSession();
        asyncSession.setListenerMainThread(new DbOperationListener(listener));
        Query<UserFeedbackMessageBean> query = getDao().queryBuilder()
                .where(UserFeedbackMessageBeanDao.Properties.From.eq(0))
                .orderDesc(UserFeedbackMessageBeanDao.Properties.Timestamp)
                .limit(1).build();
        // queryUnique together with limit(1) yields at most one bean, or null when no message has
        // From equal to 0.
        asyncSession.queryUnique(query);
    }

    /**
     * 保存消息
     */
    public void insert(UserFeedbackMessageBean messageBean){
        // Passes a null listener, so the caller gets no completion notice.
        AsyncEntityWriter.getInstance().saveEntity(messageBean, null);
    }

    public void insert(UserFeedbackMessageBean messageBean, ResultCallback listener){
        AsyncEntityWriter.getInstance().saveEntity(messageBean, listener);
    }

    /**
     * Runs on the caller's thread. readEntity reads from column offset 0, so the cursor's columns
     * must follow the DAO's column order. Rows with an existing key overwrite the stored ones, and
     * an empty cursor writes nothing.
     */
    void loadFromCursor(Cursor cursor) {
        List<UserFeedbackMessageBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            UserFeedbackMessageBean messageBean = getDao().readEntity(cursor, 0);
            list.add(messageBean);
        }
        if (!list.isEmpty()){
            getDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * Saving is delegated entirely to AsyncEntityWriter, which also decides when the listener is
     * called.
     */
    public void insertAll(List<UserFeedbackMessageBean> list, ResultCallback listener) {
        AsyncEntityWriter.getInstance().saveEntities(list, listener);
    }
}

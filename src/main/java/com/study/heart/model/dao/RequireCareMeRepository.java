/*
 * Keeps RequireCareMeBean records in the local greenDAO database behind one shared instance.
 * Inserts go through DbWriter. update, delete and queryAll each open their own async session and
 * register a DbOperationListener, so the caller's ResultCallback hears the outcome on the main
 * thread. deleteAll calls the session directly instead, so it runs on the calling thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class RequireCareMeRepository {

    private static class SingletonHolder {

        private static final RequireCareMeRepository INSTANCE = new RequireCareMeRepository();
    }

    public static RequireCareMeRepository getInstance() {
        return RequireCareMeRepository.SingletonHolder.INSTANCE;
    }

    /**
     * 异步存储
     */
    public void insertBean(RequireCareMeBean bean, ResultCallback listener) {

        DbWriter.getInstance().insertAsync(bean, listener);
    }

    /**
     * 异步存储一组数据
     */
    public void insertBeans(List<RequireCareMeBean> list, ResultCallback listener) {

        DbWriter.getInstance().insertListAsync(list, listener);
    }


    /**
     * 异步存储
     */
    public void updateBean(RequireCareMeBean bean, ResultCallback listener) {

        // The listener is attached before the update is queued, so the completion of this
        // operation is reported to it.
        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(listener));
        session.update(bean);
    }

    /**
     * 异步删除
     */
    public void delete(RequireCareMeBean bean, ResultCallback listener) {

        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(listener));
        session.delete(bean);
    }

    public AsyncSession openAsyncSession() {

        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * 查询所有关照过我的request
     *
     * @param listener 回调
     */
    public void queryAll(final ResultCallback listener) {

        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(listener));
        // Returns every stored request for all users, newest RequestTime first, with no filter
        // applied.
        QueryBuilder<RequireCareMeBean> builder = getDao().queryBuilder()
                .orderDesc(RequireCareMeBeanDao.Properties.RequestTime);
        session.queryList(builder.build());
    }

    public RequireCareMeBeanDao getDao() {

        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getRequireCareMeBeanDao();
    }

    public void deleteAll() {

        // Removes every row of the table regardless of user, synchronously and without any
        // callback, unlike the other operations here.
        DatabaseManager.ensureInstance();
        DatabaseManager.getSession().deleteAll(RequireCareMeBean.class);
    }

}

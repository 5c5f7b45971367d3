/*
 * Funnels inserts from the table managers into the shared DaoSession and refuses any write with a
 * short toast when StorageChecker reports too little space. insertWithCheck and insertAllWithCheck
 * run on the calling thread. insertAsync and insertListAsync queue their work on a new
 * AsyncSession whose main-thread listener wraps the caller's callback. When a write is refused, or
 * insertListAsync receives a null or empty list, no session is started and the callback is not
 * invoked.
 */
package com.study.heart.model.dao;

import com.study.common.util.AppHolder;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.StorageChecker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/**
 * 数据库写入工具类
 */
class DbWriter {

    private static class DbWriterHolder {
        private static final DbWriter INSTANCE = new DbWriter();
    }

    public static DbWriter getInstance() {
        return DbWriterHolder.INSTANCE;
    }

    /**
     * 存储空间充足时写入单条数据，否则提示内存不足
     *
     * @param dao  数据库访问对象
     * @param bean 待操作的数据对象
     */
    @SuppressWarnings("unchecked")
    public void insertWithCheck(AbstractDao dao, Object bean) {
        if (StorageChecker.hasEnoughStorage()) {
            dao.insertOrReplace(bean);
        } else {
            ToastUtils.showShort(getNotEnoughMemoryMessage());
        }
    }

    /**
     * 获取内存不足时的提示文案
     */
    private String getNotEnoughMemoryMessage() {
        return AppHolder.get().getString(R.string.memory_not_enough);
    }

    /**
     * 批量保存数据到数据库
     *
     * @param dao  DAO对象
     * @param data 待保存的数据集合
     */
    @SuppressWarnings("unchecked")
    public <T> void insertAllWithCheck(AbstractDao dao, Iterable<T> data) {
        if (StorageChecker.hasEnoughStorage()) {
            // insertOrReplaceInTx writes the whole iterable in one transaction, and rows whose key
            // already exists are overwritten.
            dao.insertOrReplaceInTx(data);
        } else {
            ToastUtils.showShort(getNotEnoughMemoryMessage());
        }
    }

    public void insertAsync(Object bean, ResultCallback callback) {
        if (StorageChecker.hasEnoughStorage()) {
            AsyncSession session = startAsyncSession();
            session.setListenerMainThread(new DbOperationListener(callback));
            session.insertOrReplace(bean);
        } else {
            ToastUtils.showShort(getNotEnoughMemoryMessage());
        }
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public <E> void insertListAsync(List<E> list, ResultCallback callback) {
        if (StorageChecker.hasEnoughStorage()) {
            if (list != null && list.size() > 0) {
                // The runtime class of the first element decides the target table for the whole
                // list, so every element must be of that same entity class.
                Class entityClass = list.get(0).getClass();
                AsyncSession session = startAsyncSession();
                session.setListenerMainThread(new DbOperationListener(callback));
                if (entityClass != null) {
                    session.insertOrReplaceInTx(entityClass, list);
                }
            }
        } else {
            ToastUtils.showShort(getNotEnoughMemoryMessage());
        }
    }
}

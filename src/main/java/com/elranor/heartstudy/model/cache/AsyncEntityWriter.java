/*
 * Queues insert-or-replace writes on a fresh greenDAO AsyncSession after checking free storage;
 * when storage is short it shows a toast and writes nothing. Each call starts its own async
 * session, so its listener, which wraps the caller's ResultCallback, hears about only that one
 * operation, on the main thread.
 */
package com.elranor.heartstudy.model.cache;

import com.elranor.heartstudy.R;
import com.study.common.util.AppHolder;
import com.study.common.util.ToastUtils;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.StorageChecker;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class AsyncEntityWriter {
    private static class AsyncEntityWriterHolder {
        private static final AsyncEntityWriter INSTANCE = new AsyncEntityWriter();
    }

    public static AsyncEntityWriter getInstance() {
        return AsyncEntityWriterHolder.INSTANCE;
    }

    private String getMemoryNotEnoughMessage() {
        return AppHolder.get().getString(R.string.memory_not_enough);
    }

    public void saveEntity(Object entity, ResultCallback resultCallback) {
        // When storage is short no listener is registered, so resultCallback is not called on this
        // path.
        if (StorageChecker.hasEnoughStorage()) {
            AsyncSession asyncSession = getAsyncSession();
            asyncSession.setListenerMainThread(new DbOperationListener(resultCallback));
            asyncSession.insertOrReplace(entity);
        } else {
            ToastUtils.showShort(getMemoryNotEnoughMessage());
        }
    }

    public AsyncSession getAsyncSession() {
        return AppDatabase.getInstance().getSession().startAsyncSession();
    }

    public <E> void saveEntities(List<E> objects, ResultCallback resultCallback) {
        if (StorageChecker.hasEnoughStorage()) {
            // A null or empty list is skipped silently, with no toast and no callback.
            if (objects != null && objects.size() > 0) {
                // The first element's class selects the DAO used for the whole batch, so every
                // element must be of that same entity type.
                Class<?> aClass = objects.get(0).getClass();

                AsyncSession asyncSession = getAsyncSession();

                asyncSession.setListenerMainThread(new DbOperationListener(resultCallback));

                asyncSession.insertOrReplaceInTx((Class<Object>) aClass, (List<Object>) objects);
            }
        } else {
            ToastUtils.showShort(getMemoryNotEnoughMessage());
        }
    }

}

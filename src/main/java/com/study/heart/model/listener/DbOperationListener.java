/*
 * Forwards the outcome of a greenDAO asynchronous operation to an optional ResultCallback. On
 * success the operation's result goes to onSuccess; on failure its Throwable goes to onFailure,
 * and each case is logged.
 */
package com.study.heart.model.listener;

import android.util.Log;

import com.study.common.log.Logger;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * Bridges greenDAO async completion to a ResultCallback. The callback may be null.
 */
public class DbOperationListener implements AsyncOperationListener {

    private static final String TAG = "b";

    private ResultCallback callback;

    public DbOperationListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
        Logger.debug("数据库异步操作完成->onAsyncOperationCompleted:" + asyncOperation.isCompletedSucessfully());
        // With a null callback the completion is only logged at debug level and nothing else
        // happens.
        if (callback != null) {
            if (asyncOperation.isCompletedSucessfully()) {
                callback.onSuccess(asyncOperation.getResult());
                Logger.info(TAG, "数据库异步操作成功");
            } else {
                callback.onFailure(asyncOperation.getThrowable());
                Logger.error(TAG, "数据库异步操作失败，" + Log.getStackTraceString(asyncOperation.getThrowable()));
            }
        }
    }


}

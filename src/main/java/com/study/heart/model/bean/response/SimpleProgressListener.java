/*
 * Base listener that joins an RxJava Observer with a ProgressListener. onSubscribe and onNext
 * ignore their input, onError logs a fixed message and drops the throwable, and subclasses must
 * supply onComplete and the ProgressListener methods.
 */
package com.study.heart.model.bean.response;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.study.common.log.Logger;

import me.jessyan.progressmanager.ProgressListener;

public abstract class SimpleProgressListener  implements Observer, ProgressListener {
    private static final String TAG = "ProgressListener";
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "下载apk出错");
    }
}

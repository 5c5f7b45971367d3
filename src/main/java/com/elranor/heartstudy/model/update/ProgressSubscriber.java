/*
 * Base for download subscribers, with an empty onSubscribe and onNext and an onError that only
 * logs; onComplete and the progress listener callbacks are left to subclasses such as
 * ApkDownloader's.
 */
package com.elranor.heartstudy.model.update;

import com.study.common.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.progressmanager.ProgressListener;

/**
 * 进度监听者
 */
public abstract class ProgressSubscriber implements Observer, ProgressListener {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error("ProgressListener", "下载apk出错");
    }
}

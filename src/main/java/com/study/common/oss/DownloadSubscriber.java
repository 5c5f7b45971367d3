/*
 * Base observer for streamed downloads such as OssRepository.downloadImage: subclasses override
 * onNext to consume the value, while errors are only logged and the other callbacks do nothing.
 */
package com.study.common.oss;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.study.common.log.Logger;

/**
 * 头像下载监听者
 */
 public abstract class DownloadSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T responseBody) {
    }

    @Override
    public void onError(Throwable t) {
        Logger.error("DownloadListener", "\u4e0b\u8f7d\u5934\u50cf\u51fa\u9519");
    }

    @Override
    public void onComplete() {

    }
}

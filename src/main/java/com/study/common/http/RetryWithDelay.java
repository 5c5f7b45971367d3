/*
 * retryWhen handler that resubscribes after a fixed delay, up to maxRetries times, and then passes
 * the error on. The count lives in the instance and is never reset, so each subscription needs its
 * own instance.
 */
package com.study.common.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 网络重试
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;//最大重试次数
    private final int delayMillis;//重试间隔，毫秒
    private int retryCount;//已重试次数

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // With maxRetries 2, the first and second errors return a timer whose emission
                // resubscribes after delayMillis; the third error is re-emitted and ends the
                // chain. With maxRetries 0, the first error is re-emitted at once.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis,TimeUnit.MILLISECONDS);
                }else {
                    return Observable.error(throwable);
                }
            }
        });
    }
}

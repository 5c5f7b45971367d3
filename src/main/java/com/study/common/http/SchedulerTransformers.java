/*
 * Reusable thread-switching steps for compose. ioToMain runs the upstream on RxJava's IO pool and
 * delivers events on the Android main thread. ioToIo keeps delivery on the IO pool as well, for
 * slow work whose results do not touch views.
 */
package com.study.common.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformers {

    /**
     * 绑定 IO 和主线程，用在网络请求
     * @param <T>
     */
    public static <T> ObservableTransformer<T, T> ioToMain(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn affects the source wherever it sits, while observeOn moves only the
                // events after it, so together they cover both the request and the delivery.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 绑定IO 和 IO，用在应用层，耗时操作
     * @param <T>
     */
    public static <T> ObservableTransformer<T, T> ioToIo(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }
}

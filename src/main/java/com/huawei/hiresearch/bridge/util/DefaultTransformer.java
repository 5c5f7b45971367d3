/*
 * Makes an RxJava Observable do its subscription work on the IO scheduler and deliver emissions on
 * the Android main thread.
 */
package com.huawei.hiresearch.bridge.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Default transformer
 */
public class DefaultTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // A null upstream gets null back, so no schedulers are applied.
        if (upstream == null) {
            return null;
        }
        // subscribeOn moves upstream work off the caller's thread, and observeOn hands each
        // emission to the main thread for UI-safe observers.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Moves both the subscription side and the delivery of emissions of an RxJava Observable onto
 * fresh threads from Schedulers.newThread(), so neither runs on the caller's thread.
 */
package com.huawei.hiresearch.bridge.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * subscribeOn and observeOn both use new threads
 */
public class NewThreadTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if (upstream == null) {
            return null;
        }
        // Each operator gets its own new thread, so upstream work and downstream observers run on
        // different threads.
        return upstream.subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread());
    }
}

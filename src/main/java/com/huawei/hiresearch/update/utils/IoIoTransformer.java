/*
 * RxJava transformer that subscribes on the io scheduler and also delivers emissions on io, so
 * neither upstream work nor downstream callbacks run on the caller's thread.
 */
package com.huawei.hiresearch.update.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class IoIoTransformer implements ObservableTransformer {
    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io());
    }
}

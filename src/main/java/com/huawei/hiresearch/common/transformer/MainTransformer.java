/*
 * Reusable Rx transformer that moves upstream work onto the IO scheduler and delivers emissions on
 * the Android main thread; a null upstream yields null.
 */
package com.huawei.hiresearch.common.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainTransformer<T> implements ObservableTransformer<T,T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if(upstream==null){
            return null;
        }
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

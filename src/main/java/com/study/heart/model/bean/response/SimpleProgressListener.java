package com.study.heart.model.bean.response;

import b.a.b.b_2;
import b.a.s;

import com.study.common.log.Logger2;

import me.jessyan.progressmanager.a_2;

/**
 * Empty onSubscribe and onNext let subclasses override only what they need.
 */
public abstract class SimpleProgressListener  implements s, a_2 {
    private static final String TAG = "ProgressListener";
    @Override
    public void onSubscribe(b_2 disposable) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs; the error reaches no caller.
        Logger2.d(TAG, "下载apk出错");
    }
}

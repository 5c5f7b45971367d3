package com.study.common.http;

import b.a.l;
import b.a.q_2;
import b.a.r;

public class SchedulerTransformers {

    /**
     * 绑定 IO 和主线程，用在网络请求
     * @param <T>
     */
    public static <T> r<T, T> ioToMain(){
        // A new transformer on each call, typed to the caller's T.
        return new r<T, T>() {
            @Override
            public q_2<T> apply(l<T> upstream) {
                // subscribeOn sets where the upstream work starts. observeOn sets where later
                // steps and the observer run.
                return upstream.subscribeOn(b.a.i.a_2.b())
                        .observeOn(b.a.a.b.a_2.a());
            }
        };
    }

    /**
     * 绑定IO 和 IO，用在应用层，耗时操作
     * @param <T>
     */
    public static <T> r<T, T> ioToIo(){
        return new r<T, T>() {
            @Override
            public q_2<T> apply(l<T> upstream) {
                return upstream.subscribeOn(b.a.i.a_2.b())
                        .observeOn(b.a.i.a_2.b());
            }
        };
    }
}

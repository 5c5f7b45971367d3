package com.study.common.http;

import b.a.l;
import b.a.q_2;

import java.util.concurrent.TimeUnit;

/**
 * 网络重试
 */
public class RetryWithDelay implements b.a.d.h<l<Throwable>, q_2<?>> {

    private final int maxRetries;//最大重试次数
    private final int delayMillis;//重试间隔，毫秒
    /**
     * Starts at zero and counts every error this instance has seen.
     */
    private int retryCount;//已重试次数

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public q_2<?> apply(l<Throwable> attempts) throws Exception {
        return attempts.flatMap(new b.a.d.h<Throwable, q_2<?>>() {
            @Override
            public q_2<?> apply(Throwable throwable) throws Exception {
                // With maxRetries 2, errors 1 and 2 wait delayMillis and then resubscribe, and
                // error 3 is passed on.
                if (++retryCount <= maxRetries) {
                    return l.timer(delayMillis,TimeUnit.MILLISECONDS);
                }else {
                    return l.error(throwable);
                }
            }
        });
    }
}

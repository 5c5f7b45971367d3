/*
 * Times each call from just before it is passed on until the reply returns, and logs one debug
 * line for it.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request's method and path with the reply's status and time taken */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division truncates: 1,999,999 ns logs as 1 ms.
        long millis = (System.nanoTime() - start) / 1000000L;
        // Nothing is logged when proceed throws, since the exception skips this line.
        Logger.d(TAG, "intercept", request.method() + " " + request.url().encodedPath() + " -> " + response.code()
            + " (" + millis + " ms)");
        return response;
    }
}

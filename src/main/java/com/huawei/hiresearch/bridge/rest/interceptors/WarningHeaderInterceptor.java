package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs the Warning header the server puts on a reply, e.g. for a deprecated endpoint */
public class WarningHeaderInterceptor implements Interceptor {
    private static final String TAG = WarningHeaderInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String warning = response.header("Warning");
        if (warning != null) {
            Logger.w(TAG, "intercept", response.request().url().encodedPath() + ": " + warning);
        }
        return response;
    }
}

/*
 * Copies each request with the three headers set from the values given at construction, then
 * passes it on.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the client's User-Agent, Accept-Language and Project-Code headers to every request */
public class HeaderInterceptor implements Interceptor {
    private final String userAgent;

    private final String acceptLanguage;

    private final String projectCode;

    public HeaderInterceptor(String userAgent, String acceptLanguage, String projectCode) {
        this.userAgent = userAgent;
        this.acceptLanguage = acceptLanguage;
        this.projectCode = projectCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value the request already had under that name rather than adding a
        // second one.
        Request.Builder builder = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .header("Accept-Language", acceptLanguage);
        // With no project code the request is sent without a Project-Code header.
        if (projectCode != null) {
            builder.header("Project-Code", projectCode);
        }
        return chain.proceed(builder.build());
    }
}

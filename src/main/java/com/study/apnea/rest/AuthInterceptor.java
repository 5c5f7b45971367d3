/*
 * OkHttp interceptor that adds a token header to outgoing requests, with the token replaceable at
 * runtime under a lock.
 */
package com.study.apnea.rest;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * AuthenticatorInterceptor implementation for attaching authentication headers.
 */
public class AuthInterceptor implements AuthenticatorInterceptor {
    /**
     * The lock is static, so token reads and writes in every instance go through the same monitor.
     */
    private static Object LOCK = new Object();

    private String token;
    private String clientId;

    public AuthInterceptor(String token) {
        this.token = token;
        this.clientId = clientId;
    }

    public void setToken(String token) {
        synchronized (LOCK) {
            this.token = token;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!needsAuthentication(request, true)) {
            return chain.proceed(request);
        }
        request = attachToken(request);
        return chain.proceed(request);
    }

    private Request attachToken(Request request) throws IOException {
        Request.Builder builder = request.newBuilder();

        String token = getToken();
        // A null or empty token adds no header, so the request is sent without one.
        if (!Strings.isNullOrEmpty(token)) {
            builder = builder.addHeader("token", token);
        }

        return builder.build();
    }

    private boolean needsAuthentication(Request request, boolean ignoreUserAuth) {
        final String url = request.url().toString();
        // Any URL without /auth/ needs the token, and with ignoreUserAuth true so does an /auth/
        // URL ending in /signOut. For example, .../auth/signIn goes out without a token, while
        // .../auth/signOut gets one.
        return !url.contains("/auth/") || (ignoreUserAuth && url.endsWith("/signOut"));
    }

    private String getToken() {
        synchronized (LOCK) {
            return token;
        }
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Returning null tells OkHttp not to retry after an authentication challenge.
        return null;
    }

}

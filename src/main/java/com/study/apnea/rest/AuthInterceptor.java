package com.study.apnea.rest;

import com.google.a.a.o;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.af;
import okhttp3.v;

/**
 * AuthenticatorInterceptor implementation for attaching authentication headers.
 */
public class AuthInterceptor implements AuthenticatorInterceptor {
    /**
     * One static lock shared by all instances guards the token reads and writes. A token set on
     * one thread is then seen by requests on another.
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
    public ad intercept(v.a_2 chain) throws IOException {
        ab request = chain.a();
        if (!needsAuthentication(request, true)) {
            return chain.a(request);
        }
        request = attachToken(request);
        return chain.a(request);
    }

    private ab attachToken(ab request) throws IOException {
        ab.a_2 builder = request.e();

        String token = getToken();
        if (!o.a(token)) {
            builder = builder.b("token", token);
        }

        return builder.d();
    }

    private boolean needsAuthentication(ab request, boolean ignoreUserAuth) {
        final String url = request.a().toString();
        // Requests skip authentication when the URL contains /auth/. The exception is a URL ending
        // in /signOut when ignoreUserAuth is true.
        return !url.contains("/auth/") || (ignoreUserAuth && url.endsWith("/signOut"));
    }

    private String getToken() {
        synchronized (LOCK) {
            return token;
        }
    }

    @Override
    public ab authenticate(af route, ad response) throws IOException {
        // Always returns null, so no new request is produced for an authentication challenge.
        return null;
    }

}

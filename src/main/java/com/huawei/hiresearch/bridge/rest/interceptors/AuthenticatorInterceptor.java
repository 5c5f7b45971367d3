package com.huawei.hiresearch.bridge.rest.interceptors;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

/** Adds the credentials to each request and answers the server's authentication challenges */
public interface AuthenticatorInterceptor extends Interceptor, Authenticator {
}

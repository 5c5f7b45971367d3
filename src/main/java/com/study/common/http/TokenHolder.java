/*
 * Process-wide static slot for the current token; isTokenEmpty is true for both null and an empty
 * string.
 */
package com.study.common.http;

import android.text.TextUtils;

/**
 * 存储Token的地方
 */
public final class TokenHolder {
    private static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        TokenHolder.token = token;
    }

    public static boolean isTokenEmpty(){
        return TextUtils.isEmpty(token);
    }
}

package com.huawei.hms.common;

/**
 * Stand-in for HMS Core's API failure (no Maven Central artifact): carries a status code.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

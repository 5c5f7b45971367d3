package com.huawei.hms.push;

/**
 * Stand-in for HMS Push's send failure (no Maven Central artifact).
 */
public class SendException extends Exception {
    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

package com.huawei.hwopensdk;

/**
 * The error code of the last failed device connection (0: none).
 */
public final class ConnectErrorCodeHolder {
    private static volatile int errorCode;

    private ConnectErrorCodeHolder() {
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(int code) {
        errorCode = code;
    }
}

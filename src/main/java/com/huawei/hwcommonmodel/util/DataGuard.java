package com.huawei.hwcommonmodel.util;

/**
 * Passes values through the data types' getters and setters unchanged.
 */
public final class DataGuard {
    private DataGuard() {
    }

    public static <T> T check(T value) {
        return value;
    }
}

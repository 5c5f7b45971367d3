package com.huawei.hiresearch.common.utli;

import android.text.TextUtils;

/**
 * Collection of preconditions and basic argument validation.
 */
public final class Checker {

    private Checker() {}

    /** Checks an argument for null. */
    public static <T> T checkNonNull(T reference, String message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing again.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Checks a string argument to be non-empty. */
    public static String checkNonEmpty(String string, String message) {
        // Null and empty strings are both rejected with IllegalArgumentException, not
        // NullPointerException.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }

        return string;
    }
}

package com.huawei.hihealth.error;

import android.util.SparseArray;

/**
 * The result codes the health kit hands to its callers, with their messages. A code the kit does
 * not hand out is reported as 4, an internal error.
 */
public final class HiHealthError {
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(0, "success");
        MESSAGES.put(1, "Health application does not exist");
        MESSAGES.put(2, "parameter error");
        MESSAGES.put(4, "internal error");
        MESSAGES.put(1001, "no permission");
        MESSAGES.put(1002, "scope not authorized");
    }

    private HiHealthError() {
    }

    public static int filterResultCode(int code) {
        return MESSAGES.indexOfKey(code) >= 0 ? code : 4;
    }

    public static String getErrorMessage(int code) {
        return MESSAGES.get(filterResultCode(code));
    }
}

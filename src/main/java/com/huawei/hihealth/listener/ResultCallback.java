package com.huawei.hihealth.listener;

/**
 * The result of a health kit call: a code (0 success) and its data or error message.
 */
public interface ResultCallback {
    void onResult(int resultCode, Object data);
}

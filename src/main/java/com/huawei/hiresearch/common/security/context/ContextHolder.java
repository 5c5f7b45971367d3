/*
 * Wraps an Android Context in a final field, rejecting a null context at construction through
 * Checker.
 */
package com.huawei.hiresearch.common.security.context;

import android.content.Context;

import com.huawei.hiresearch.common.utli.Checker;

/**
 * Context.
 *
 */
public class ContextHolder {
    private final Context context;

    public ContextHolder(Context context) {
        Checker.checkNonNull(context, "context must not be null.");
        this.context = context;
    }
}

/*
 * Writes each update failure to the error log under the tag Update and the method name onFailure.
 * The exception message is prefixed with the package name of the context given to the constructor.
 */
package com.huawei.hiresearch.update.proxy.impl;

import android.content.Context;

import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;

/** Logs why an update check, download or install failed */
public class FailureListener implements IUpdateVersionFailureListener {
    private final Context context;

    public FailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(UpdateException e) {
        Logger.e("Update", "onFailure", context.getPackageName() + ": " + e.getMessage());
    }
}

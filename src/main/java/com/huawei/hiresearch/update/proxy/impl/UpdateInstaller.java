package com.huawei.hiresearch.update.proxy.impl;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import java.io.File;

/** Hands the downloaded package to the system installer */
public class UpdateInstaller implements IUpdateVersionInstall {
    private final IUpdateVersionFailureListener failureListener;

    public UpdateInstaller(IUpdateVersionFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    @Override
    public void onInstall(Context context, File file, DownloadInfo downloadInfo) {
        if (file == null || !file.exists()) {
            failureListener.onFailure(new UpdateException(6104, "the package was not downloaded"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            failureListener.onFailure(new UpdateException(6104, e.getMessage(), e));
        }
    }
}

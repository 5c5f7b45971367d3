package com.huawei.hiresearch.update;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

import java.io.File;

/**
 * What the update dialog asks of the update flow: download, install, run on in the background,
 * cancel, and whether the dialog is showing.
 */
public abstract class IUpdateProxy {
    public abstract Context getContext();

    public abstract void setIsShowUpdateDialog(boolean isShowing);

    public abstract void backgroundDownload();

    public abstract void cancelDownload();

    public abstract void onUpdateError(UpdateException updateException);

    public abstract void startDownload(@NonNull UpdateConfig updateConfig, @NonNull DownloadInfo downloadInfo,
        DownloadUpdateVersionCallback callback);

    public abstract void startInstallApk(@NonNull Context context, @NonNull File file, @NonNull UpdateConfig updateConfig,
        @NonNull DownloadInfo downloadInfo);
}

/*
 * Relays a download's events from the download service to the caller's callback, the notification
 * builder and the installer, and closes the service when the download completes or fails. A cancel
 * flag set midway silences progress and skips installation on completion.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

import android.content.Context;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.notification.NotificationHelper;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import java.io.File;

/**
 * Follows a download in the download service: passes it on to the caller's callback, shows it in
 * the notification, installs the package when done (when the callback or the config asks for it)
 * and ends the service.
 */
public class FileDownloadCallBack {
    private final Context context;

    private final NotificationHelper notify;

    private final DownloadInfo downloadInfo;

    private final UpdateConfig config;

    private final Closeable closeable;

    private final IUpdateVersionInstall updateVersionInstall;

    private final IUpdateVersionFailureListener failureListener;

    private final DownloadUpdateVersionCallback callback;

    /**
     * Once set, progress is dropped and completion only closes the service; onStart and onError
     * are not affected.
     */
    private boolean cancelled;

    public FileDownloadCallBack(Context context, NotificationHelper notify, DownloadInfo downloadInfo,
        UpdateConfig config, Closeable closeable, IUpdateVersionInstall updateVersionInstall,
        IUpdateVersionFailureListener failureListener, DownloadUpdateVersionCallback callback) {
        this.context = context;
        this.notify = notify;
        this.downloadInfo = downloadInfo;
        this.config = config;
        this.closeable = closeable;
        this.updateVersionInstall = updateVersionInstall;
        this.failureListener = failureListener;
        this.callback = callback;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public void onProgress(long current, long total) {
        if (cancelled) {
            return;
        }
        if (callback != null) {
            callback.onProgress(current, total);
        }
        // Only the builder is updated here; the total check avoids dividing by zero. Example:
        // current 512 of total 2048 gives 512*100/2048 = 25 percent, computed in long before the
        // int cast.
        if (notify != null && notify.builder != null && total > 0) {
            notify.getBuilder().setProgress(100, (int) (current * 100 / total), false);
        }
    }

    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
        if (failureListener != null) {
            // The error reaches both the callback and the failure listener, wrapped in an
            // UpdateException with code 6103.
            failureListener.onFailure(new UpdateException(6103, e.getMessage(), e));
        }
        closeable.close();
    }

    public void onCompleted(File file) {
        if (cancelled) {
            closeable.close();
            return;
        }
        // With a callback its return value decides installation; without one the config's
        // auto-install setting does. Either way the service is closed afterwards.
        boolean install = callback == null ? config.isAutoInstall() : callback.onCompleted(file);
        if (install && updateVersionInstall != null) {
            updateVersionInstall.onInstall(context, file, downloadInfo);
        }
        closeable.close();
    }
}

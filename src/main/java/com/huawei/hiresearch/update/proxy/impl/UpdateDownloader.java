/*
 * Runs a package download inside DownloadService. startDownload binds to the service; once
 * connected, it hands the binder the download info, the config, the callback, a new ApkDownloader,
 * and the installer and failure listener from the constructor. The binder received on connection
 * is the state shared with the other two methods: runInBackground asks it for a notification, and
 * cancel stops it and then unbinds. Before the connection arrives, or after it is lost or
 * cancelled, the binder is null and runInBackground does nothing.
 */
package com.huawei.hiresearch.update.proxy.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionDownload;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.rest.download.ApkDownloader;
import com.huawei.hiresearch.update.service.DownloadService;

/** Downloads the new package in DownloadService, which installs it when done */
public class UpdateDownloader implements IUpdateVersionDownload {
    private final Context context;

    private final HttpClientConfig httpClientConfig;

    private final BridgeConfig bridgeConfig;

    private final UpdateConfig updateConfig;

    private final IUpdateVersionFailureListener failureListener;

    private final IUpdateVersionInstall updateVersionInstall;

    /**
     * Set only in onServiceConnected and cleared on disconnect or cancel.
     */
    private DownloadService.DownloadBinder binder;

    public UpdateDownloader(Context context, HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig,
        UpdateConfig updateConfig, IUpdateVersionFailureListener failureListener,
        IUpdateVersionInstall updateVersionInstall) {
        this.context = context;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;
        this.updateConfig = updateConfig;
        this.failureListener = failureListener;
        this.updateVersionInstall = updateVersionInstall;
    }

    @Override
    public void startDownload(UpdateConfig config, DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback) {
        DownloadService.bind(context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (DownloadService.DownloadBinder) service;
                // The binder gets the config passed to this call, while the ApkDownloader is built
                // with the config given to the constructor.
                binder.start(downloadInfo, config, callback,
                    new ApkDownloader(httpClientConfig, bridgeConfig, updateConfig, failureListener),
                    updateVersionInstall, failureListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder = null;
            }
        });
    }

    @Override
    public void runInBackground() {
        if (binder != null) {
            binder.showNotification();
        }
    }

    @Override
    public void cancel() {
        if (binder != null) {
            // The download is stopped through the binder first; clearing the binder afterwards
            // makes a later runInBackground do nothing.
            binder.stop("cancel");
            binder = null;
        }
        // Unbinding runs even when no binder ever connected.
        DownloadService.unBind();
    }
}

/*
 * Declares starting a package download that reports through a callback, moving it to the
 * background, and cancelling it.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

/** 下载新版本 */
public interface IUpdateVersionDownload {
    void startDownload(UpdateConfig updateConfig, DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback);

    void runInBackground();

    void cancel();
}

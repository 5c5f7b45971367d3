package com.huawei.hiresearch.update.proxy.callbacks;

import java.io.File;

/** Follows the download of a new version */
public interface DownloadUpdateVersionCallback {
    void onStart();

    void onProgress(long progress, long total);

    /**
     * @return true when the downloaded file is to be installed now
     */
    boolean onCompleted(File file);

    void onError(Throwable e);
}

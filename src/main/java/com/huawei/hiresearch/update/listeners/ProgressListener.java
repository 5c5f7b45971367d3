/*
 * Receives progress snapshots of a transfer and its failure, tagged with the transfer id.
 */
package com.huawei.hiresearch.update.listeners;

import com.huawei.hiresearch.update.model.bean.ProgressInfo;

/** 上传/下载进度监听 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}

/*
 * A single callback receives each upload progress update as a status object.
 */
package com.huawei.hiresearch.bridge.adapter;

/**
 * 文件上传进度监听
 */
public interface UploadProgressListener {
    void onProgress(UploadProgressStatus status);
}

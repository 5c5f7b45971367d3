/*
 * Callbacks for one binary file upload: BinaryProgressStatus updates while compressing and
 * uploading, and the compressed file's result between the two phases.
 */
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;

/**
 * 二进制文件上传进度监听: compression progress, the compressed result, then upload progress
 */
public interface OnBinaryUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onCompressComplete(BinaryCompressResultInfo result);

    void onUploadProgress(BinaryProgressStatus status);
}

/*
 * Callbacks for one metadata upload: BinaryProgressStatus updates while compressing and uploading,
 * and the MetadataCompressResultInfo between the two phases.
 */
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;

/**
 * 元数据上传进度监听: compression progress, the compressed result, then upload progress
 */
public interface OnMetadataUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onCompressComplete(MetadataCompressResultInfo result);

    void onUploadProgress(BinaryProgressStatus status);
}

/*
 * Callbacks for uploading a metadata record with attachment fields. They report compression
 * progress, each field's compressed result and all the results together, then each field's
 * finished upload and the overall upload progress. No callback returns a value.
 */
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

/**
 * 带附件的元数据上传进度监听: each attachment field is compressed and uploaded, then the metadata
 */
public interface OnAttatchmentUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onFieldCompressComplete(AttatchmentCompressResult result);

    void onCompressComplete(AttatchmentCompressResults results);

    void onFieldUploadComplete(AttatchmentFieldLocalInfo fieldInfo);

    void onUploadProgress(BinaryProgressStatus status);
}

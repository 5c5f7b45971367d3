/*
 * Metadata for a binary file upload. The table name and version are passed to the parent; the
 * upload id and object key stay null until they are set after the upload.
 */
package com.huawei.hiresearch.common.model.metadata;

/**
 * 二进制文件上传的元数据：表名、表版本，以及上传后回填的上传id和对象存储key。
 */
public class BinaryMetadata extends HiResearchMetadataInfo {
    private String uploadId;

    private String objectKey;

    public BinaryMetadata(String name, String version) {
        super(name, version);
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}

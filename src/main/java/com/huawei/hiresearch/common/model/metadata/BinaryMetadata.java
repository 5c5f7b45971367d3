package com.huawei.hiresearch.common.model.metadata;

/**
 * 二进制文件上传的元数据：表名、表版本，以及上传后回填的上传id和对象存储key。
 */
public class BinaryMetadata {
    private String name;

    private String version;

    private String uploadId;

    private String objectKey;

    public BinaryMetadata(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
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

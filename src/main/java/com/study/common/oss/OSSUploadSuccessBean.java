package com.study.common.oss;

/**
 * A finished upload: the bucket it went to and the stored object's key (its path on the server).
 */
public class OSSUploadSuccessBean {

    private final String bucketName;

    private final String objectKey;

    public OSSUploadSuccessBean(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }
}

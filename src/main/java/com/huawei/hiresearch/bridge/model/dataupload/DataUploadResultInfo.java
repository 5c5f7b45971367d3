/*
 * Records the outcome of a file upload: the target bucket, object key and cloud type, the local
 * file path, the upload and request ids, and an integer status code. It has no Gson annotations,
 * so any JSON mapping uses the field names as written.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/** 封装文件上传结果信息的实体Bean. */
public class DataUploadResultInfo {
    private String uploadId;
    private String requestId;
    private String bucketName;
    private String filePath;
    /**
     * Defaults to 0 with the no-argument constructor; no range of codes is enforced here.
     */
    private int statusCode;
    private String objectKey;
    /**
     * Free-form string; StorageInfo defines the constants HW_YUN and L_YUN that such a value can
     * be compared with.
     */
    private String cloudType;
    
    public DataUploadResultInfo() {}
    
    /**
     * Parameter order differs from field order: bucket, object key, cloud type, file path, upload
     * id, request id, status code; swapping two of the six String arguments still compiles, so
     * match them by position with care.
     */
    public DataUploadResultInfo(
            String bucketName,
            String objectKey,
            String cloudType,
            String filePath,
            String uploadId,
            String requestId,
            int statusCode) {
        this.uploadId = uploadId;
        this.requestId = requestId;
        this.bucketName = bucketName;
        this.filePath = filePath;
        this.statusCode = statusCode;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
    }
    
    public int getStatusCode() {
        return statusCode;
    }
    
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    
    public String getBucketName() {
        return bucketName;
    }
    
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    
    public String getObjectKey() {
        return objectKey;
    }
    
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public String getCloudType() {
        return cloudType;
    }
    
    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    
    public String getUploadId() {
        return uploadId;
    }
    
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
    
    public String getRequestId() {
        return requestId;
    }
}

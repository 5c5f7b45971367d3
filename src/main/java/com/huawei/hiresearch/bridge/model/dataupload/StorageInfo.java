/*
 * Gson-mapped description of where an upload is stored: cloud type, object key and bucket name.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

public class StorageInfo {
    /**
     * Known cloudType values; the field is a free string, so nothing here rejects other values.
     */
    public static final String HW_YUN = "hwyun";
    public static final String L_YUN = "aliyun";

    @SerializedName("cloudType")
    private String cloudType;
    @SerializedName("objectKey")
    private String objectKey;
    @SerializedName("bucketName")
    private String bucketName;
    
    public StorageInfo() {}
    
    /**
     * Argument order is cloud type, object key, bucket name, unlike DataUploadResultInfo's
     * constructor, which starts with bucket name.
     */
    public StorageInfo(String cloudType, String objectKey, String bucketName) {
        this.cloudType = cloudType;
        this.objectKey = objectKey;
        this.bucketName = bucketName;
    }
    
    public String getCloudType() {
        return cloudType;
    }
    
    public String getObjectKey() {
        return objectKey;
    }
    
    public String getBucketName() {
        return bucketName;
    }
    
    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }
    
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}

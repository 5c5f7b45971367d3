package com.huawei.hiresearch.bridge.adapter;

/**
 * Upload progress status
 */
public class UploadProgressStatus {
    /**
     * Default maximum progress value
     */
    public static final int MAX_DEFAULT = 1000;

    /**
     * Same value as the metadata upload id, so a listener can tell progress of different uploads
     * apart.
     */
    private String uploadId;

    private String uploadBucketName;

    private String uploadObjectKey;

    private String uploadCloudType;

    /**
     * Local path of the file being uploaded, as given in the upload metadata.
     */
    private String uploadFlePath;

    /**
     * Progress on the scale 0..maxValue. The OBS adapter sends the transfer percentage times ten,
     * so 37% becomes 370. It is not checked against maxValue.
     */
    private int currentValue;

    /**
     * The OBS adapter always passes MAX_DEFAULT, so there 1000 means the upload is complete.
     */
    private int maxValue;

    /**
     * Constructor
     */
    public UploadProgressStatus() {

    }

    /**
     * Constructor
     *
     * @param uploadId         Upload task id
     * @param uploadBucketName Upload bucket name
     * @param uploadObjectKey  Upload objectkey
     * @param uploadCloudType  Upload cloudType
     * @param uploadFlePath    Upload FilePath
     * @param currentValue     currentValue
     * @param maxValue         maxValue
     */
    public UploadProgressStatus(String uploadId, String uploadBucketName, String uploadObjectKey, String uploadCloudType, String uploadFlePath, int currentValue, int maxValue) {
        // No argument is checked. Nulls and out-of-range values are kept as given.
        this.uploadId = uploadId;
        this.uploadBucketName = uploadBucketName;
        this.uploadObjectKey = uploadObjectKey;
        this.uploadCloudType = uploadCloudType;
        this.uploadFlePath = uploadFlePath;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    /**
     * Gets the upload bucket name
     *
     * @return String
     */
    public String getBucketName() {
        return uploadBucketName;
    }

    /**
     * Gets the upload object key
     *
     * @return String
     */
    public String getObjectKey() {
        return uploadObjectKey;
    }

    /**
     * Gets the upload cloud type
     *
     * @return String
     */
    public String getCloudType() {
        return uploadCloudType;
    }

    /**
     * Gets the upload file path
     *
     * @return String
     */
    public String getFilePath() {
        return uploadFlePath;
    }

    /**
     * Gets the upload task id
     *
     * @return String
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * Sets the upload bucket name
     *
     * @param bucketName Upload bucket name
     */
    public void setBucketName(String bucketName) {
        this.uploadBucketName = bucketName;
    }

    /**
     * Sets the upload object key
     *
     * @param objectKey Upload objectkey
     */
    public void setObjectKey(String objectKey) {
        this.uploadObjectKey = objectKey;
    }

    /**
     * Sets the upload cloud type
     *
     * @param cloudType Upload cloudType
     */
    public void setCloudType(String cloudType) {
        this.uploadCloudType = cloudType;
    }

    /**
     * Sets the upload file path
     *
     * @param filePath Upload FilePath
     */
    public void setFilePath(String filePath) {
        this.uploadFlePath = filePath;
    }

    /**
     * Sets the upload task id
     *
     * @param uploadId Upload task id
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * Gets the maximum progress value
     *
     * @return int
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Gets the current progress value
     *
     * @return int
     */
    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Sets the maximum progress value
     *
     * @param maxValue Upload maxValue
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Sets the current progress value
     *
     * @param currentValue Upload currentValue
     */
    public void setCurrentValue(int currentValue) {
        // Setters change this object in place, so anyone holding a reference sees later changes.
        this.currentValue = currentValue;
    }
}

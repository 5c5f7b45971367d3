/*
 * Gson-mapped outcome reported for an upload: the id actually assigned plus a result code and
 * message, all strings. The one-argument constructor sets only the id, leaving code and message
 * null until a setter or deserialization fills them.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

public class RealUploadedInfo {
    @SerializedName("realUploadId")
    private String realUploadId;
    /**
     * A string rather than an int like DataUploadResultInfo's status code, so compare it as text.
     */
    @SerializedName("uploadResultCode")
    private String uploadResultCode;
    @SerializedName("uploadResultMessage")
    private String uploadResultMessage;
    
    public RealUploadedInfo() {}
    
    public RealUploadedInfo(String realUploadId) {
        this.realUploadId = realUploadId;
    }
    
    public RealUploadedInfo(
            String realUploadId, String uploadResultCode, String uploadResultMessage) {
        this.realUploadId = realUploadId;
        this.uploadResultCode = uploadResultCode;
        this.uploadResultMessage = uploadResultMessage;
    }
    
    public String getRealUploadId() {
        return realUploadId;
    }
    
    public void setRealUploadId(String realUploadId) {
        this.realUploadId = realUploadId;
    }
    
    public String getUploadResultCode() {
        return uploadResultCode;
    }
    
    public String getUploadResultMessage() {
        return uploadResultMessage;
    }
    
    public void setUploadResultCode(String uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }
    
    public void setUploadResultMessage(String uploadResultMessage) {
        this.uploadResultMessage = uploadResultMessage;
    }
}

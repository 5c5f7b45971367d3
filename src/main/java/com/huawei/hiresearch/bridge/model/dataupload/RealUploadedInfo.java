package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.a.c_2;

public class RealUploadedInfo {
    @c_2(a = "realUploadId")
    private String realUploadId;
    /**
     * The result code is a string, not a number, so compare it with equals.
     */
    @c_2(a = "uploadResultCode")
    private String uploadResultCode;
    @c_2(a = "uploadResultMessage")
    private String uploadResultMessage;
    
    public RealUploadedInfo() {}
    
    /**
     * Leaves the result code and message null. Use the three-argument form when a result is known.
     */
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

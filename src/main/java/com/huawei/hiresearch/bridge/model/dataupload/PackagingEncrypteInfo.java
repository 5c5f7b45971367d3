package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.a.c_2;

/**
 * Ties an upload id to the encrypted secret and IV used when packaging it.
 */
public class PackagingEncrypteInfo {
    @c_2(a = "uploadId")
    private String uploadId;
    @c_2(a = "encryptedSecert")
    private EncryptedSecertInfo encryptedSecert;
    /**
     * Separate from the ivParameter inside encryptedSecert. The two are set independently, and
     * nothing here keeps them equal.
     */
    @c_2(a = "ivParameter")
    private String ivParameter;
    
    public PackagingEncrypteInfo() {}
    
    public PackagingEncrypteInfo(
            String uploadId,
            EncryptedSecertInfo encryptedSecert,
            String ivParameter) {
        this.uploadId = uploadId;
        this.encryptedSecert = encryptedSecert;
        this.ivParameter = ivParameter;
    }
    
    public String getUploadId() {
        return uploadId;
    }
    
    public EncryptedSecertInfo getEncryptedSecert() {
        return encryptedSecert;
    }
    
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
    
    public void setEncryptedSecert(EncryptedSecertInfo encryptedSecert) {
        this.encryptedSecert = encryptedSecert;
    }
    
    public String getIvParameter() {
        return ivParameter;
    }
    
    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }
}

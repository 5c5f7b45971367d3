/*
 * Gson-mapped packaging details for one upload: its upload id, an EncryptedSecertInfo and a
 * separate IV string. BinaryCompressResultInfo and MetadataCompressResultInfo each carry one of
 * these.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

public class PackagingEncrypteInfo {
    @SerializedName("uploadId")
    private String uploadId;
    /**
     * The JSON key is spelled encryptedSecert; changing it means Gson no longer matches this field
     * to payloads that use that spelling.
     */
    @SerializedName("encryptedSecert")
    private EncryptedSecertInfo encryptedSecert;
    /**
     * Stored apart from the IV inside encryptedSecert; nothing here keeps the two equal.
     */
    @SerializedName("ivParameter")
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

/*
 * Gson-mapped bundle of upload access details: an endpoint, an access key id, a key secret carried
 * in encrypted form as an EncryptedSecertInfo, a security token and an expiry kept as a raw
 * string. It sits inside DataUploadAssumedInfo next to a StorageInfo. The no-argument constructor
 * lets Gson build the object and fill fields by their serialized names, while the full constructor
 * sets all five at once.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

public class AssumedInfo {
    @SerializedName("endpoint")
    private String endpoint;
    @SerializedName("accessKeyId")
    private String accessKeyId;
    /**
     * The secret is held only as ciphertext with its own IV, and nothing in this class decrypts
     * it.
     */
    @SerializedName("encryptedKeySecret")
    private EncryptedSecertInfo encryptedKeySecret;
    @SerializedName("securityToken")
    private String securityToken;
    /**
     * Expiry stays a string; no parsing or format check happens here.
     */
    @SerializedName("expires")
    private String expires;
    
    public AssumedInfo() {}
    
    public AssumedInfo(
            String endpoint,
            String accessKeyId,
            EncryptedSecertInfo encryptedKeySecret,
            String securityToken,
            String expires) {
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.encryptedKeySecret = encryptedKeySecret;
        this.securityToken = securityToken;
        this.expires = expires;
    }
    
    public String getEndpoint() {
        return endpoint;
    }
    
    public String getAccessKeyId() {
        return accessKeyId;
    }
    
    public EncryptedSecertInfo getEncryptedKeySecret() {
        return encryptedKeySecret;
    }
    
    public String getSecurityToken() {
        return securityToken;
    }
    
    public String getExpires() {
        return expires;
    }
    
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
    
    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }
    
    public void setEncryptedKeySecret(EncryptedSecertInfo encryptedKeySecret) {
        this.encryptedKeySecret = encryptedKeySecret;
    }
    
    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
    
    public void setExpires(String expires) {
        this.expires = expires;
    }
}

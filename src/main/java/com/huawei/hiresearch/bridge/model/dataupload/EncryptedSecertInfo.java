/*
 * Gson-mapped pair of an encrypted secret and the initialization vector used with it, both strings
 * under the keys encryptedSecret and ivParameter.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

public class EncryptedSecertInfo {
    @SerializedName("encryptedSecret")
    private String encryptedSecret;
    /**
     * Must stay with its matching ciphertext; pairing the secret with a different IV will not give
     * back the right plaintext.
     */
    @SerializedName("ivParameter")
    private String ivParameter;
    
    public EncryptedSecertInfo() {}
    
    public EncryptedSecertInfo(String encryptedSecret, String ivParameter) {
        this.encryptedSecret = encryptedSecret;
        this.ivParameter = ivParameter;
    }
    
    public String getEncryptedSecret() {
        return encryptedSecret;
    }
    
    public String getIvParameter() {
        return ivParameter;
    }
    
    public void setEncryptedSecret(String encryptedSecret) {
        this.encryptedSecret = encryptedSecret;
    }
    
    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }
}

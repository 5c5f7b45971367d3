/*
 * Holds one set of temporary OSS credentials: an access key id, a secret, a security token and an
 * expiration string, plus an int status code. The fields start with capital letters while the
 * setter parameters start with lowercase ones, so each setter can assign its field directly
 * without this.
 */
package com.elranor.heartstudy.model.bean.response;

public class OSSResponseBean {

    private int StatusCode;
    private String AccessKeyId; //OSS临时AK
    private String AccessKeySecret; //OSS临时AS
    private String SecurityToken; //OSS临时Token
    /**
     * Kept as raw text; nothing in this class parses it or compares it with the current time.
     */
    private String Expiration; //OSS临时有效时间

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }
}

package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for a signed-in HMS account (no Maven Central artifact).
 */
public class SignInHuaweiId {
    private final String openId;
    private final String uid;
    private final String displayName;
    private final String accessToken;
    private final String serverAuthCode;

    public SignInHuaweiId(String openId, String uid, String displayName, String accessToken, String serverAuthCode) {
        this.openId = openId;
        this.uid = uid;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    /**
     * These four getters return fixed values whatever account is built: null for the photo URL, 0
     * for the status, -1 for the gender and null for the country code.
     */
    public String getPhotoUrl() {
        return null;
    }

    public int getStatus() {
        return 0;
    }

    /**
     * -1: not given.
     */
    public int getGender() {
        return -1;
    }

    public String getServiceCountryCode() {
        return null;
    }
}

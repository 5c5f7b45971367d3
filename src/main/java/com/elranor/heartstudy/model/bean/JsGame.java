package com.elranor.heartstudy.model.bean;

/**
 * What the game page asks for through getNecessaryInfo, sent as JSON.
 */
public class JsGame {
    private String id;
    private String token;
    private String userCode;
    private String appVersion;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}

/*
 * Holds an auth code and a rebind flag, both supplied together when the object is created; each
 * can later be read or replaced.
 */
package com.elranor.heartstudy.model.bean.response;

public class BindAccountBean {

    private String authCode;
    private boolean rebind;

    /**
     * This is the only constructor, so every instance gets both values at creation; authCode is
     * stored without any check, so it may be null.
     */
    public BindAccountBean(String authCode, boolean rebind) {
        this.authCode = authCode;
        this.rebind = rebind;
    }

    public boolean isRebind() {
        return rebind;
    }

    public void setRebind(boolean rebind) {
        this.rebind = rebind;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}

/*
 * Holds a single auth code string, exposed through a plain getter and setter.
 */
package com.elranor.heartstudy.model.bean;

public class AuthCodeBean {
    String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}

/*
 * Holds an account and password fixed at construction, with no accessors.
 */
package com.elranor.heartstudy.model.bean.request;

public class LoginRequestBean {
    private String account;
    private String password;

    public LoginRequestBean(String account, String password) {
        this.account = account;
        this.password = password;
    }
}

/*
 * Holds an account, password and code, all fixed at construction, with no accessors to read them
 * back.
 */
package com.elranor.heartstudy.model.bean.request;

public class RegistRequestBean {
    private String account;
    private String password;
    private String code;

    public RegistRequestBean(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
    }
}

/*
 * Holds a phone number, a password and a code, all set once in the constructor.
 */
package com.elranor.heartstudy.model.bean.request;

public class ResetPwdRequestBean {
    private String phone;
    private String password;
    private String code;

    public ResetPwdRequestBean(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}

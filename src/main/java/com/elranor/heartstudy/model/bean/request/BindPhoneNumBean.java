/*
 * Carries a phone number and its verification code. They are set only through setters and cannot
 * be read back.
 */
package com.elranor.heartstudy.model.bean.request;

public class BindPhoneNumBean {
    private String phoneNum;
    private String verificationCode;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}

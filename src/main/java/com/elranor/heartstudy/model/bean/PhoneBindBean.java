/*
 * A plain mutable holder for an account id, a phone number and a verification code used in phone
 * binding. There are no checks, and all three fields are null until they are set.
 */
package com.elranor.heartstudy.model.bean;

public class PhoneBindBean {

    private String huaweiId;
    private String number;
    private String verificationcode;

    public String getHuaweiId() {
        return huaweiId;
    }

    public void setHuaweiId(String huaweiId) {
        this.huaweiId = huaweiId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVerificationcode() {
        return verificationcode;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }
}

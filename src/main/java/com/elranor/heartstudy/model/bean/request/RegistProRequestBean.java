/*
 * Gathers profile fields (app name, birth date, height, body weight, sex, province, city and
 * signature), each set through its own setter with no getters. Birth date, height and body weight
 * are strings, so this class checks no format or unit.
 */
package com.elranor.heartstudy.model.bean.request;

public class RegistProRequestBean {
    private String appName;
    private String birthDate;
    private String height;
    private String bodyweight;
    /**
     * An int code that defaults to 0 if setSex is never called.
     */
    private int sex;
    private String province;
    private String city;
    private String signature;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setBodyweight(String bodyweight) {
        this.bodyweight = bodyweight;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

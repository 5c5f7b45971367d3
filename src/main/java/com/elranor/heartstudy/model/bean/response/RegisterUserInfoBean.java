/*
 * Holds the birth date as a string and sex as an int for saveCommonInfo; unset fields stay null
 * and 0.
 */
package com.elranor.heartstudy.model.bean.response;

public class RegisterUserInfoBean {
    private String birthDate;
    private int sex;

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}

/*
 * Adds a mafaId string to RegisterUserInfoBean; toString combines it with the inherited birth date
 * and sex, which it reads through getBirthDate and getSex.
 */
package com.elranor.heartstudy.model.bean.response;

public class MafaIdBean extends RegisterUserInfoBean {

    private String mafaId;

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    @Override
    public String toString() {
        return "{" +
                "mafaId=" + mafaId +
                ", birthDate='" + getBirthDate() + '\'' +
                ", sex=" + getSex() +
                '}';
    }
}

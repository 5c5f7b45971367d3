/*
 * Holds the reply to joining the project: a mafaId string and a registration time. Both are kept
 * as plain strings with no parsing or checks.
 */
package com.study.heart.model.bean.response;

/**
 * 加入项目
 */

public class JoinProjectResponse {
    private String mafaId;

    private String registerTime;

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}

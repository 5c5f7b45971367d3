/*
 * Holds the reply to a project membership check: a joined flag plus the mafaId and registration
 * time strings, all stored as given.
 */
package com.study.heart.model.bean.response;

/**
 * 检查是否加入项目
 */

public class ProjectCheckResponse {
    /**
     * False until set, so an object that was never filled in reads as not joined.
     */
    private boolean joinedStudy;
    private String mafaId;
    private String registerTime;

    // 是否已加入
    public boolean isJoinedStudy() {
        return joinedStudy;
    }

    public void setJoinedStudy(boolean joinedStudy) {
        this.joinedStudy = joinedStudy;
    }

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

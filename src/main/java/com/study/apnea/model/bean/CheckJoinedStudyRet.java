package com.study.apnea.model.bean;

/**
 * Answer to whether the user has joined the sleep apnea study and when they registered;
 * joinedStudy is false and registerTime null until set.
 */
public class CheckJoinedStudyRet {
    private boolean joinedStudy;// 用户是否参加了睡眠呼吸暂停研究
    private String registerTime;// 注册时间， 参与研究时间

    public boolean isJoinedStudy() {
        return joinedStudy;
    }

    public void setJoinedStudy(boolean joinedStudy) {
        this.joinedStudy = joinedStudy;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}

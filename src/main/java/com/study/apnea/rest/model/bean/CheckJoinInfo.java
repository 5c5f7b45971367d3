/*
 * Records whether the user has joined the study, plus a registerTime string. The no-arg
 * constructor leaves joinedStudy false, and the one-arg constructor sets only the flag, so
 * registerTime stays null until its setter runs.
 */
package com.study.apnea.rest.model.bean;

public class CheckJoinInfo {
    private boolean joinedStudy;
    private String registerTime;

    public CheckJoinInfo() {
    }

    public CheckJoinInfo(boolean joinedStudy) {
        this.joinedStudy = joinedStudy;
    }

    public boolean isJoinedStudy() {
        return joinedStudy;
    }

    public void setJoinedStudy(boolean joinedStudy) {
        this.joinedStudy = joinedStudy;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}

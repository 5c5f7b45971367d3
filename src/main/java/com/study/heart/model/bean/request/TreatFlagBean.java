/*
 * Holds an int flag, a startDay string and a byte, each stored and returned as given, with no
 * parsing or checks.
 */
package com.study.heart.model.bean.request;

public class TreatFlagBean {
    private int flag;
    /**
     * Kept as a raw String; no date format is checked or parsed here.
     */
    private String startDay;
    private byte prematureStaus;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public byte getPrematureStaus() {
        return prematureStaus;
    }

    public void setPrematureStaus(byte prematureStaus) {
        this.prematureStaus = prematureStaus;
    }
}

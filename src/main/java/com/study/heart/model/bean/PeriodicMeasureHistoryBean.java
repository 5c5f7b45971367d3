/*
 * Per-day history record of periodic measurements, holding an average heart rate and several event
 * and heartbeat counts. The fields are package-private, so code in the same package can set them
 * directly without the setters. No value here is derived from another: allAbnormalCount, for
 * instance, is not computed from atriCount or premCount but stored as given.
 */
package com.study.heart.model.bean;

/**
 * No constructor is declared, so a new instance has a null day and every count at 0; nothing
 * checks that counts are non-negative.
 */
public class PeriodicMeasureHistoryBean {

    /**
     * 日期
     */
    String day;

    /**
     * 平均心率
     */
    int averagerHr;

    /**
     * 房颤
     */
    int atriCount;

    /**
     * 波动心率
     */
    int highLowCount;

    /**
     * 早搏
     */
    int premCount;

    /**
     * 异常数
     */
    int abnormalCount;

    /**
     * This field carries no description of its own and is only stored and returned through
     * getCount and setCount.
     */
    int count;

    /**
     * 心跳总数
     */
    int allHeartBeat;

    /**
     * 早搏心跳数
     */
    int premHeartBeat;
    /**
     * 房颤嫌疑数
     */
    int suspectFcCount;
    /**
     * 所有项检测的异常发生数
     */
    int allAbnormalCount;
    /**
     * 所有项检测的正常发生数
     */
    int allNormalCount;


    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getAtriCount() {
        return atriCount;
    }

    public void setAtriCount(int atriCount) {
        this.atriCount = atriCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The misspelled averagerHr is used consistently in the field and both accessors, so renaming
     * one part alone breaks the pairing.
     */
    public int getAveragerHr() {
        return averagerHr;
    }

    public void setAveragerHr(int averagerHr) {
        this.averagerHr = averagerHr;
    }

    public int getHighLowCount() {
        return highLowCount;
    }

    public void setHighLowCount(int highLowCount) {
        this.highLowCount = highLowCount;
    }

    public int getPremCount() {
        return premCount;
    }

    public void setPremCount(int premCount) {
        this.premCount = premCount;
    }

    public int getAllHeartBeat() {
        return allHeartBeat;
    }

    public void setAllHeartBeat(int allHeartBeat) {
        this.allHeartBeat = allHeartBeat;
    }

    public int getPremHeartBeat() {
        return premHeartBeat;
    }

    public void setPremHeartBeat(int premHeartBeat) {
        this.premHeartBeat = premHeartBeat;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public int getSuspectFcCount() {
        return suspectFcCount;
    }

    public void setSuspectFcCount(int suspectFcCount) {
        this.suspectFcCount = suspectFcCount;
    }

    public int getAllAbnormalCount() {
        return allAbnormalCount;
    }

    public void setAllAbnormalCount(int allAbnormalCount) {
        this.allAbnormalCount = allAbnormalCount;
    }

    public int getAllNormalCount() {
        return allNormalCount;
    }

    public void setAllNormalCount(int allNormalCount) {
        this.allNormalCount = allNormalCount;
    }
}

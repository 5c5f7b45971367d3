/*
 * Holds fifteen integer counters and nothing else but their getters and setters. Every counter
 * starts at 0, and each setter accepts any int value, negatives included, without checks.
 */
package com.study.heart.model.bean;

public class RRHistoryBean {
    /**
     * Nine heartbeat counts form a three-by-three grid. The prefix (af, prem, normal) picks the
     * group and the suffix (All, Abnormal, Prem) picks the count within it, so
     * premAbnormalHeartBeat is the Abnormal count of the prem group. Nothing here ties the three
     * counts of a group together, so a caller that needs Abnormal and Prem to stay at or below All
     * must enforce that itself.
     */
    private int afAllHeartBeat;
    private int afAbnormalHeartBeat;
    private int afPremHeartBeat;
    private int premAllHeartBeat;
    private int premAbnormalHeartBeat;
    private int premPremHeartBeat;
    private int normalAllHeartBeat;
    private int normalAbnormalHeartBeat;
    private int normalPremHeartBeat;

    /**
     * Six further counters sit apart from the heartbeat grid: valid, af and prem each have an
     * Active and a Period count. Their accessors come first in the class, ahead of the heartbeat
     * accessors, even though these fields are declared after them.
     */
    private int validActiveCount;
    private int afActiveCount;
    private int validPeriodCount;
    private int afPeriodCount;
    private int premActiveCount;
    private int premPeriodCount;

    public int getValidActiveCount() {
        return validActiveCount;
    }

    public void setValidActiveCount(int validActiveCount) {
        this.validActiveCount = validActiveCount;
    }

    public int getAfActiveCount() {
        return afActiveCount;
    }

    public void setAfActiveCount(int afActiveCount) {
        this.afActiveCount = afActiveCount;
    }

    public int getValidPeriodCount() {
        return validPeriodCount;
    }

    public void setValidPeriodCount(int validPeriodCount) {
        this.validPeriodCount = validPeriodCount;
    }

    public int getAfPeriodCount() {
        return afPeriodCount;
    }

    public void setAfPeriodCount(int afPeriodCount) {
        this.afPeriodCount = afPeriodCount;
    }

    public int getPremActiveCount() {
        return premActiveCount;
    }

    public void setPremActiveCount(int premActiveCount) {
        this.premActiveCount = premActiveCount;
    }

    public int getPremPeriodCount() {
        return premPeriodCount;
    }

    public void setPremPeriodCount(int premPeriodCount) {
        this.premPeriodCount = premPeriodCount;
    }

    /**
     * The normal-group accessors sit between the counter accessors and the af and prem ones, so
     * accessor order does not follow field order; find members by name rather than position when
     * editing.
     */
    public int getNormalAllHeartBeat() {
        return normalAllHeartBeat;
    }

    public void setNormalAllHeartBeat(int normalAllHeartBeat) {
        this.normalAllHeartBeat = normalAllHeartBeat;
    }

    public int getNormalAbnormalHeartBeat() {
        return normalAbnormalHeartBeat;
    }

    public void setNormalAbnormalHeartBeat(int normalAbnormalHeartBeat) {
        this.normalAbnormalHeartBeat = normalAbnormalHeartBeat;
    }

    public int getNormalPremHeartBeat() {
        return normalPremHeartBeat;
    }

    public void setNormalPremHeartBeat(int normalPremHeartBeat) {
        this.normalPremHeartBeat = normalPremHeartBeat;
    }

    public int getAfAllHeartBeat() {
        return afAllHeartBeat;
    }

    public void setAfAllHeartBeat(int afAllHeartBeat) {
        this.afAllHeartBeat = afAllHeartBeat;
    }

    public int getAfAbnormalHeartBeat() {
        return afAbnormalHeartBeat;
    }

    public void setAfAbnormalHeartBeat(int afAbnormalHeartBeat) {
        this.afAbnormalHeartBeat = afAbnormalHeartBeat;
    }

    public int getAfPremHeartBeat() {
        return afPremHeartBeat;
    }

    public void setAfPremHeartBeat(int afPremHeartBeat) {
        this.afPremHeartBeat = afPremHeartBeat;
    }

    public int getPremAllHeartBeat() {
        return premAllHeartBeat;
    }

    public void setPremAllHeartBeat(int premAllHeartBeat) {
        this.premAllHeartBeat = premAllHeartBeat;
    }

    public int getPremAbnormalHeartBeat() {
        return premAbnormalHeartBeat;
    }

    public void setPremAbnormalHeartBeat(int premAbnormalHeartBeat) {
        this.premAbnormalHeartBeat = premAbnormalHeartBeat;
    }

    public int getPremPremHeartBeat() {
        return premPremHeartBeat;
    }

    public void setPremPremHeartBeat(int premPremHeartBeat) {
        this.premPremHeartBeat = premPremHeartBeat;
    }
}

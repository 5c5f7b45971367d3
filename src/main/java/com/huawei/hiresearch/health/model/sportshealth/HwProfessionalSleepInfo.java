/*
 * Carries one night's sleep record: the fall-asleep and wake-up times, a score, durations of the
 * sleep stages, counts and a text suggestion. It is a plain bean; each field binds to a fixed JSON
 * key for both fastjson and Gson, and no method computes, checks or relates one value to another.
 * A HwProfessionalSleepTotal wraps one instance of it together with a date and a generation time.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 睡眠信息
 *
 */
public class HwProfessionalSleepInfo {
    /**
     * Each key constant is shared by the fastjson and SerializedName annotations on one field, so one edit
     * keeps both in step.
     */
    private static final String FALLASLEEPTIME = "fallAsleepTime";

    private static final String WAKEUPTIME = "wakeupTime";

    private static final String SLEEPSCORE = "sleepScore";

    private static final String SLEEPLATENCY = "sleepLatency";

    private static final String GOBEDTIME = "goBedTime";

    private static final String VALIDDATA = "validData";

    private static final String SLEEPEFFICIENCY = "sleepEfficiency";

    /**
     * The constant's name differs from its text, and only the text reaches JSON, so the key stays
     * "lightSleepTime" whatever the constant is called.
     */
    private static final String LIGHTSLEPPTIME = "lightSleepTime";

    private static final String DEEPSLEEPTIME = "deepSleepTime";

    private static final String DREAMTIME = "dreamTime";

    private static final String AWAKETIME = "awakeTime";

    private static final String ALLSLEEPTIME = "allSleepTime";

    private static final String WAKEUPCNT = "wakeupCnt";

    private static final String DEEPSLEEPPART = "deepSleepPart";

    private static final String SNOREFREQ = "snoreFreq";

    private static final String DAYSLEEPTIME = "daySleepTime";

    private static final String SLEEPSUGGESTION = "sleepSuggestion";

    @JSONField(name = FALLASLEEPTIME)
    @SerializedName(FALLASLEEPTIME)
    private long fallAsleepTime;

    @JSONField(name = WAKEUPTIME)
    @SerializedName(WAKEUPTIME)
    private long wakeupTime;

    @JSONField(name = SLEEPSCORE)
    @SerializedName(SLEEPSCORE)
    private int sleepScore;

    @JSONField(name = SLEEPLATENCY)
    @SerializedName(SLEEPLATENCY)
    private int sleepLatency;

    @JSONField(name = GOBEDTIME)
    @SerializedName(GOBEDTIME)
    private int goBedTime;

    @JSONField(name = VALIDDATA)
    @SerializedName(VALIDDATA)
    private int validData;

    @JSONField(name = SLEEPEFFICIENCY)
    @SerializedName(SLEEPEFFICIENCY)
    private int sleepEfficiency;

    @JSONField(name = LIGHTSLEPPTIME)
    @SerializedName(LIGHTSLEPPTIME)
    private int lightSleepTime;

    @JSONField(name = DEEPSLEEPTIME)
    @SerializedName(DEEPSLEEPTIME)
    private int deepSleepTime;

    @JSONField(name = DREAMTIME)
    @SerializedName(DREAMTIME)
    private int dreamTime;

    @JSONField(name = AWAKETIME)
    @SerializedName(AWAKETIME)
    private int awakeTime;

    @JSONField(name = ALLSLEEPTIME)
    @SerializedName(ALLSLEEPTIME)
    private int allSleepTime;

    @JSONField(name = WAKEUPCNT)
    @SerializedName(WAKEUPCNT)
    private int wakeupCnt;

    @JSONField(name = DEEPSLEEPPART)
    @SerializedName(DEEPSLEEPPART)
    private int deepSleepPart;

    @JSONField(name = SNOREFREQ)
    @SerializedName(SNOREFREQ)
    private int snoreFreq;

    @JSONField(name = DAYSLEEPTIME)
    @SerializedName(DAYSLEEPTIME)
    private int daySleepTime;

    @JSONField(name = SLEEPSUGGESTION)
    @SerializedName(SLEEPSUGGESTION)
    private String sleepSuggestion;

    /**
     * The getters return fields unchanged, applying no unit or time-zone conversion.
     */
    public long getFallAsleepTime() {
        return fallAsleepTime;
    }

    public long getWakeupTime() {
        return wakeupTime;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public int getSleepLatency() {
        return sleepLatency;
    }

    public int getGoBedTime() {
        return goBedTime;
    }

    public int getValidData() {
        return validData;
    }

    public int getSleepEfficiency() {
        return sleepEfficiency;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public int getWakeupCnt() {
        return wakeupCnt;
    }

    public int getDeepSleepPart() {
        return deepSleepPart;
    }

    public int getSnoreFreq() {
        return snoreFreq;
    }

    public int getDaySleepTime() {
        return daySleepTime;
    }

    public String getSleepSuggestion() {
        return sleepSuggestion;
    }

    /**
     * The setters store values as given, with no range or ordering checks, for example nothing
     * requires wakeupTime to follow fallAsleepTime.
     */
    public void setFallAsleepTime(long fallAsleepTime) {
        this.fallAsleepTime = fallAsleepTime;
    }

    public void setWakeupTime(long wakeupTime) {
        this.wakeupTime = wakeupTime;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setSleepLatency(int sleepLatency) {
        this.sleepLatency = sleepLatency;
    }

    public void setGoBedTime(int goBedTime) {
        this.goBedTime = goBedTime;
    }

    public void setValidData(int validData) {
        this.validData = validData;
    }

    public void setSleepEfficiency(int sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setDreamTime(int dreamTime) {
        this.dreamTime = dreamTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public void setWakeupCnt(int wakeupCnt) {
        this.wakeupCnt = wakeupCnt;
    }

    public void setDeepSleepPart(int deepSleepPart) {
        this.deepSleepPart = deepSleepPart;
    }

    public void setSnoreFreq(int snoreFreq) {
        this.snoreFreq = snoreFreq;
    }

    public void setDaySleepTime(int daySleepTime) {
        this.daySleepTime = daySleepTime;
    }

    /**
     * Accepts null, which serializes as JSON null or is left out, depending on the library's null
     * settings.
     */
    public void setSleepSuggestion(String sleepSuggestion) {
        this.sleepSuggestion = sleepSuggestion;
    }
}

/*
 * Holds a detailed sleep record: start and end times as longs, and scores, stage durations, night
 * sleep time and the wake-up count as ints. Each field is tagged with a KitDataField id under one
 * KitDataSample id, and convert turns the record into the shared SleepData model. Unlike
 * InnerCommonSleepData it uses other ids, and it also carries sleep score, deep sleep score, dream
 * time and night sleep time. Values arrive through the setters, since only the implicit
 * no-argument constructor exists.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * Sleep data
 */
@KitDataSample(id = 10007)
public class InnerSleepData extends InnerDeviceBasicData implements Convertible {
    // Sleep start time
    @KitDataField(id = 44201, dataType = 2)
    private long sleepStartTime;

    // Sleep end time
    @KitDataField(id = 44202, dataType = 2)
    private long sleepEndTime;

    // sleep score
    @KitDataField(id = 44203, dataType = 1)
    private int sleepScore;

    // Shallow sleep duration
    @KitDataField(id = 44103, dataType = 1)
    private int lightSleep;

    // Deep sleep duration
    @KitDataField(id = 44102, dataType = 1)
    private int deepSleep;

    // Dream Time
    @KitDataField(id = 44101, dataType = 1)
    private int dreamTime;

    // Deep sleep score
    @KitDataField(id = 44106, dataType = 1)
    private int deepSleepScore;

    // Night sleep time
    @KitDataField(id = 44209, dataType = 1)
    private int nightSleepTime;

    // Total sleep time
    @KitDataField(id = 44105, dataType = 1)
    private int sleepTotalTime;

    // Number of Awakenings
    @KitDataField(id = 44107, dataType = 1)
    private int wakeUpTimes;

    /**
     * Sets the date from the base class data start time through DateUtil, then copies all ten of
     * the class's own values into SleepData. These are the end and start times, sleep score, deep
     * and light sleep, dream time, night sleep time, deep sleep score, wake-up count and total
     * sleep time. The start and end times come from this class's own fields, not the base class
     * window, so the date and the start time can refer to different moments.
     */
    @Override
    public SleepData convert() {
        SleepData sleepData = new SleepData();
        // Acquisition date
        sleepData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));

        // Sleep end time
        sleepData.setEndTime(getSleepEndTime());

        // Sleep start time
        sleepData.setStartTime(getSleepStartTime());

        // sleep score
        sleepData.setSleepScore(getSleepScore());

        // Deep sleep duration
        sleepData.setDeepSleep(getDeepSleep());

        // Shallow sleep duration
        sleepData.setLightSleep(getLightSleep());

        // Dream Time
        sleepData.setDreamTime(getDreamTime());

        // Night sleep length
        sleepData.setNightSleepTime(getNightSleepTime());

        // Deep sleep score
        sleepData.setDeepSleepScore(getDeepSleepScore());

        // Number of Awakenings
        sleepData.setWakeUpTimes(getWakeUpTimes());

        // Total sleep time
        sleepData.setSleepTotalTime(getSleepTotalTime());
        return sleepData;
    }

    /**
     * convert reads each value through these public getters, so a subclass that overrides one
     * changes the converted result.
     */
    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public void setDreamTime(int dreamTime) {
        this.dreamTime = dreamTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public void setDeepSleepScore(int deepSleepScore) {
        this.deepSleepScore = deepSleepScore;
    }

    public int getNightSleepTime() {
        return nightSleepTime;
    }

    public void setNightSleepTime(int nightSleepTime) {
        this.nightSleepTime = nightSleepTime;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }

    public void setWakeUpTimes(int wakeUpTimes) {
        this.wakeUpTimes = wakeUpTimes;
    }
}

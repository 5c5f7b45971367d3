/*
 * Holds a general sleep summary: start and end times as longs, and sleep durations and the wake-up
 * count as ints. It is tagged with KitDataSample and KitDataField ids, and convert turns it into
 * the shared SleepData model. It uses the same SleepData type as InnerSleepData but fills a
 * different set of its fields. Values arrive through the setters, since only the implicit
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
 * General sleep data
 */
@KitDataSample(id = 44000)
public class InnerCommonSleepData extends InnerDeviceBasicData implements Convertible {
    // Sleep start time
    @KitDataField(id = 44006, dataType = 2)
    private long sleepStartTime;

    // Sleep end time
    @KitDataField(id = 44007, dataType = 2)
    private long sleepEndTime;

    // Shallow sleep duration
    @KitDataField(id = 44002, dataType = 1)
    private int lightSleep;

    // Deep sleep duration
    @KitDataField(id = 44001, dataType = 1)
    private int deepSleep;

    // Wake duration
    @KitDataField(id = 44003, dataType = 1)
    private int wakeUpDuration;

    // Total sleep time
    @KitDataField(id = 44004, dataType = 1)
    private int sleepTotalTime;

    // Number of Awakenings
    @KitDataField(id = 44005, dataType = 1)
    private int wakeUpTimes;

    /**
     * Sets the date from the base class data start time through DateUtil. It then copies deep and
     * light sleep, total sleep time, wake-up count, and the sleep start and end times. The sleep
     * times come from this class's own fields, not the base class window, so the date and the
     * start time can refer to different moments.
     */
    @Override
    public SleepData convert() {
        SleepData sleepData = new SleepData();
        // Acquisition date
        sleepData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));

        // Deep sleep duration
        sleepData.setDeepSleep(getDeepSleep());

        // Shallow sleep duration
        sleepData.setLightSleep(getLightSleep());

        // Total sleep time
        sleepData.setSleepTotalTime(getSleepTotalTime());

        // Number of Awakenings
        sleepData.setWakeUpTimes(getWakeUpTimes());

        // Sleep start time
        sleepData.setStartTime(getSleepStartTime());

        // Sleep end time
        sleepData.setEndTime(getSleepEndTime());
        return sleepData;
    }

    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setWakeUpDuration(int wakeUpDuration) {
        this.wakeUpDuration = wakeUpDuration;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public void setWakeUpTimes(int wakeUpTimes) {
        this.wakeUpTimes = wakeUpTimes;
    }

    public int getWakeUpDuration() {
        return wakeUpDuration;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }
}

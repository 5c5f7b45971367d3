/*
 * Holds a heart rate summary (int maximum and minimum, and a float resting rate), tagged with
 * KitDataSample and KitDataField ids. convert turns it into the shared HeartRateData model.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * Heart Rate Data
 */
@KitDataSample(id = 10008)
public class InnerHeartRateData extends InnerDeviceBasicData implements Convertible {
    // Maximum heart rate
    @KitDataField(id = 46016, dataType = 1)
    private int maxHeartRate;

    // minimum heart rate
    @KitDataField(id = 46017, dataType = 1)
    private int minHeartRate;

    // resting heart rate
    @KitDataField(id = 46018, dataType = 4)
    private float restHeartRate;

    /**
     * Passes the three rates to the HeartRateData constructor in max, min, rest order, then sets
     * the date from the base class data start time through DateUtil. A rate that was never set
     * goes through as 0.
     */
    @Override
    public HeartRateData convert() {
        HeartRateData heartRateData = new HeartRateData(maxHeartRate, minHeartRate, restHeartRate);
        // Acquisition date
        heartRateData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        return heartRateData;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(float restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public float getRestHeartRate() {
        return restHeartRate;
    }
}

/*
 * Holds one day's maximum, minimum and resting heart rate and converts them into a single
 * DailyHeartRate record. The day comes from the inherited getDate(). convert parses it as yyyyMMdd
 * text to set the record time, and appends it to the prefix to form the unique id. The external id
 * is copied from the base class unchanged.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.health.DailyHeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;
import com.huawei.hiresearch.common.utli.DecimalFormatUtils;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时心率数据存储的JavaBean，按天存储
 *
 */
public class HeartRateData extends BaseData implements IMetadataConvertExt {
    /**
     * 最大心率
     */
    private int maxHeartRate;

    /**
     * 最小心率
     */
    private int minHeartRate;

    /**
     * 静息心率
     */
    private float restHeartRate;

    public HeartRateData() {
    }

    /**
     * Sets the three rates at once; the date and external id inherited from BaseData are not set
     * by this constructor.
     */
    public HeartRateData(int maxHeartRate, int minHeartRate, float restHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public float getRestHeartRate() {
        return restHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(float restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    @Override
    public List<DailyHeartRate> convert(String uniqueIdPrefix) {
        List<DailyHeartRate> dailyHeartRates = new ArrayList<>();
        DailyHeartRate heartRate = new DailyHeartRate();
        // The date is turned into text and parsed as eight digits of year, month and day.
        heartRate.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
        // The maximum and minimum are always written, even when they are zero.
        heartRate.setMaxHeartRate(HeartRateUnitValueFactory.newUnitValue(getMaxHeartRate()));
        heartRate.setMinHeartRate(HeartRateUnitValueFactory.newUnitValue(getMinHeartRate()));
        // A resting rate within 0.00001 of zero counts as absent, so the default 0 leaves the
        // field unset instead of writing 0. Any other value is rounded to one decimal place.
        if (Math.abs(getRestHeartRate()) > 0.00001) {
            heartRate.setRestHeartRate(HeartRateUnitValueFactory.newUnitValue(DecimalFormatUtils.getValueByDecimal(getRestHeartRate(), 1)));
        }
        heartRate.setExternalid(getExternalId());
        // TextUtils.isEmpty is true for both null and "", so the unique id is set only for a real
        // prefix. It is the prefix plus the date, giving one id per day per prefix.
        if (!TextUtils.isEmpty(uniqueIdPrefix)) {
            heartRate.setUniqueid(uniqueIdPrefix + getDate());
        }
        dailyHeartRates.add(heartRate);
        return dailyHeartRates;
    }
}

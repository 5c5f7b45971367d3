/*
 * Holds one day's maximum, minimum, mean and last blood-oxygen saturation and converts the day
 * into a single DailyBloodOxygenSaturation record. convert parses the inherited date as yyyyMMdd
 * for the record time and wraps the saturation values in PERCENT units. It copies the external id
 * and builds the unique id from the prefix and the date.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.health.DailyBloodOxygenSaturation;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.OxygenSaturationUnit;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Spo2血氧数据源
 *
 */
public class Spo2Data extends BaseData implements IMetadataConvertExt {
    /**
     * 最大血氧饱和度
     */
    private int maxSpo2;

    /**
     * 最小血氧饱和度
     */
    private int minSpo2;

    /**
     * 血氧饱和度平均值
     */
    private int meanSpo2;

    /**
     * 最后一次血氧值
     */
    private int lastSpo2;

    public Spo2Data() {
    }

    /**
     * Sets all four values at once; the date and external id from BaseData are left to their own
     * setters.
     */
    public Spo2Data(int maxSpo2, int minSpo2, int meanSpo2, int lastSpo2) {
        this.maxSpo2 = maxSpo2;
        this.minSpo2 = minSpo2;
        this.meanSpo2 = meanSpo2;
        this.lastSpo2 = lastSpo2;
    }

    public int getMaxSpo2() {
        return maxSpo2;
    }

    public int getMinSpo2() {
        return minSpo2;
    }

    public int getMeanSpo2() {
        return meanSpo2;
    }

    public int getLastSpo2() {
        return lastSpo2;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public void setMeanSpo2(int meanSpo2) {
        this.meanSpo2 = meanSpo2;
    }

    public void setLastSpo2(int lastSpo2) {
        this.lastSpo2 = lastSpo2;
    }

    @Override
    public List<DailyBloodOxygenSaturation> convert(String uniqueIdPrefix) {
        List<DailyBloodOxygenSaturation> spo2Datas = new ArrayList<>();
        DailyBloodOxygenSaturation spo2Data = new DailyBloodOxygenSaturation();
        // The date is turned into text and must read as yyyyMMdd for the record time to parse.
        spo2Data.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
        // Each value is wrapped with the PERCENT unit and written even when it is zero, unlike
        // HeartRateData, which skips a zero resting rate.
        spo2Data.setMaxOxygenSaturation(new UnitValue<>(getMaxSpo2(), OxygenSaturationUnit.PERCENT));
        spo2Data.setMinOxygenSaturation(new UnitValue<>(getMinSpo2(), OxygenSaturationUnit.PERCENT));
        spo2Data.setAvgOxygenSaturation(new UnitValue<>(getMeanSpo2(), OxygenSaturationUnit.PERCENT));
        spo2Data.setExternalid(getExternalId());
        // When the prefix is null or empty, no unique id is set; otherwise it is the prefix
        // followed by the date.
        if (!TextUtils.isEmpty(uniqueIdPrefix)) {
            spo2Data.setUniqueid(uniqueIdPrefix + getDate());
        }
        spo2Datas.add(spo2Data);
        return spo2Datas;
    }
}

/*
 * Holds one blood-pressure measurement and turns it into exactly one BloodPressure metadata
 * record. The constructor takes the three readings, and setTimeStamp supplies the time separately.
 * convert reads that time for the schema time frame, the record time and the unique id, so the
 * timestamp must be set before converting or zero is used in all three places.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.BloodPressure;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压数据，一次测量一条
 */
public class BloodPressureData extends BaseDeviceData implements IMetadataConvertExt {
    /**
     * 收缩压，单位mmHg
     */
    private int systolic;

    /**
     * 舒张压，单位mmHg
     */
    private int diastolic;

    /**
     * 脉搏
     */
    private int pulse;

    /**
     * 测量时间
     */
    private long timeStamp;

    /**
     * The timestamp is not set here and stays zero until setTimeStamp is called.
     */
    public BloodPressureData(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public List<BloodPressure> convert(String uniqueIdPrefix) {
        List<BloodPressure> list = new ArrayList<>();
        // Widens the systolic and diastolic integers to double and tags both as mmHg, so 120/80
        // becomes 120.0 and 80.0 mm of mercury. The measurement time is used as the time frame.
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodPressure =
            new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure.Builder(
                new BloodPressureUnitValue((double) getSystolic(), BloodPressureUnit.MM_OF_MERCURY),
                new BloodPressureUnitValue((double) getDiastolic(), BloodPressureUnit.MM_OF_MERCURY))
                .setTimeFrame(getTimeStamp())
                .build();
        // The pulse is boxed as an Integer and wrapped as a heart-rate value, whose unit is always
        // beats per minute.
        BloodPressure record = new BloodPressure(bloodPressure, new HeartRateUnitValue<>(getPulse()));
        record.setRecordtime(getTimeStamp());
        record.setExternalid(getExternalId());
        // One record per measurement: the id is the prefix followed by the measurement time.
        if (!TextUtils.isEmpty(uniqueIdPrefix)) {
            // With prefix "abc" and time 1000 the id is "abc1000". A null or empty prefix leaves
            // the id unset, and two readings taken at the same time with the same prefix get the
            // same id.
            record.setUniqueid(uniqueIdPrefix + getTimeStamp());
        }
        // The returned list always holds exactly this one record.
        list.add(record);
        return list;
    }
}

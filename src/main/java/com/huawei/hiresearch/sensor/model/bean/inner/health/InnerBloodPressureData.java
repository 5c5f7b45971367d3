/*
 * Holds one blood pressure reading (systolic, diastolic and pulse), tagged with KitDataSample and
 * KitDataField ids. convert turns it into the shared BloodPressureData model. The time values come
 * from the base class start time, and the device fields come from its device info.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

/**
 * Blood pressure data
 */
@KitDataSample(id = 10002)
public class InnerBloodPressureData extends InnerDeviceBasicData implements Convertible {
    // Systolic blood pressure
    @KitDataField(id = 2006, dataType = 1)
    private int systolic;

    // Diastolic blood pressure
    @KitDataField(id = 2007, dataType = 1)
    private int diastolic;

    // Pulse
    @KitDataField(id = 2018, dataType = 1)
    private int pulse;

    /**
     * Pulse is not taken here; it stays 0 until setPulse is called.
     */
    public InnerBloodPressureData(int systolic, int diastolic) {
        super();
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public InnerBloodPressureData() {
        super();
    }

    /**
     * Builds the result from the three readings. The data start time is used both as the timestamp
     * and, through DateUtil, as the date. Device model, name and unique code are copied only when
     * device info is set; otherwise they are left as BloodPressureData holds them.
     */
    @Override
    public BloodPressureData convert() {
        BloodPressureData bloodPressureData = new BloodPressureData(systolic, diastolic, this.pulse);
        bloodPressureData.setTimeStamp(getDataStartTime()); // timestamp
        // Acquisition date
        bloodPressureData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));

        // device information
        InnerDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            bloodPressureData.setDeviceModel(deviceInfo.getDeviceModel());
            bloodPressureData.setDeviceName(deviceInfo.getDeviceName());
            bloodPressureData.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
        }
        return bloodPressureData;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }
}

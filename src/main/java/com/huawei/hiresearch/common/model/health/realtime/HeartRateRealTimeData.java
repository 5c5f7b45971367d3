/*
 * Holds one real-time heart-rate sample and turns it into a HeartRate metadata record. fastjson
 * annotations map the JSON keys hr_info, hrsqi_info and time_info onto the rate, its
 * signal-to-noise value and its timestamp. convert builds a single-element list. In it, the record
 * time and the nested standard-field heart rate both take this sample's timestamp, and the
 * external id comes from the RealTimeBase parent. A unique id is formed only when a health code is
 * given.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;

import java.util.ArrayList;
import java.util.List;

public class HeartRateRealTimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * 心率
     */
    @JSONField(name = "hr_info")
    private int hr;

    /**
     * 信噪比
     */
    @JSONField(name = "hrsqi_info")
    private int sqi;

    /**
     * 心率生成时间
     */
    @JSONField(name = "time_info")
    private long timeStamp;

    /**
     * fastjson needs a no-argument constructor to create the object before filling fields from
     * JSON. Until then hr, sqi and timeStamp stay zero and the parent's type is not set.
     */
    public HeartRateRealTimeData() {

    }

    /**
     * Parameter order is type, sqi, timeStamp, hr, and type goes to RealTimeBase. Because sqi and
     * hr are both int, swapping them at a call site compiles without error.
     */
    public HeartRateRealTimeData(int type, int sqi, long timeStamp, int hr) {
        super(type);
        this.hr = hr;
        this.sqi = sqi;
        this.timeStamp = timeStamp;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getSqi() {
        return sqi;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns a new list holding exactly one HeartRate record for this sample. sqi is not copied
     * into it.
     */
    @Override
    public List<HeartRate> convert(String healthCode) {
        List<HeartRate> heartRateList = new ArrayList<>();
        HeartRate heartRate = new HeartRate();
        heartRate.setRecordtime(getTimeStamp());
        // The raw int rate is wrapped by the factory into a unit value. The standard-field record
        // built from it is stamped with the same timestamp used as the outer record time.
        HeartRateUnitValue heartRateUnitValue = HeartRateUnitValueFactory.newUnitValue(getHr());
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate hr = new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate.Builder(heartRateUnitValue).setTimeFrame(getTimeStamp()).build();
        heartRate.setHeartrate(hr);
        heartRate.setExternalid(this.getExternalId());
        // A null or empty health code leaves uniqueid unset. Otherwise it is the code followed by
        // the timestamp, e.g. "abc" and 1700 give "abc1700", so two samples with the same code and
        // timestamp get the same id.
        if (!TextUtils.isEmpty(healthCode)) {
            heartRate.setUniqueid(healthCode + getTimeStamp());
        }
        heartRateList.add(heartRate);
        return heartRateList;
    }
}

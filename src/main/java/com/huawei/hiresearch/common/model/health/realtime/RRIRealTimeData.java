/*
 * Holds one real-time RRI batch and converts it to a single RRI metadata record. fastjson maps the
 * keys rri_time, rri_intensity, rri_acc_state, rri_motion_state and rri_list onto the fields.
 * convert copies the batch timestamp to the record time and takes the external id from the
 * RealTimeBase parent. It builds a unique id from the health code when one is given. Each RRIData
 * entry becomes a standard-field RRI value stamped with that same batch timestamp. Intensity and
 * the two state fields are kept here but not copied into the converted record.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.metadata.health.RRI;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：RRI实时数据模型类
 * <p>
 */
public class RRIRealTimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * 数据时间戳
     */
    @JSONField(name = "rri_time")
    private long timeStamp;

    /**
     * 运动强度
     */
    @JSONField(name = "rri_intensity")
    private int intensity;

    /**
     * 运动状态
     */
    @JSONField(name = "rri_acc_state")
    private int rriAccState;

    /**
     * 运动状态
     */
    @JSONField(name = "rri_motion_state")
    private int rriMotionState;

    /**
     * RRI集合统计数据
     */
    @JSONField(name = "rri_list")
    private List<RRIData> rriList;

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getRriAccState() {
        return rriAccState;
    }

    public int getRriMotionState() {
        return rriMotionState;
    }

    public List<RRIData> getRriList() {
        return rriList;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setRriAccState(int rriAccState) {
        this.rriAccState = rriAccState;
    }

    public void setRriMotionState(int rriMotionState) {
        this.rriMotionState = rriMotionState;
    }

    public void setRriList(List<RRIData> rriList) {
        this.rriList = rriList;
    }

    /**
     * Always returns a one-element list. The record is added even when rriList is null, in which
     * case its RRI data is simply not set.
     */
    @Override
    public List<RRI> convert(String healthCode) {
        ArrayList<RRI> rriList = new ArrayList<>();
        RRI rri = new RRI();
        rri.setRecordtime(this.getTimeStamp());
        rri.setExternalid(this.getExternalId());
        // The unique id is healthCode concatenated with the timestamp, e.g. "abc" and 1700 give
        // "abc1700". A null or empty code leaves it unset.
        if (!TextUtils.isEmpty(healthCode)) {
            rri.setUniqueid(healthCode + getTimeStamp());
        }
        // A null rriList skips this block entirely. An empty list still passes and sets an empty
        // RRI data list on the record.
        if (getRriList() != null) {
            List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriDataList = new ArrayList<>();
            List<String> sqiList = new ArrayList<>();
            for (RRIData rriData : getRriList()) {
                // Each entry takes the batch timestamp, not a time of its own, so every value in
                // one batch shares one time frame. The output keeps the order of rriList.
                com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI rriUnitValue = new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI.Builder(rriData.getValue()).setTimeFrame(getTimeStamp()).build();
                rriDataList.add(rriUnitValue);
                sqiList.add(String.valueOf(rriData.getSqi()));
            }
            rri.setRriData(rriDataList);
        }
        rriList.add(rri);
        return rriList;
    }

}

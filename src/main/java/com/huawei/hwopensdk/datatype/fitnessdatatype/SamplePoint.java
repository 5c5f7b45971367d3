package com.huawei.hwopensdk.datatype.fitnessdatatype;

import com.huawei.hwcommonmodel.util.CloneUtil;

import java.util.Date;

/**
 * timeStamp is in seconds, as toString shows, and stays 0 unless it is set.
 */
public class SamplePoint {
    private long timeStamp = 0;
    private int type;
    private int value;

    public SamplePoint(int type2, int value2) {
        this.type = type2;
        this.value = value2;
    }

    public void setTimeStamp(long timeStamp2) {
        this.timeStamp = CloneUtil.cloneLong(timeStamp2).longValue();
    }

    public long getTimeStamp() {
        return CloneUtil.cloneLong(this.timeStamp).longValue();
    }

    public int getType() {
        return CloneUtil.cloneInteger(this.type).intValue();
    }

    public int getValue() {
        return CloneUtil.cloneInteger(this.value).intValue();
    }

    public void setType(int type2) {
        this.type = CloneUtil.cloneInteger(type2).intValue();
    }

    public void setValue(int value2) {
        this.value = CloneUtil.cloneInteger(value2).intValue();
    }

    @Override
    public String toString() {
        // Converts seconds to the milliseconds Date expects, so a timeStamp of 60 prints as one
        // minute past the epoch.
        return "Sample{timeStamp=" + new Date(this.timeStamp * 1000) + ", type=" + this.type + ", value=" + this.value + '}';
    }
}

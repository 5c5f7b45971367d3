/*
 * A single typed value with a timestamp. The constructor sets the type and value, while timeStamp
 * stays 0 until setTimeStamp is called. Each getter and setter sends its value through CloneUtil.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

import com.huawei.hwcommonmodel.util.CloneUtil;

import java.util.Date;

public class SamplePoint {
    private long timeStamp = 0;
    private int type;
    private int value;

    public SamplePoint(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = CloneUtil.cloneLong(timeStamp).longValue();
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

    public void setType(int type) {
        this.type = CloneUtil.cloneInteger(type).intValue();
    }

    public void setValue(int value) {
        this.value = CloneUtil.cloneInteger(value).intValue();
    }

    @Override
    public String toString() {
        // The timestamp is treated as seconds and multiplied by 1000 for Date, which takes
        // milliseconds, so 1700000000 becomes 1700000000000. The product is a long, so it cannot
        // overflow int, and an unset 0 prints as the epoch.
        return "Sample{timeStamp=" + new Date(this.timeStamp * 1000) + ", type=" + this.type + ", value=" + this.value + '}';
    }
}

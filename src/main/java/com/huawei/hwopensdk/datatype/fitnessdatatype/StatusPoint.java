/*
 * A status type paired with a timestamp. There is no constructor with arguments, both fields start
 * at 0, and every get and set passes through CloneUtil.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

import com.huawei.hwcommonmodel.util.CloneUtil;

import java.util.Date;

public class StatusPoint {
    private long timeStamp;
    private int type;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = CloneUtil.cloneLong(timeStamp).longValue();
    }

    public void setType(int type) {
        this.type = CloneUtil.cloneInteger(type).intValue();
    }

    public long getTimeStamp() {
        return CloneUtil.cloneLong(this.timeStamp).longValue();
    }

    public int getType() {
        return CloneUtil.cloneInteger(this.type).intValue();
    }

    @Override
    public String toString() {
        // The seconds are converted to milliseconds with a long multiply, the same way SamplePoint
        // does it.
        return "StatusPoint{timeStamp=" + new Date(this.timeStamp * 1000) + ", type=" + this.type + '}';
    }
}

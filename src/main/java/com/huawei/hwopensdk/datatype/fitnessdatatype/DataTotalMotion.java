/*
 * Holds one motion record of calorie, distance, step and motion type as ints, each 0 until set.
 * Every getter and setter passes the value through CloneUtil.cloneInteger and unboxes it with
 * intValue, so the field stays a primitive int.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

import com.huawei.hwcommonmodel.util.CloneUtil;

public class DataTotalMotion {
    private int calorie;
    private int distance;
    private int motion_type;
    private int step;

    public int getMotion_type() {
        // cloneInteger gives a boxed Integer, and intValue turns it back into the primitive that
        // the method returns.
        return CloneUtil.cloneInteger(this.motion_type).intValue();
    }

    public void setMotion_type(int motion_type) {
        this.motion_type = CloneUtil.cloneInteger(motion_type).intValue();
    }

    public int getStep() {
        return CloneUtil.cloneInteger(this.step).intValue();
    }

    public void setStep(int step) {
        this.step = CloneUtil.cloneInteger(step).intValue();
    }

    public int getCalorie() {
        return CloneUtil.cloneInteger(this.calorie).intValue();
    }

    public void setCalorie(int calorie) {
        this.calorie = CloneUtil.cloneInteger(calorie).intValue();
    }

    public int getDistance() {
        return CloneUtil.cloneInteger(this.distance).intValue();
    }

    public void setDistance(int distance) {
        this.distance = CloneUtil.cloneInteger(distance).intValue();
    }
}

/*
 * Pairs one real-time heart rate value with the time it was recorded, as plain fields with getters
 * and setters and no checks.
 */
package com.huawei.hwopensdk.datatype;

/**
 * 实时心率，包括时间信息及心率信息
 */

public class HeartRateInfo {
    /**
     * 心率信息
     */
    private int hr_info;
    /**
     * 记录心率的时间
     */
    private long time_info;

    public int getHr_info() {
        return hr_info;
    }

    public void setHr_info(int hr_info) {
        this.hr_info = hr_info;
    }

    public long getTime_info() {
        return time_info;
    }

    public void setTime_info(long time_info) {
        this.time_info = time_info;
    }
}

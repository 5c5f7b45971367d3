/*
 * Holds one block of raw PPG readings, a system tick and a list of integers, with plain accessors;
 * toString wraps the tick in single quotes and prints the list through its own toString.
 */
package com.huawei.hwopensdk.datatype;

import java.util.List;

/**
 *
 * 原始数据PPG数据详情
 */

public class PPGBasicPoint {
    /**
     * 系统时间
     */
    long sysTick;
    /**
     * 数据列表
     */
    List<Integer> dataArray;

    public long getSysTick() {
        return sysTick;
    }

    public void setSysTick(long sysTick) {
        this.sysTick = sysTick;
    }

    public List<Integer> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<Integer> dataArray) {
        this.dataArray = dataArray;
    }

    @Override
    public String toString() {
        return "\nPPGBasicPoint{\n"
                + "sysTick='" + sysTick + '\''
                + "\n, dataArray=" + dataArray
                + "\n}";
    }
}

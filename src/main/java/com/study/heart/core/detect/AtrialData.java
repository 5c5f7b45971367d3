/*
 * Exposes one packet's fields through getters only. Nothing in this class sets them, so they stay
 * 0 or null unless filled elsewhere.
 */
package com.study.heart.core.detect;

import java.util.List;

/**
 * 手表上报的一包原始数据：系统时钟及对应的加速度、ppg数据
 */
public class AtrialData {
    private long mSysTick;
    private List<Integer> mAccDataList;
    private List<Integer> mPpgDataList;

    public long getMSysTick() {
        return mSysTick;
    }

    public List<Integer> getMAccDataList() {
        return mAccDataList;
    }

    public List<Integer> getMPpgDataList() {
        return mPpgDataList;
    }
}

/*
 * Mutable holder for one system tick with its accelerometer and PPG integer samples. The fields
 * are package-private, so code in this package can also set them directly.
 */
package com.study.heart.core.detect;

import java.util.List;

/**
 * 系统时钟及对应的加速度、ppg数据
 */
public class AtrialDataInfo {
    long sysTick;
    List<Integer> accDataList;
    List<Integer> ppgDataList;


    public long getSysTick() {
        return sysTick;
    }

    public void setSysTick(long sysTick) {
        this.sysTick = sysTick;
    }

    public List<Integer> getAccDataList() {
        return accDataList;
    }

    public void setAccDataList(List<Integer> accDataList) {
        this.accDataList = accDataList;
    }

    public List<Integer> getPpgDataList() {
        return ppgDataList;
    }

    public void setPpgDataList(List<Integer> ppgDataList) {
        this.ppgDataList = ppgDataList;
    }


    @Override
    public String toString() {
        // Each field is printed on its own line, and a newline follows the closing brace.
        return "AtrialDataInfo{" +
                "\nsys_tick=" + sysTick +
                ", \nacc_data_list=" + accDataList +
                ", \nppg_data_list=" + ppgDataList +
                '}' + '\n';
    }
}

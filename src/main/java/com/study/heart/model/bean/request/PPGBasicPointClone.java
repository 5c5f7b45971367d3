/*
 * Pairs a long sysTick with a list of integers. The list is stored and returned by reference by
 * both the constructor and the setter, so it is never copied.
 */
package com.study.heart.model.bean.request;

import java.util.List;

public class PPGBasicPointClone {

    private long sysTick;
    private List<Integer> dataArray;

    public PPGBasicPointClone() {
    }

    /**
     * The list passed in is kept as is; null is accepted and later returned by getDataArray.
     */
    public PPGBasicPointClone(long sysTick, List<Integer> dataArray) {
        this.sysTick = sysTick;
        this.dataArray = dataArray;
    }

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
}

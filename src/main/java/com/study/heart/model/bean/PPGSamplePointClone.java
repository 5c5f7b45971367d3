/*
 * Pairs a timestamp with a list of PPGBasicPointClone samples. The constructor and the setter both
 * keep the list reference as given, so later changes the caller makes to that list show through
 * getDataArray. The no-arg constructor leaves the list null.
 */
package com.study.heart.model.bean;

import com.study.heart.model.bean.request.PPGBasicPointClone;

import java.util.List;

public class PPGSamplePointClone {
    private long timeStamp;
    private List<PPGBasicPointClone> dataArray;
    public PPGSamplePointClone(){}

    public PPGSamplePointClone(long timeStamp, List<PPGBasicPointClone> dataArray) {
        this.timeStamp = timeStamp;
        this.dataArray = dataArray;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<PPGBasicPointClone> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<PPGBasicPointClone> dataArray) {
        this.dataArray = dataArray;
    }
}

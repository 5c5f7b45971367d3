/*
 * Describes one RRI sample, a timestamp, a list of RRIBasicPoint quality pairs and a list of
 * integer peak indexes, kept as given by plain accessors. toString prints the timestamp, then
 * peakIdxes, then the quality list under the label rriBasicArray, with newlines between them.
 */
package com.huawei.hwopensdk.datatype;

import java.util.List;

/**
 * rri信息
 */

public class RRISamplePoint {
    /**
     * 时间戳
     */
    long timeStamp;
    /**
     * SQI列表详情
     */
    List<RRIBasicPoint> dataArray;
    /**
     * rri列表
     */
    List<Integer> peakIdxes;

    public List<Integer> getPeakIdxes() {
        return peakIdxes;
    }

    public void setPeakIdxes(List<Integer> peakIdxes) {
        this.peakIdxes = peakIdxes;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<RRIBasicPoint> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<RRIBasicPoint> dataArray) {
        this.dataArray = dataArray;
    }

    @Override
    public String toString() {
        return "\nRRISamplePoint{\n"
                + "timeStamp=" + timeStamp + '\n'
                + ", peakIdxes=\n" + peakIdxes + '\n'
                + ", rriBasicArray=\n" + dataArray
                + '}';
    }
}

/*
 * Groups a timestamp with a list of PPGBasicPoint blocks, the element type of AtrialHistoryInfo's
 * PPG list; accessors keep the list as passed, and toString prints it under the label
 * ppgBasicArray.
 */
package com.huawei.hwopensdk.datatype;

import java.util.List;

/**
 * 原始数据PPG信息
 */

public class PPGSamplePoint {
    /**
     * 系统时间
     */
    long timeStamp;
    /**
     * ppg详情列表
     */
    List<PPGBasicPoint> dataArray;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<PPGBasicPoint> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<PPGBasicPoint> dataArray) {
        this.dataArray = dataArray;
    }

    @Override
    public String toString() {
        return "\nPPGSamplePoint{\n"
                + "timeStamp='" + timeStamp + '\''
                + "\n, ppgBasicArray=" + dataArray
                + '}';
    }
}

package com.huawei.hiresearch.common.model.base;

/**
 * Title: BaseDurationData <br>
 * 有开始和结束时间的数据
 */
public class BaseDurationData extends BaseData {
    /**
     * start time, a timestamp in milliseconds
     */
    private long startTime;

    /**
     * end time, a timestamp in milliseconds
     */
    private long endTime;

    public BaseDurationData() {
        super();
    }

    public BaseDurationData(int date, long startTime, long endTime) {
        super(date);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

package com.huawei.hiresearch.common.model.base;

/**
 * Title: RealTimeBase <br>
 */
public class RealTimeBase extends SensorData {

    /**
     * returnCode
     */
    private int returnCode;

    /**
     * timeStamp
     */
    private long timeStamp;

    /**
     * returnCode and timeStamp default to 0.
     */
    public RealTimeBase() {
        super();
    }

    /**
     * timeStamp stays 0 when only a return code is given.
     */
    public RealTimeBase(int returnCode) {
        super();
        this.returnCode = returnCode;
    }

    public RealTimeBase(int returnCode, long timeStamp) {
        super();
        this.returnCode = returnCode;
        this.timeStamp = timeStamp;
    }

    /**
     * get returnCode
     *
     * @return return Code
     */
    public int getReturnCode() {
        return returnCode;
    }

    /**
     * set return Code
     *
     * @param returnCode return Code
     */
    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * get time Stamp
     *
     * @return time Stamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * set time Stamp
     *
     * @param timeStamp time Stamp
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

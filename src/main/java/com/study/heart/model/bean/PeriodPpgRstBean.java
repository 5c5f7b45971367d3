/*
 * Pairs a timestamp and a byte select flag with one HeartRateAlgResultBeanTest result. The result
 * bean is stored and returned by reference without copying.
 */
package com.study.heart.model.bean;

public class PeriodPpgRstBean {

    private long timeStamp;
    private HeartRateAlgResultBeanTest heartRateAlgResultBeanTest;
    private byte selectFlag;

    /**
     * The parameter order is timestamp, flag, then the result bean, which differs from the order
     * of the fields.
     */
    public PeriodPpgRstBean(long timeStamp, byte selectFlag, HeartRateAlgResultBeanTest heartRateAlgResultBeanTest){
        this.timeStamp = timeStamp;
        this.selectFlag = selectFlag;
        this.heartRateAlgResultBeanTest = heartRateAlgResultBeanTest;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public HeartRateAlgResultBeanTest getHeartRateAlgResultBeanTest() {
        return heartRateAlgResultBeanTest;
    }

    public void setHeartRateAlgResultBeanTest(HeartRateAlgResultBeanTest heartRateAlgResultBeanTest) {
        this.heartRateAlgResultBeanTest = heartRateAlgResultBeanTest;
    }

    public byte getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(byte selectFlag) {
        this.selectFlag = selectFlag;
    }
}

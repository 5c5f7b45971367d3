/*
 * Holds one RRI algorithm result for a period, with inline comments naming each field. The four
 * constructors fill a decreasing set of fields, leaving the rest at null or zero. All three array
 * fields are cloned when set and again when read, and their getters return empty arrays in place
 * of null. getRequestBean copies six of the fields into a PeriodRriRstRequest and leaves out
 * sportStatus, rriDataIdx, sqiataIdx and predictProb.
 */
package com.study.heart.model.bean;

import com.study.heart.model.bean.request.PeriodRriRstRequest;

public class PeriodRriRstBean {

    private long timeStamp;          // 结果的时间戳
    private byte rriTypeRst;   // 算法结果类型
    private int meanHr;        // 平均心率
    private int sportStatus;   // 运动状态
    private byte[] hrType;       // 心跳类型标志
    /**
     * Set independently of hrType, and no constructor or setter checks it against hrType.length.
     */
    private int arrayHrLen;    // 实际输出算法的输出长度
    private byte isPremBeat;     // 是否包含早搏

    private int[] rriDataIdx;    // 算法输入数据点索引
    private byte[] sqiataIdx;      // 算法输入数据质量分级
    private float predictProb;     // 算法预测概率

    /**
     * Clones each non-null array, so later writes to the caller's hrType, rriDataIdx or sqiataIdx
     * do not reach this bean.
     */
    public PeriodRriRstBean(long timeStamp, byte rriTypeRst, int meanHr, int sportStatus, byte[] hrType,
                            int arrayHrLen, byte isPremBeat, int[] rriDataIdx, byte[] sqiataIdx,
                            float predictProb) {
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
        this.sportStatus = sportStatus;
        if (hrType != null){
            this.hrType = hrType.clone();
        } else {
            this.hrType = null;
        }

        this.arrayHrLen = arrayHrLen;
        this.isPremBeat = isPremBeat;

        if (rriDataIdx != null){
            this.rriDataIdx = rriDataIdx.clone();
        } else {
            this.rriDataIdx = null;
        }

        if (sqiataIdx != null) {
            this.sqiataIdx = sqiataIdx.clone();
        } else {
            this.sqiataIdx = null;
        }

        this.predictProb = predictProb;
    }

    /**
     * Fills the same fields as the full constructor except the last three, so rriDataIdx and
     * sqiataIdx stay null and predictProb stays 0.
     */
    public PeriodRriRstBean(long timeStamp, byte rriTypeRst, int meanHr, int sportStatus, byte[] hrType,
                            int arrayHrLen, byte isPremBeat) {
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
        this.sportStatus = sportStatus;
        if (hrType != null){
            this.hrType = hrType.clone();
        } else {
            this.hrType = null;
        }

        this.arrayHrLen = arrayHrLen;
        this.isPremBeat = isPremBeat;
    }

    /**
     * Sets only timestamp, type and mean heart rate, so sportStatus, arrayHrLen and isPremBeat are
     * 0 and hrType is null; getHrType still returns an empty array.
     */
    public PeriodRriRstBean(long timeStamp, byte rriTypeRst, int meanHr) {
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
    }

    /**
     * Same as the three-argument constructor plus sportStatus.
     */
    public PeriodRriRstBean(long timeStamp, byte rriTypeRst, int meanHr, int sportStatus) {
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
        this.sportStatus = sportStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getRriTypeRst() {
        return rriTypeRst;
    }

    public void setRriTypeRst(byte rriTypeRst) {
        this.rriTypeRst = rriTypeRst;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public byte[] getHrType() {
        // A null field reads back as a new empty array, and each call returns a fresh clone.
        return (hrType != null) ? hrType.clone() : new byte[0];
    }

    public void setHrType(byte[] hrType) {
        if (hrType != null){
            this.hrType = hrType.clone();
        } else {
            this.hrType = null;
        }
    }

    public int getArrayHrLen() {
        return arrayHrLen;
    }

    public void setArrayHrLen(int arrayHrLen) {
        this.arrayHrLen = arrayHrLen;
    }

    public byte getIsPremBeat() {
        return isPremBeat;
    }

    public void setIsPremBeat(byte isPremBeat) {
        this.isPremBeat = isPremBeat;
    }

    public int[] getRriDataIdx() {
        return (rriDataIdx != null) ? rriDataIdx.clone() : new int[0];
    }

    public void setRriDataIdx(int[] rriDataIdx) {
        if (rriDataIdx != null){
            this.rriDataIdx = rriDataIdx.clone();
        } else {
            this.rriDataIdx = null;
        }
    }

    public byte[] getSqiataIdx() {
        return (sqiataIdx != null) ? sqiataIdx.clone() : new byte[0];
    }

    public void setSqiataIdx(byte[] sqiataIdx) {
        if (sqiataIdx != null) {
            this.sqiataIdx = sqiataIdx.clone();
        } else {
            this.sqiataIdx = null;
        }
    }

    public float getPredictProb() {
        return predictProb;
    }

    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    /**
     * Copies the six fields a request carries; a field added to this class is not sent unless it
     * is also copied here.
     */
    public PeriodRriRstRequest getRequestBean(){
        PeriodRriRstRequest rstRequest = new PeriodRriRstRequest();
        rstRequest.setTimeStamp(this.timeStamp);
        rstRequest.setMeanHr(this.meanHr);
        rstRequest.setRriTypeRst(this.rriTypeRst);
        // Passes the field itself rather than the clone getHrType would return, and a null hrType
        // reaches the request as null, not as an empty array.
        rstRequest.setHrType(this.hrType);
        rstRequest.setArrayHrLen(this.arrayHrLen);
        rstRequest.setIsPremBeat(this.isPremBeat);
        return rstRequest;
    }

}

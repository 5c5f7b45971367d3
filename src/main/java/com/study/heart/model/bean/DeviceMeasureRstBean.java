/*
 * Holds one device measurement result as plain mutable state: a completion timestamp, atrial
 * fibrillation and premature beat predictions with their probabilities, heart rate figures, RR
 * intervals, wave classification and a few flag bytes. The class has no logic of its own. A caller
 * fills it through the setters, and readers pull values back through the getters. Only the two
 * array fields pass through ObjectUtil.ifNotNull, both on the way in and on the way out.
 */
package com.study.heart.model.bean;

import com.study.heart.util.ObjectUtil;

public class DeviceMeasureRstBean {
    private long timestamp;     /* 测量完成时间戳 */
    private byte predictValue;  /* 房颤预测结果 */
    private float predictProb;    /* 房颤预测概率 */
    private byte isPremBeat;    /* 期前收缩预测结果 */
    private float premPredictProb;    /* 期前收缩预测概率 */
    private float meanHr;              /* 平均心率 */
    private float minHr;               /* 最小心率 */
    private float maxHr;               /* 最大心率 */
    private int[] rriArray;         /* RR间期数组 */
    /**
     * Kept as a separate count. No setter here derives it from rriArray or checks it against
     * rriArray.length, so whoever fills the bean must set both and keep them consistent.
     */
    private int rriArrayLen;        /* RR间期数组长度 */
    private byte[] waveClass;       /* 波形分拣结果 */
    private int firstValley;        /* 计算第一个波所用的波谷 */
    private byte measureType;       /* 测量类型 */
    private byte afibRstFlag;
    private byte premRstFlag;

    /**
     * The no-argument constructor leaves every number at zero and both array fields null until the
     * setters run.
     */
    public DeviceMeasureRstBean() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte getPredictValue() {
        return predictValue;
    }

    public void setPredictValue(byte predictValue) {
        this.predictValue = predictValue;
    }

    public float getPredictProb() {
        return predictProb;
    }

    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    public byte getIsPremBeat() {
        return isPremBeat;
    }

    public void setIsPremBeat(byte isPremBeat) {
        this.isPremBeat = isPremBeat;
    }

    public float getPremPredictProb() {
        return premPredictProb;
    }

    public void setPremPredictProb(float premPredictProb) {
        this.premPredictProb = premPredictProb;
    }

    public float getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(float meanHr) {
        this.meanHr = meanHr;
    }

    public float getMinHr() {
        return minHr;
    }

    public void setMinHr(float minHr) {
        this.minHr = minHr;
    }

    public float getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(float maxHr) {
        this.maxHr = maxHr;
    }

    /**
     * This getter and setRriArray both route the value through ObjectUtil.ifNotNull, so whatever
     * that helper does to a null or to the reference applies on reads as well as on writes.
     */
    public int[] getRriArray() {
        return ObjectUtil.ifNotNull(rriArray);
    }

    public void setRriArray(int[] rriArray) {
        this.rriArray = ObjectUtil.ifNotNull(rriArray);
    }

    public byte[] getWaveClass() {
        return ObjectUtil.ifNotNull(waveClass);
    }

    public void setWaveClass(byte[] waveClass) {
        this.waveClass = ObjectUtil.ifNotNull(waveClass);
    }

    public int getFirstValley() {
        return firstValley;
    }

    public void setFirstValley(int firstValley) {
        this.firstValley = firstValley;
    }

    public byte getMeasureType() {
        return measureType;
    }

    public void setMeasureType(byte measureType) {
        this.measureType = measureType;
    }

    public byte getAfibRstFlag() {
        return afibRstFlag;
    }

    public void setAfibRstFlag(byte afibRstFlag) {
        this.afibRstFlag = afibRstFlag;
    }

    public byte getPremRstFlag() {
        return premRstFlag;
    }

    public void setPremRstFlag(byte premRstFlag) {
        this.premRstFlag = premRstFlag;
    }

    public int getRriArrayLen() {
        return rriArrayLen;
    }

    /**
     * Setting the length does not resize or touch rriArray; it is only a stored number.
     */
    public void setRriArrayLen(int rriArrayLen) {
        this.rriArrayLen = rriArrayLen;
    }
}

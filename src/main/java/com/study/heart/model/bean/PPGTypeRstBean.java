/*
 * Mutable holder for one PPG result: a timestamp, several arrays of heart rates, heart-rate
 * indices, type bytes, outside RR values, RRI indices, SQI bytes and PointClone points, plus three
 * byte flags. The constructor and all setters keep array references exactly as given, and the
 * getters return those same arrays. A caller that writes into an array it passed in or got back
 * therefore changes this bean too.
 */
package com.study.heart.model.bean;

public class PPGTypeRstBean {

    private long timestamp;
    private float[] arrayHr;
    private int[] arrayHrIdx;
    private byte[] arrayTypeIdx;
    /**
     * Stored apart from the arrays, and nothing here compares it with the length of arrayHr or of
     * any other array.
     */
    private int arrayHrLen;
    private double[] arrayOutsideRr;
    private int[] rriDataIdx;
    private byte[] sqiDataIdx;
    private PointClone[] points;
    private byte afibRstFlag;
    private byte premRstFlag;
    private byte selectFlag;

    /**
     * Leaves every array null and every number and flag at zero.
     */
    public PPGTypeRstBean() {
    }

    /**
     * The last three parameters are all bytes in the order afib, prem, select, so swapping two of
     * them at a call site still compiles and stores the flags in the wrong fields. The same risk
     * applies to the int arrays arrayHrIdx and rriDataIdx.
     */
    public PPGTypeRstBean(long timestamp, float[] arrayHr, int[] arrayHrIdx, byte[] arrayTypeIdx,
                          int arrayHrLen, double[] arrayOutsideRr, int[] rriDataIdx, byte[] sqiDataIdx,
                          PointClone[] points, byte afibRstFlag, byte premRstFlag, byte selectFlag) {
        this.timestamp = timestamp;
        this.arrayHr = arrayHr;
        this.arrayHrIdx = arrayHrIdx;
        this.arrayTypeIdx = arrayTypeIdx;
        this.arrayHrLen = arrayHrLen;
        this.arrayOutsideRr = arrayOutsideRr;
        this.rriDataIdx = rriDataIdx;
        this.sqiDataIdx = sqiDataIdx;
        this.points = points;
        this.afibRstFlag = afibRstFlag;
        this.premRstFlag = premRstFlag;
        this.selectFlag = selectFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored array itself rather than a copy, as every array getter in this class
     * does.
     */
    public float[] getArrayHr() {
        return arrayHr;
    }

    public void setArrayHr(float[] arrayHr) {
        this.arrayHr = arrayHr;
    }

    public int[] getArrayHrIdx() {
        return arrayHrIdx;
    }

    public void setArrayHrIdx(int[] arrayHrIdx) {
        this.arrayHrIdx = arrayHrIdx;
    }

    public byte[] getArrayTypeIdx() {
        return arrayTypeIdx;
    }

    public void setArrayTypeIdx(byte[] arrayTypeIdx) {
        this.arrayTypeIdx = arrayTypeIdx;
    }

    public int getArrayHrLen() {
        return arrayHrLen;
    }

    public void setArrayHrLen(int arrayHrLen) {
        this.arrayHrLen = arrayHrLen;
    }

    public double[] getArrayOutsideRr() {
        return arrayOutsideRr;
    }

    public void setArrayOutsideRr(double[] arrayOutsideRr) {
        this.arrayOutsideRr = arrayOutsideRr;
    }

    public int[] getRriDataIdx() {
        return rriDataIdx;
    }

    public void setRriDataIdx(int[] rriDataIdx) {
        this.rriDataIdx = rriDataIdx;
    }

    public byte[] getSqiDataIdx() {
        return sqiDataIdx;
    }

    public void setSqiDataIdx(byte[] sqiDataIdx) {
        this.sqiDataIdx = sqiDataIdx;
    }

    public PointClone[] getPoints() {
        return points;
    }

    public void setPoints(PointClone[] points) {
        this.points = points;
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

    public byte getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(byte selectFlag) {
        this.selectFlag = selectFlag;
    }
}

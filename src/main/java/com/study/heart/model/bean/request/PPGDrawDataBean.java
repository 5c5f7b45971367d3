/*
 * Holds the same summary values and arrays as HealthRequestBean.DrawDataBean, plus its own
 * timeStamp. Each array is copied when set and again when read, and a null array is read back as a
 * new empty one. The scalar fields are plain values with no checks, so any short, float or byte is
 * accepted.
 */
package com.study.heart.model.bean.request;

import com.study.heart.model.bean.PointClone;

public class PPGDrawDataBean {
    /**
     * A plain long with no unit conversion or validation; it stays 0 until setTimeStamp is called.
     */
    private long timeStamp;
    /**
     * The three shorts are independent fields: nothing checks that lowesthr, averagehr and
     * highesthr are in order.
     */
    private short averagehr;
    private short highesthr;
    private short lowesthr;
    /**
     * No length relation between this and the other arrays is enforced here.
     */
    private int[] hrXIdx;
    private double[] hrYIdx;
    private byte[] hrType;
    private double[] insideIdx;
    private double[] ppgDataIdx;
    private int[] rriDataIdx;
    private byte[] sqiDataIdx;
    private float predictProb;
    private byte isPremBeat;
    private float premPredictProb;

    /**
     * A shallow copy is kept, so the array is private to this bean but its PointClone elements are
     * not.
     */
    private PointClone[] pointClone;


    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public short getAveragehr() {
        return averagehr;
    }

    public void setAveragehr(short averagehr) {
        this.averagehr = averagehr;
    }

    public short getHighesthr() {
        return highesthr;
    }

    public void setHighesthr(short highesthr) {
        this.highesthr = highesthr;
    }

    public short getLowesthr() {
        return lowesthr;
    }

    public void setLowesthr(short lowesthr) {
        this.lowesthr = lowesthr;
    }


    /**
     * Returns a new clone each call, so callers cannot change the stored data. Null becomes a new
     * int[0], so the result is never null.
     */
    public int[] getHrXIdx() {
        if(hrXIdx!=null){
            return hrXIdx.clone();
        }else{
            return new int[0];
        }
    }

    /**
     * Clones a non-null argument, so later changes to the caller's array are not seen. Null resets
     * the field, and getHrXIdx then yields an empty array.
     */
    public void setHrXIdx(int[] hrXIdx) {
        if(hrXIdx!=null){
            this.hrXIdx = hrXIdx.clone();
        }else{
            this.hrXIdx = null;
        }
    }

    /**
     * Same clone-or-empty-array rule as getHrXIdx, for a double array.
     */
    public double[] getHrYIdx() {
        if(hrYIdx!=null){
            return hrYIdx.clone();
        }else{
            return new double[0];
        }
    }

    public void setHrYIdx(double[] hrYIdx) {
        if(hrYIdx!=null){
            this.hrYIdx = hrYIdx.clone();
        }else{
            this.hrYIdx = null;
        }
    }

    public byte[] getHrType() {
        if(hrType!=null){
            return hrType.clone();
        }else{
            return new byte[0];
        }
    }

    public void setHrType(byte[] hrType) {
        if(hrType!=null){
            this.hrType = hrType.clone();
        }else{
            this.hrType = null;
        }
    }

    public double[] getInsideIdx() {
        if(insideIdx!=null){
            return insideIdx.clone();
        }else{
            return new double[0];
        }
    }

    public void setInsideIdx(double[] insideIdx) {
        if(insideIdx!=null){
            this.insideIdx = insideIdx.clone();
        }else{
            this.insideIdx = null;
        }
    }

    /**
     * Each read copies the whole array, so repeated calls on a large array allocate repeatedly.
     */
    public double[] getPpgDataIdx() {
        if(ppgDataIdx!=null){
            return ppgDataIdx.clone();
        }else{
            return new double[0];
        }
    }

    public void setPpgDataIdx(double[] ppgDataIdx) {
        if(ppgDataIdx!=null){
            this.ppgDataIdx = ppgDataIdx.clone();
        }else{
            this.ppgDataIdx = null;
        }
    }

    public int[] getRriDataIdx() {
        if(rriDataIdx!=null){
            return rriDataIdx.clone();
        }else{
            return new int[0];
        }
    }

    public void setRriDataIdx(int[] rriDataIdx) {
        if(rriDataIdx!=null){
            this.rriDataIdx = rriDataIdx.clone();
        }else{
            this.rriDataIdx = null;
        }
    }

    public byte[] getSqiDataIdx() {
        if(sqiDataIdx!=null){
            return sqiDataIdx.clone();
        }else{
            return new byte[0];
        }
    }

    public void setSqiDataIdx(byte[] sqiDataIdx) {
        if(sqiDataIdx!=null){
            this.sqiDataIdx = sqiDataIdx.clone();
        }else{
            this.sqiDataIdx = null;
        }
    }

    public float getPredictProb() {
        return predictProb;
    }

    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    public PointClone[] getPointClone() {
        // The clone copies references only: changes to a returned PointClone's state are shared
        // with this bean.
        if(pointClone!=null){
            return pointClone.clone();
        }else{
            return new PointClone[0];
        }
    }

    public void setPointClone(PointClone[] pointClone) {
        if(pointClone!=null){
            this.pointClone = pointClone.clone();
        }else{
            this.pointClone = null;
        }
    }

    /**
     * Stored and returned as a raw byte with no range check.
     */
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
}

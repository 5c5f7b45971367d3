/*
 * Carries one request's values: scalar fields set one by one, a nested DrawDataBean holding
 * arrays, and a list of AtrialDataInfoCloneUpload items. The outer class stores and returns its
 * objects and list by reference, while DrawDataBean copies each array on the way in and on the way
 * out. Nothing enforces an order of calls. Any field never set keeps its Java default: 0 for
 * numbers, null for the strings, drawData and activeData.
 */
package com.study.heart.model.bean.request;

import com.study.heart.model.bean.PointClone;

import java.util.List;

public class HealthRequestBean {
    private long timestamp;
    /**
     * Stored as a byte, but exposed as an int by getType, so only values from -128 to 127 can be
     * held.
     */
    private byte type;
    private int productType;
    private String appVersion;
    private int proposal;
    private String deviceVersion;
    private int sportStatus;


    /**
     * Kept by reference: changes made to the DrawDataBean after setDrawData are visible through
     * this request, and getDrawData returns null until one is set.
     */
    private DrawDataBean drawData;

    /**
     * The list itself is stored, not a copy, so later edits to the caller's list show up here.
     */
    private List<AtrialDataInfoCloneUpload> activeData;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Widens the stored byte with its sign kept; for example, setType((byte) 200) stores -56, and
     * this returns -56, not 200.
     */
    public int getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public DrawDataBean getDrawData() {
        return drawData;
    }

    public void setDrawData(DrawDataBean drawData) {
        this.drawData = drawData;
    }

    /**
     * Returns the same list instance that was set, or null if none was set, so callers writing to
     * it change this request's data.
     */
    public List<AtrialDataInfoCloneUpload> getActiveData() {
        return activeData;
    }

    public void setActiveData(List<AtrialDataInfoCloneUpload> activeData) {
        this.activeData = activeData;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getProposal() {
        return proposal;
    }

    public void setProposal(int proposal) {
        this.proposal = proposal;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    /**
     * Groups the short and float summary values with the arrays. Every array getter and setter
     * uses the same copy-in, copy-out pattern, so no caller ever shares the stored array.
     */
    public static class DrawDataBean {
        private short averagehr;
        private short highesthr;
        private short lowesthr;
        /**
         * Nothing in this class ties the lengths of the arrays together; callers must keep any
         * index alignment between them.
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
         * Only the array is copied, not the PointClone objects, so element changes are shared with
         * callers.
         */
        private PointClone[] pointClone;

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

        public int[] getHrXIdx() {
            // A fresh clone is returned on each call, so writing into the result leaves the stored
            // array unchanged. A null field yields a new zero-length array, so callers never
            // receive null and cannot tell a null field from an empty one.
            if(hrXIdx!=null){
                return hrXIdx.clone();
            }else{
                return new int[0];
            }
        }

        public void setHrXIdx(int[] hrXIdx) {
            // Cloning here means that later writes to the caller's array do not reach this bean. A
            // null argument clears the field, which the getter then reports as an empty array.
            if(hrXIdx!=null){
                this.hrXIdx = hrXIdx.clone();
            }else{
                this.hrXIdx = null;
            }
        }

        public double[] getHrYIdx() {
            // Same rule as getHrXIdx: a copy when set, otherwise a new empty double array.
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
            // Same clone-or-empty rule; each call allocates, so cache the result when it is read
            // in a loop.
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
            // Same clone-or-empty rule as the other array getters.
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
            // clone() on an object array is shallow: the returned array is new, but it holds the
            // same PointClone instances.
            if(pointClone!=null){
                return pointClone.clone();
            }else{
                return new PointClone[0];
            }
        }

        public void setPointClone(PointClone[] pointClone) {
            // Copies the array slots only; the PointClone objects passed in stay shared with the
            // caller.
            if(pointClone!=null){
                this.pointClone = pointClone.clone();
            }else{
                this.pointClone = null;
            }
        }

        /**
         * Returned as a byte unchanged, unlike getType, which widens to int.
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


}

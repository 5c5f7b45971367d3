/*
 * Describes one drawable activation entry: averagehr, highesthr and lowesthr values, the index
 * arrays hrXIdx, hrYIdx, hrType, insideIdx and ppgDataIdx, point lists for distrurb and abnormal,
 * and two prediction scores. Every array setter stores a copy and every array getter returns a
 * copy, so after a call neither the caller nor this object can change the other's array. A null
 * array is stored as null but read back as an empty array, so array getters never return null. The
 * lists, by contrast, are stored and returned by reference.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.PointClone;

import java.util.List;

//激活画图请求的子项
public class DrawDataListBean {
    private String taskId;

    /**
     * These three values are shorts, so callers must narrow wider values before setting them.
     */
    private short averagehr;
    private short highesthr;
    private short lowesthr;
    private byte type;
    /**
     * hrXIdx, hrYIdx and hrType are separate arrays, and nothing here checks that their lengths
     * match, so code that reads them side by side must keep them the same length.
     */
    private int[] hrXIdx;
    private double[] hrYIdx;
    private byte[] hrType;
    private double[] insideIdx;
    private double[] ppgDataIdx;
    private String memo;
    private List<PointClone> distrurb;
    private List<PointClone> abnormal;
    /**
     * Defaults to 0 until set; values are stored without a range check.
     */
    private float predictProb;
    private PointClone[] pointClone;
    private int proposal;
    private int sportStatus;
    private long timestamp;//时间戳

    /**
     * Byte flag stored as given; nothing here ties it to premPredictProb.
     */
    private byte isPremBeat;
    private float premPredictProb; //早搏模型计算的结果

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getProposal() {
        return proposal;
    }

    public void setProposal(int proposal) {
        this.proposal = proposal;
    }

    public int[] getHrXIdx() {
        // Example: after setHrXIdx(null), getHrXIdx() returns a new int[0]. After setHrXIdx(a),
        // changing a[0] does not change what this getter returns.
        if (hrXIdx != null) {
            return hrXIdx.clone();
        }
        return new int[0];
    }

    public void setHrXIdx(int[] hrXIdx) {
        if (hrXIdx != null) {
            this.hrXIdx = hrXIdx.clone();
        }else {
            // Keeps null rather than an empty array, so the getter's empty-array fallback applies.
            this.hrXIdx = null;
        }
    }

    public double[] getHrYIdx() {
        if (hrYIdx != null) {
            return hrYIdx.clone();
        }
        return new double[0];
    }

    public void setHrYIdx(double[] hrYIdx) {
        if (hrYIdx != null) {
            this.hrYIdx = hrYIdx.clone();
        }else {
            this.hrYIdx = null;
        }
    }

    public byte[] getHrType() {
        if (hrType != null) {
            return hrType.clone();
        }
        return new byte[0];
    }

    public void setHrType(byte[] hrType) {
        if (hrType != null) {
            this.hrType = hrType.clone();
        }else {
            this.hrType = null;
        }
    }

    public double[] getInsideIdx() {
        if (insideIdx != null) {
            return insideIdx.clone();
        }
        return new double[0];
    }

    public void setInsideIdx(double[] insideIdx) {
        if (insideIdx != null) {
            this.insideIdx = insideIdx.clone();
        }else {
            this.insideIdx = null;
        }
    }

    public double[] getPpgDataIdx() {
        if (ppgDataIdx != null) {
            return ppgDataIdx.clone();
        }
        return new double[0];
    }

    public void setPpgDataIdx(double[] ppgDataIdx) {
        if (ppgDataIdx != null) {
            this.ppgDataIdx = ppgDataIdx.clone();
        }else {
            this.ppgDataIdx = null;
        }
    }

    /**
     * Returned directly, so changes the caller makes to this list also change this entry.
     */
    public List<PointClone> getDistrurb() {
        return distrurb;
    }

    public void setDistrurb(List<PointClone> distrurb) {
        this.distrurb = distrurb;
    }

    public List<PointClone> getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(List<PointClone> abnormal) {
        this.abnormal = abnormal;
    }

    public float getPredictProb() {
        return predictProb;
    }

    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    public PointClone[] getPointClone() {
        if (pointClone != null) {
            return pointClone.clone();
        }
        return new PointClone[0];
    }

    public void setPointClone(PointClone[] pointClone) {
        if (pointClone != null) {
            // The copy is shallow: clone() duplicates the array, but the PointClone elements are
            // still shared with the caller.
            this.pointClone = pointClone.clone();
        }else {
            this.pointClone = null;
        }
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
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
}

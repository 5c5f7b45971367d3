package com.study.heart.model.bean;

/**
 * 房颤预测算法输出
 */
public class AFPredictionBean {
    /**
     * Holds one output of the prediction algorithm. Every field stays zero or null until set.
     */
    private long timestamp;
    private int[] rri;
    private int rriDataLen;
    private float predictProb;
    private byte predictValue;
    private byte[] sqi;

    /**
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return RR 间隔
     */
    public int[] getRri() {
        return rri;
    }

    /**
     * @param rri RR 间隔
     */
    public void setRri(int[] rri) {
        // The array is kept by reference, not copied.
        this.rri = rri;
    }

    /**
     * @return RR数据长度
     */
    public int getRriDataLen() {
        return rriDataLen;
    }

    /**
     * @param rriDataLen RR数据长度
     */
    public void setRriDataLen(int rriDataLen) {
        // rriDataLen is stored on its own and never checked against rri.length, so callers must
        // keep the two consistent.
        this.rriDataLen = rriDataLen;
    }

    /**
     * @return 预测概率
     */
    public float getPredictProb() {
        return predictProb;
    }

    /**
     * @param predictProb 预测概率
     */
    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    /**
     * @return 预测结果
     */
    public byte getPredictValue() {
        return predictValue;
    }

    /**
     * @param predictValue 预测结果
     */
    public void setPredictValue(byte predictValue) {
        this.predictValue = predictValue;
    }

    /**
     * @return SQI
     */
    public byte[] getSqi() {
        return sqi;
    }

    /**
     * @param sqi SQI
     */
    public void setSqi(byte[] sqi) {
        this.sqi = sqi;
    }
}

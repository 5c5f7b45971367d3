/*
 * Mutable request bean for one AF prediction result, in which every field is a primitive or a
 * String set through its setter, so unset numbers read as zero and unset graphs as null, and no
 * range check is made on afRisk or on the int codes.
 */
package com.study.heart.model.bean.request;

public class AFPredictionResultRequest {
    private long timestamp;
    private double afRisk;
    /**
     * Stored as a byte, so any classification code must fit in the range -128 to 127.
     */
    private byte afClassification;
    private String afGraph;
    private String noneAfGraph;
    private int attackFeedback;
    private int resultType;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getAfRisk() {
        return afRisk;
    }

    public void setAfRisk(double afRisk) {
        this.afRisk = afRisk;
    }

    public byte getAfClassification() {
        return afClassification;
    }

    public void setAfClassification(byte afClassification) {
        this.afClassification = afClassification;
    }

    public String getAfGraph() {
        return afGraph;
    }

    public void setAfGraph(String afGraph) {
        this.afGraph = afGraph;
    }

    public String getNoneAfGraph() {
        return noneAfGraph;
    }

    public void setNoneAfGraph(String noneAfGraph) {
        this.noneAfGraph = noneAfGraph;
    }

    public int getAttackFeedback() {
        return attackFeedback;
    }

    public void setAttackFeedback(int attackFeedback) {
        this.attackFeedback = attackFeedback;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}

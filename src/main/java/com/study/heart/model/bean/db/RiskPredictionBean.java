/*
 * A plain data holder for one risk-prediction record, with sixteen fields that
 * RiskPredictionBeanDao maps one-to-one onto the columns of table RISK_PREDICTION_BEAN. The DAO
 * builds instances through the full constructor when it reads a row, or fills an existing instance
 * through the setters. It reads each field back through a getter when it binds an insert or
 * update. The timestamp field doubles as the table's primary key, so changing it changes which row
 * the object refers to.
 */
package com.study.heart.model.bean.db;

public class RiskPredictionBean {
    /**
     * 测量时间
     */
    private long timestamp;

    /**
     * Stored in the NOT NULL column CAL_TIME; it is separate from timestamp and plays no part in
     * the row key.
     */
    private long calTime;

    /**
     * 数据唯一ID
     */
    private String objectId;

    /**
     * af风险
     */
    private double afRisk;

    /**
     * af分类
     */
    private byte afClassification;

    /**
     * May be null; the DAO then leaves column AF_GRAPH as SQL NULL and reads it back as null.
     */
    private String afGraph;

    /**
     * Nullable in the same way as afGraph, in column NONE_AF_GRAPH.
     */
    private String noneAfGraph;

    /**
     * 预测结果类型
     */
    private int resultType;

    /**
     * Persisted as an INTEGER and read back with getShort followed by a cast to byte.
     */
    private byte predictValue;

    /**
     * 攻击状态反馈
     */
    private int attackFeedback;

    /**
     * Persisted as a NOT NULL INTEGER and narrowed back to byte on read, like predictValue.
     */
    private byte isGetFromWarningIf;

    private long feedbackTime;

    /**
     * This and the two version strings below are nullable TEXT columns; a null value is stored as
     * SQL NULL.
     */
    private String soVersion;

    private String modelVersion;

    private String appVersion;

    /**
     * 是否上传云端
     */
    private byte isupload;

    /**
     * Parameter order must match the DAO's column order 0 to 15, because readEntity passes cursor
     * values positionally. Several neighbours share a type (calTime and feedbackTime, afGraph and
     * noneAfGraph), so a swap would compile and misplace data silently.
     */
    public RiskPredictionBean(long timestamp, long calTime, String objectId, double afRisk, byte afClassification, String afGraph, String noneAfGraph, int resultType,
            byte predictValue, int attackFeedback, byte isGetFromWarningIf, long feedbackTime, String soVersion, String modelVersion, String appVersion,
            byte isupload) {
        this.timestamp = timestamp;
        this.calTime = calTime;
        this.objectId = objectId;
        this.afRisk = afRisk;
        this.afClassification = afClassification;
        this.afGraph = afGraph;
        this.noneAfGraph = noneAfGraph;
        this.resultType = resultType;
        this.predictValue = predictValue;
        this.attackFeedback = attackFeedback;
        this.isGetFromWarningIf = isGetFromWarningIf;
        this.feedbackTime = feedbackTime;
        this.soVersion = soVersion;
        this.modelVersion = modelVersion;
        this.appVersion = appVersion;
        this.isupload = isupload;
    }

    /**
     * Leaves numeric fields at zero and strings at null until the setters fill them.
     */
    public RiskPredictionBean() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Also sets the DAO key; after an insert the DAO overwrites this value with the returned row
     * id.
     */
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

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public byte getPredictValue() {
        return predictValue;
    }

    public void setPredictValue(byte predictValue) {
        this.predictValue = predictValue;
    }

    public int getAttackFeedback() {
        return attackFeedback;
    }

    public void setAttackFeedback(int attackFeedback) {
        this.attackFeedback = attackFeedback;
    }

    public byte getIsGetFromWarningIf() {
        return isGetFromWarningIf;
    }

    public void setIsGetFromWarningIf(byte isGetFromWarningIf) {
        this.isGetFromWarningIf = isGetFromWarningIf;
    }

    public byte getIsupload() {
        return isupload;
    }

    public void setIsupload(byte isupload) {
        this.isupload = isupload;
    }

    public long getCalTime() {
        return calTime;
    }

    public void setCalTime(long calTime) {
        this.calTime = calTime;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getSoVersion() {
        return soVersion;
    }

    public void setSoVersion(String soVersion) {
        this.soVersion = soVersion;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Logs only four of the sixteen fields. For example, afRisk 0.5, resultType 2, timestamp 1000
     * and afClassification 1 give "{ afRisk:0.5, resultType:2, timestamp:1000, afClassification:1
     * } ", including the trailing space.
     */
    public String toLogString() {
        return new StringBuffer(0).append("{ afRisk:").append(afRisk).append(", resultType:").append(resultType).append(", timestamp:").append(timestamp).append(", afClassification:").append(afClassification).append(" } ").toString();
    }
}

/*
 * Holds one cycle measurement record as plain mutable fields, built either all at once through the
 * 26-argument constructor or empty and then filled through setters. getCycleCheckPPGBbean turns
 * the record into a new CycleCheckPPGBean by passing most fields to that bean's setters. The two
 * uniqueId and uniqueFlag fields are readable and writable here but are left out of that
 * conversion. No field is checked or validated anywhere in the class.
 */
package com.study.heart.model.bean.db;

/**
 * None of its fields are final, so any holder of a reference can change a value between
 * construction and conversion.
 */
public class OtherCyclePPGBean {

    /**
     * time is a primitive long, so an empty bean reports 0 and never null.
     */
    private long time;
    private String day;
    private short averagehr;
    private short highesthr;
    private short lowesthr;
    private byte type;
    private byte isupload;
    private String heartRateArr;
    private String heartRateArrIdx;
    private String insideArr;
    private String outsideArr;
    private String typeArr;
    private String ppgData;
    private String rriDataIdx;
    private String sqiDataIdx;
    private int productType;
    private float predictProb;
    private  String points;
    private int proposal;
    private String productVersion;
    private String appVersion;
    private int sportStatus;
    private String uniqueId;
    private String uniqueFlag;
    /**
     * The field is spelled ispremBeat, so its accessors are getIspremBeat and setIspremBeat, while
     * the conversion below passes it to setIsPremBeat on the target.
     */
    private byte ispremBeat;
    private float premPredictProb;

    /**
     * Arguments are stored in the same order as the fields are declared. Many neighbouring
     * parameters share a type, such as the run of Strings from heartRateArr to sqiDataIdx, so two
     * swapped arguments still compile and silently land in the wrong fields.
     */
    public OtherCyclePPGBean(long time, String day, short averagehr, short highesthr, short lowesthr, byte type, byte isupload, String heartRateArr, String heartRateArrIdx, String insideArr, String outsideArr, String typeArr, String ppgData, String rriDataIdx, String sqiDataIdx, int productType, float predictProb, String points, int proposal, String productVersion, String appVersion, int sportStatus, String uniqueId, String uniqueFlag, byte ispremBeat, float premPredictProb) {
        this.time = time;
        this.day = day;
        this.averagehr = averagehr;
        this.highesthr = highesthr;
        this.lowesthr = lowesthr;
        this.type = type;
        this.isupload = isupload;
        this.heartRateArr = heartRateArr;
        this.heartRateArrIdx = heartRateArrIdx;
        this.insideArr = insideArr;
        this.outsideArr = outsideArr;
        this.typeArr = typeArr;
        this.ppgData = ppgData;
        this.rriDataIdx = rriDataIdx;
        this.sqiDataIdx = sqiDataIdx;
        this.productType = productType;
        this.predictProb = predictProb;
        this.points = points;
        this.proposal = proposal;
        this.productVersion = productVersion;
        this.appVersion = appVersion;
        this.sportStatus = sportStatus;
        this.uniqueId = uniqueId;
        this.uniqueFlag = uniqueFlag;
        this.ispremBeat = ispremBeat;
        this.premPredictProb = premPredictProb;
    }

    /**
     * Leaves every numeric field at 0 and every String field null until the setters are called.
     */
    public OtherCyclePPGBean() {
    }

    /**
     * Creates a fresh CycleCheckPPGBean and calls 24 of its setters with this record's current
     * values. uniqueId and uniqueFlag are not passed to it, so the result carries only what those
     * 24 setters store. String values are handed over as the same references, and since Strings
     * cannot change, later edits to this bean do not change the returned one. Each call returns a
     * new object, so two calls give two separate beans.
     */
    public CycleCheckPPGBean getCycleCheckPPGBbean(){
        CycleCheckPPGBean bean=new CycleCheckPPGBean();
        bean.setTime(time);
        bean.setDay(day);
        bean.setAveragehr(averagehr);
        bean.setHighesthr(highesthr);
        bean.setLowesthr(lowesthr);
        bean.setType(type);
        bean.setIsupload(isupload);
        bean.setHeartRateArr(heartRateArr);
        bean.setHeartRateArrIdx(heartRateArrIdx);
        bean.setInsideArr(insideArr);
        bean.setOutsideArr(outsideArr);
        bean.setTypeArr(typeArr);
        bean.setPpgData(ppgData);
        bean.setRriDataIdx(rriDataIdx);
        bean.setSqiDataIdx(sqiDataIdx);
        bean.setProductType(productType);
        bean.setPredictProb(predictProb);
        bean.setPoints(points);
        bean.setProposal(proposal);
        bean.setProductVersion(productVersion);
        bean.setAppVersion(appVersion);
        bean.setSportStatus(sportStatus);
        // The source field is ispremBeat, with a lowercase p, and the target setter is
        // setIsPremBeat. Renaming either side means updating this line.
        bean.setIsPremBeat(ispremBeat);
        bean.setPremPredictProb(premPredictProb);
        return bean;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    public byte getIsupload() {
        return isupload;
    }

    public void setIsupload(byte isupload) {
        this.isupload = isupload;
    }

    public String getHeartRateArr() {
        return heartRateArr;
    }

    public void setHeartRateArr(String heartRateArr) {
        this.heartRateArr = heartRateArr;
    }

    public String getHeartRateArrIdx() {
        return heartRateArrIdx;
    }

    public void setHeartRateArrIdx(String heartRateArrIdx) {
        this.heartRateArrIdx = heartRateArrIdx;
    }

    public String getInsideArr() {
        return insideArr;
    }

    public void setInsideArr(String insideArr) {
        this.insideArr = insideArr;
    }

    public String getOutsideArr() {
        return outsideArr;
    }

    public void setOutsideArr(String outsideArr) {
        this.outsideArr = outsideArr;
    }

    public String getTypeArr() {
        return typeArr;
    }

    public void setTypeArr(String typeArr) {
        this.typeArr = typeArr;
    }

    public String getPpgData() {
        return ppgData;
    }

    public void setPpgData(String ppgData) {
        this.ppgData = ppgData;
    }

    public String getRriDataIdx() {
        return rriDataIdx;
    }

    public void setRriDataIdx(String rriDataIdx) {
        this.rriDataIdx = rriDataIdx;
    }

    public String getSqiDataIdx() {
        return sqiDataIdx;
    }

    public void setSqiDataIdx(String sqiDataIdx) {
        this.sqiDataIdx = sqiDataIdx;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public float getPredictProb() {
        return predictProb;
    }

    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getProposal() {
        return proposal;
    }

    public void setProposal(int proposal) {
        this.proposal = proposal;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueFlag() {
        return uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }

    public byte getIspremBeat() {
        return ispremBeat;
    }

    public void setIspremBeat(byte ispremBeat) {
        this.ispremBeat = ispremBeat;
    }

    public float getPremPredictProb() {
        return premPredictProb;
    }

    public void setPremPredictProb(float premPredictProb) {
        this.premPredictProb = premPredictProb;
    }
}

/*
 * Holds one stored check record with twenty-five fields: a time and day, three short heart-rate
 * values, several byte flags, a run of String fields named as arrays or data, and product,
 * version, probability and status values. It has no behaviour of its own. Values arrive either
 * through the twenty-five-argument constructor or through the no-arg constructor followed by
 * setters.
 */
package com.study.heart.model.bean.db;

public class CycleCheckPPGBean {
    private long time;
    private String day;
    /**
     * These are stored as short, so each value must fit in -32768 to 32767. A caller holding an
     * int has to cast, and the cast silently wraps any value outside that range.
     */
    private short averagehr;
    private short highesthr;
    private short lowesthr;
    /**
     * type, isupload, isPremBeat and isInvokedRisk are plain bytes. Nothing here limits which byte
     * values they take, so their meaning rests entirely on the code that sets and reads them.
     */
    private byte type;
    private byte isupload;
    /**
     * Each of these is a single String that this class neither parses nor checks, so its format is
     * fixed by whoever writes it and must be matched by whoever reads it.
     */
    private String heartRateArr;
    private String heartRateArrIdx;
    private String insideArr;
    private String outsideArr;
    private String typeArr;
    private String ppgData;
    private String rriDataIdx;
    private String sqiDataIdx;
    private int productType;
    /**
     * predictProb and premPredictProb are plain floats with no range check here.
     */
    private float predictProb;
    private String points;
    private int proposal;
    private String productVersion;
    private String appVersion;
    private int sportStatus;
    private byte isPremBeat;
    private float premPredictProb;
    private byte isInvokedRisk;

    /**
     * Arguments are taken in field declaration order. Several of them share a type, such as the
     * three shorts, the eight Strings from heartRateArr to sqiDataIdx, and the two floats.
     * Swapping two of them still compiles and silently stores values in the wrong fields. Adding a
     * field means changing both the declaration and this signature.
     */
    public CycleCheckPPGBean(long time, String day, short averagehr, short highesthr, short lowesthr, byte type,
                             byte isupload, String heartRateArr, String heartRateArrIdx, String insideArr, String outsideArr,
                             String typeArr,String ppgData,String rriDataIdx,String sqiDataIdx,int productType,float predictProb,
                             String points,int proposal,String productVersion,String appVersion,int sportStatus,
                             byte isPremBeat,float premPredictProb,byte isInvokedRisk) {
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
        this.isPremBeat = isPremBeat;
        this.premPredictProb = premPredictProb;
        this.isInvokedRisk = isInvokedRisk;

    }

    /**
     * Leaves every String null and every number 0, so a record built this way reads as empty and
     * all-zero until its setters run.
     */
    public CycleCheckPPGBean() {
        super();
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

    public byte getIsInvokedRisk() {
        return isInvokedRisk;
    }

    public void setIsInvokedRisk(byte isInvokedRisk) {
        this.isInvokedRisk = isInvokedRisk;
    }
}

/*
 * A plain value holder for one RR-interval check result: 18 private fields set either through the
 * all-arguments constructor or through the no-argument constructor plus setters. The methods do no
 * validation, conversion or derived computation; each getter returns whatever was last assigned.
 * Numeric and byte fields start at 0 and Strings at null when the empty constructor is used.
 */
package com.study.heart.model.bean.db;

public class CycleCheckRRBean {
    private String date;
    private long timeStamp;//时间戳
    /**
     * rriTypeRst, isUpload, isPremBeat and isInvokedRisk are bytes, so each holds only -128 to
     * 127.
     */
    private byte rriTypeRst;
    private int meanHr;
    private byte isUpload;
    /**
     * rrData and the other String fields are stored exactly as passed, with no parsing or copying,
     * and may be null.
     */
    private String rrData;
    private int productType;
    private String productVersion;
    private String appVersion;
    private int sportStatus;
    private String typeArr;
    private int arrayHrLen;
    private byte isPremBeat;
    private byte isInvokedRisk;
    private String rriDataIdx;
    /**
     * The field, its constructor parameter and both accessors all use the name sqiataIdx, so a
     * rename has to change all four together.
     */
    private String sqiataIdx;
    /**
     * A float holds about seven significant decimal digits, so a more precise value loses digits
     * when it is stored here.
     */
    private float predictProb;
    private String deviceMeasureRst;

    /**
     * Parameters come in field-declaration order and are assigned with no checks. Several
     * neighbours share a type (productVersion and appVersion are both String, isPremBeat and
     * isInvokedRisk both byte), so swapping two of them still compiles without complaint.
     */
    public CycleCheckRRBean(String date, long timeStamp, byte rriTypeRst, int meanHr,
                            byte isUpload, String rrData, int productType, String productVersion,
                            String appVersion, int sportStatus, String typeArr, int arrayHrLen,
                            byte isPremBeat, byte isInvokedRisk, String rriDataIdx,
                            String sqiataIdx, float predictProb, String deviceMeasureRst) {
        this.date = date;
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
        this.isUpload = isUpload;
        this.rrData = rrData;
        this.productType = productType;
        this.productVersion = productVersion;
        this.appVersion = appVersion;
        this.sportStatus = sportStatus;
        this.typeArr = typeArr;
        this.arrayHrLen = arrayHrLen;
        this.isPremBeat = isPremBeat;
        this.isInvokedRisk = isInvokedRisk;
        this.rriDataIdx = rriDataIdx;
        this.sqiataIdx = sqiataIdx;
        this.predictProb = predictProb;
        this.deviceMeasureRst = deviceMeasureRst;
    }

    /**
     * Leaves every field at its Java default (0 for numbers and bytes, null for Strings) until the
     * setters are called.
     */
    public CycleCheckRRBean() {
    }

    /**
     * Each getter below returns its field as is, and each setter overwrites it without checks.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getRriTypeRst() {
        return rriTypeRst;
    }

    public void setRriTypeRst(byte rriTypeRst) {
        this.rriTypeRst = rriTypeRst;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    public byte getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(byte isUpload) {
        this.isUpload = isUpload;
    }

   public String getRrData() {
        return rrData;
    }

    public void setRrData(String rrData) {
        this.rrData = rrData;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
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

    public String getTypeArr() {
        return typeArr;
    }

    public void setTypeArr(String typeArr) {
        this.typeArr = typeArr;
    }

    public int getArrayHrLen() {
        return arrayHrLen;
    }

    public void setArrayHrLen(int arrayHrLen) {
        this.arrayHrLen = arrayHrLen;
    }

    public byte getIsPremBeat() {
        return isPremBeat;
    }

    public void setIsPremBeat(byte isPremBeat) {
        this.isPremBeat = isPremBeat;
    }

    public byte getIsInvokedRisk() {
        return isInvokedRisk;
    }

    public void setIsInvokedRisk(byte isInvokedRisk) {
        this.isInvokedRisk = isInvokedRisk;
    }

    public String getRriDataIdx() {
        return rriDataIdx;
    }

    public void setRriDataIdx(String rriDataIdx) {
        this.rriDataIdx = rriDataIdx;
    }

    public String getSqiataIdx() {
        return sqiataIdx;
    }

    public void setSqiataIdx(String sqiataIdx) {
        this.sqiataIdx = sqiataIdx;
    }

    public float getPredictProb() {
        return predictProb;
    }

    public void setPredictProb(float predictProb) {
        this.predictProb = predictProb;
    }

    public String getDeviceMeasureRst() {
        return deviceMeasureRst;
    }

    public void setDeviceMeasureRst(String deviceMeasureRst) {
        this.deviceMeasureRst = deviceMeasureRst;
    }
}

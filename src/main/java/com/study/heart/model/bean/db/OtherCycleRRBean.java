/*
 * Holds one record of fifteen fields with plain getters and setters, and converts it into a
 * CycleCheckRRBean through getCycleCheckRRBean. The conversion sets every field except uniqueId
 * and uniqueFlag on the new object.
 */
package com.study.heart.model.bean.db;

public class OtherCycleRRBean {
    private String date;
    private long timeStamp;
    private byte rriTypeRst;
    private int meanHr;
    private byte isUpload;
    private String rrData;
    private int productType;
    private String productVersion;
    private String appVersion;
    private int sportStatus;
    private String uniqueId;
    private String uniqueFlag;
    private String typeArr;
    private int arrayHrLen;
    private byte isPremBeat;

    /**
     * Arguments are assigned in parameter order. Several neighbouring parameters share a type,
     * such as rriTypeRst and isUpload (both byte) or productVersion and appVersion (both String),
     * so swapped arguments still compile.
     */
    public OtherCycleRRBean(String date, long timeStamp, byte rriTypeRst, int meanHr, byte isUpload, String rrData, int productType, String productVersion, String appVersion, int sportStatus, String uniqueId, String uniqueFlag, String typeArr, int arrayHrLen, byte isPremBeat) {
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
        this.uniqueId = uniqueId;
        this.uniqueFlag = uniqueFlag;
        this.typeArr = typeArr;
        this.arrayHrLen = arrayHrLen;
        this.isPremBeat = isPremBeat;
    }

    /**
     * Leaves every String field null and every numeric field zero until the setters are called.
     */
    public OtherCycleRRBean() {
    }

    /**
     * Creates a new CycleCheckRRBean on each call and sets thirteen of the fifteen fields on it.
     * uniqueId and uniqueFlag are not passed on, so the result keeps whatever values
     * CycleCheckRRBean starts with for them. Later changes to this bean's primitive fields do not
     * reach an object that was already returned.
     */
    public CycleCheckRRBean getCycleCheckRRBean() {
        CycleCheckRRBean cycleCheckRRBean = new CycleCheckRRBean();
        cycleCheckRRBean.setDate(date);
        cycleCheckRRBean.setTimeStamp(timeStamp);
        cycleCheckRRBean.setRriTypeRst(rriTypeRst);
        cycleCheckRRBean.setMeanHr(meanHr);
        cycleCheckRRBean.setIsUpload(isUpload);
        cycleCheckRRBean.setRrData(rrData);
        cycleCheckRRBean.setProductType(productType);
        cycleCheckRRBean.setProductVersion(productVersion);
        cycleCheckRRBean.setAppVersion(appVersion);
        cycleCheckRRBean.setSportStatus(sportStatus);
        cycleCheckRRBean.setTypeArr(typeArr);
        cycleCheckRRBean.setArrayHrLen(arrayHrLen);
        cycleCheckRRBean.setIsPremBeat(isPremBeat);
        return cycleCheckRRBean;
    }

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
}

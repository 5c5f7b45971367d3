/*
 * Holds one ECG detection record: raw and filtered signal text, hand choice, result code, heart
 * rate, symptom notes, advice code, product type and version strings. Upload progress is kept in
 * the single byte isupload. Each per-stream upload setter calls checkUpload, which folds the four
 * stream bits into the raw-data bit once all are set and drops ecgData. The record can pass
 * between Android components as a Parcelable, and the Parcel constructor reads fields back in
 * exactly the order writeToParcel writes them.
 */
package com.study.heart.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * pojo类 心电检测结果
 */
public class EcgDetectResultBean implements Parcelable {
    private String uniqueId;
    private String uniqueFlag;
    private long time;
    /**
     * 心电数据
     */
    private String ecgData;
    /**
     * 滤波后的心电数据
     */
    private String ecgFilterData;
    /**
     * 手握择
     */
    private int handSelection;
    /**
     * 检测结果
     */
    private int predictRes;
    /**
     * 心率值
     */
    private int heartRate;
    /**
     * 报告之症状备注
     */
    private String symptomsReporteds;
    /**
     * 建议信息
     */
    private int proposal;
    /**
     * 产品类型
     */
    private int productType;
    private String appVersion;
    private String deviceVersion;
    /**
     标识什么数据已上传完成
     bit  0 解析数据 1已上传  0 未上传
     bit  1 原始数据 1已上传  0 未上传
     bit  2 滤波数据 1已上传  0 未上传
     bit  3 ecg数据 1已上传  0 未上传
     bit  4 acc数据 1已上传  0 未上传
     bit  5 ppg数据 1已上传  0 未上传
     bit  6 解析结果 1已上传  0 未上传
     */
    private byte isupload;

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

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Masks bit 0, so the result is 0 or 1 and comparing with 1 works; the other getters compare
     * with >0 instead.
     */
    public boolean isUploadParse() {
        return (isupload & 0x01)==1;
    }

    /**
     * Bit 1 is the consolidated flag set by checkUpload. Once it is on, the ECG, ACC, PPG and
     * detect-info getters all report true whatever their own bits hold.
     */
    public boolean isRawDataUpload(){
        return (isupload & 0x02)>0;
    }
    public boolean isFilterDataUpload(){
        return (isupload & 0x04)>0;
    }
    /**
     * These setters only OR a bit in. Flags are cleared only by checkUpload's XOR or by
     * overwriting the whole byte through setIsupload.
     */
    public void setUploadParse() {
        isupload |= 0x01;
    }
    public void setRawDataUpload(){
        isupload |= 0x02;
    }
    public void setFilterDataUpload(){
        isupload |= 0x04;
    }

    /**
     * Runs after each of the four stream setters. Example: isupload is 0x38 (bits 3 to 5), then
     * setEcgDetectInfoUpload makes it 0x78. All four checks pass, bit 1 gives 0x7A, the XOR with
     * 0x78 leaves 0x02, and ecgData becomes null.
     */
    private void checkUpload(){
        if (isPpgDataUpload()&&isEcgDataUpload()&&isAccDataUpload()&&isEcgDetectInfoUpload()){
            setRawDataUpload();
            // The mask is 0x78, bits 3 to 6, and XOR flips each of them; in the traced case this
            // clears them, so bit 1 alone stands for the finished raw upload.
            isupload=(byte) (isupload^(0x01<<3|0x01<<4|0x01<<5|0x01<<6));
            // From here getEcgData returns null, so anything needing the signal must read it
            // before the last of the four stream setters runs.
            ecgData=null;//已上传后清空ecg数据
        }
    }

    public void setEcgDataUpload(){
        isupload |= 0x08;
        checkUpload();
    }
    /**
     * The early return keeps this true after checkUpload has cleared bit 3.
     */
    public boolean isEcgDataUpload(){
        if (isRawDataUpload()){
            return true;
        }
        return (isupload & 0x08)>0;
    }
    public void setAccDataUpload(){
        isupload |= 0x10;
        checkUpload();
    }
    public boolean isAccDataUpload(){
        if (isRawDataUpload()){
            return true;
        }
        return (isupload & 0x10)>0;
    }
    public void setPpgDataUpload(){
        isupload |= 0x20;
        checkUpload();
    }
    public boolean isPpgDataUpload(){
        if (isRawDataUpload()){
            return true;
        }
        return (isupload & 0x20)>0;
    }
    public void setEcgDetectInfoUpload(){
        isupload |= 0x40;
        checkUpload();
    }
    public boolean isEcgDetectInfoUpload(){
        if (isRawDataUpload()){
            return true;
        }
        return (isupload & 0x40)>0;
    }

    public byte getIsupload() {
        return isupload;
    }

    /**
     * Replaces all flags at once without running checkUpload or clearing ecgData; the DAO's
     * readEntity uses it to restore the stored byte.
     */
    public void setIsupload(byte isupload) {
        this.isupload = isupload;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getEcgData() {
        return ecgData;
    }

    public void setEcgData(String ecgData) {
        this.ecgData = ecgData;
    }

    public String getEcgFilterData() {
        return ecgFilterData;
    }

    public void setEcgFilterData(String ecgFilterData) {
        this.ecgFilterData = ecgFilterData;
    }

    public int getHandSelection() {
        return handSelection;
    }

    public void setHandSelection(int handSelection) {
        this.handSelection = handSelection;
    }

    public int getPredictRes() {
        return predictRes;
    }

    public void setPredictRes(int predictRes) {
        this.predictRes = predictRes;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public String getSymptomsReporteds() {
        return symptomsReporteds;
    }

    public void setSymptomsReporteds(String symptomsReporteds) {
        this.symptomsReporteds = symptomsReporteds;
    }

    public int getProposal() {
        return proposal;
    }

    public void setProposal(int proposal) {
        this.proposal = proposal;
    }




    /**
     * Parcelable factory the platform calls to rebuild records; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<EcgDetectResultBean> CREATOR = new Creator<EcgDetectResultBean>() {
        @Override
        public EcgDetectResultBean createFromParcel(Parcel in) {
            return new EcgDetectResultBean(in);
        }

        @Override
        public EcgDetectResultBean[] newArray(int size) {
            return new EcgDetectResultBean[size];
        }
    };

    public EcgDetectResultBean() {
    }

    /**
     * Reads must keep the same order and types as writeToParcel. A new field has to go at the same
     * position in both, or every later field is read from the wrong bytes.
     */
    protected EcgDetectResultBean(Parcel in) {
        time = in.readLong();
        ecgData = in.readString();
        ecgFilterData = in.readString();
        handSelection = in.readInt();
        predictRes = in.readInt();
        heartRate = in.readInt();
        symptomsReporteds = in.readString();
        proposal = in.readInt();
        isupload = in.readByte();
        productType=in.readInt();
        appVersion=in.readString();
        deviceVersion=in.readString();
        uniqueId=in.readString();
        uniqueFlag=in.readString();
    }

    /**
     * All-fields constructor, called by the DAO's readEntity in table column order. Unlike the
     * Parcel order, uniqueId and uniqueFlag come first here.
     */
    public EcgDetectResultBean(String uniqueId,String uniqueFlag,long time, String ecgData, String ecgFilterData, int handSelection, int predictRes, int heartRate, String symptomsReporteds, int proposal, int productType, String appVersion, String deviceVersion, byte isupload) {
        this.uniqueId = uniqueId;
        this.uniqueFlag=uniqueFlag;
        this.time = time;
        this.ecgData = ecgData;
        this.ecgFilterData = ecgFilterData;
        this.handSelection = handSelection;
        this.predictRes = predictRes;
        this.heartRate = heartRate;
        this.symptomsReporteds = symptomsReporteds;
        this.proposal = proposal;
        this.productType = productType;
        this.appVersion = appVersion;
        this.deviceVersion = deviceVersion;
        this.isupload = isupload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Null string fields go through writeString and come back as null from
     * readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(ecgData);
        dest.writeString(ecgFilterData);
        dest.writeInt(handSelection);
        dest.writeInt(predictRes);
        dest.writeInt(heartRate);
        dest.writeString(symptomsReporteds);
        dest.writeInt(proposal);
        dest.writeByte(isupload);
        dest.writeInt(productType);
        dest.writeString(appVersion);
        dest.writeString(deviceVersion);
        dest.writeString(uniqueId);
        dest.writeString(uniqueFlag);
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueFlag() {
        return this.uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }
}

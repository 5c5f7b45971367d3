/*
 * Holds one heart-rate record: a timestamp, average, highest and lowest BPM stored as shorts, byte
 * flags, many String payloads, product and app version strings, and prediction values. It can be
 * passed between Android components through Parcel: writeToParcel writes 30 values and the
 * protected Parcel constructor reads them back in exactly the same order and types, with CREATOR
 * connecting the two. getHeartRateBean copies the record into a HeartRateBean field by field,
 * except uniqueId, uniqueFlag and fromDevice. The remaining members are plain getters and setters
 * with no validation.
 */
package com.study.heart.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 心搏数据
 */
public class OtherHeartRateBean implements Parcelable {
    /**
     * 时间戳
     */
    private long time;
    /**
     * 平均心率 BPM 精确到整数
     */
    private short averagehr;
    /**
     * 最高心率 BPM 精确到整数
     */
    private short highesthr;
    /**
     * 最低心率 BPM 精确到整数
     */
    private short lowesthr;
    /**
     * Parceled as a single byte. No getter or setter restricts its values.
     */
    private byte type;
    /**
     * 0未上传 1已上传
     */
    private byte isupload;
    /**
     * This class only stores, copies and parcels these String payloads and never parses or checks
     * their content.
     */
    private String heartRateArr;
    private String heartRateArrIdx;
    private String insideArr;
    private String outsideArr;
    /**
     * 日常扰动
     */
    private String distrurb;
    /**
     * Passed unchanged to HeartRateBean.setAbnormal and written as a nullable String in the
     * parcel.
     */
    private String abnormal;
    /**
     * task_id
     */
    private String taskId;
    /**
     * Copied and parceled as-is, like the other String arrays held as text.
     */
    private String typeArr;
    /**
     * 备注
     */
    private String memo;
    /**
     * Passed unchanged to HeartRateBean.setActiveData.
     */
    private String activeData;
    /**
     * hrv数据
     */
    private String rriDataArr;
    /**
     * 信号质量指数
     */
    private String sqiDataArr;

    /**
     * Stored as int and copied directly into HeartRateBean.setProductType.
     */
    private int productType;

    /**
     * Parceled with writeFloat and readFloat, so the value round-trips unchanged.
     */
    private float predictProb;

    /**
     * Carried as text. Null survives parceling because writeString and readString both accept
     * null.
     */
    private String points;

    /**
     * Plain int, copied and parceled with no range check.
     */
    private int proposal;

    /**
     * 产品版本号
     */
    private String productVersion;

    /**
     * APP版本号
     */
    private String appVersion;

    /**
     * 运动状态
     */
    private int sportStatus;

    /**
     * Parceled, but not passed on by getHeartRateBean.
     */
    private String uniqueId;

    /**
     * Like uniqueId, this is parceled but left out of getHeartRateBean.
     */
    private String uniqueFlag;

    /**
     * 1表示是早搏，0其他
     */
    private byte ispremBeat;
    /**
     * Copied to HeartRateBean through setPremPredictProb and parceled as a float.
     */
    private float premPredictProb;
    /**
     * Has a getter and setter and is the last value in the parcel, but getHeartRateBean does not
     * copy it.
     */
    private byte fromDevice;

    /**
     * Creates a new HeartRateBean on each call and sets 27 of the 30 fields on it, so later
     * changes to this object do not reach the returned bean. ispremBeat goes through
     * HeartRateBean's setIsPremBeat, whose casing differs from this class's setter.
     */
    public HeartRateBean getHeartRateBean() {
        HeartRateBean h = new HeartRateBean();
        h.setTime(time);
        h.setAveragehr(averagehr);
        h.setHighesthr(highesthr);
        h.setLowesthr(lowesthr);
        h.setType(type);
        h.setIsupload(isupload);
        h.setHeartRateArr(heartRateArr);
        h.setHeartRateArrIdx(heartRateArrIdx);
        h.setInsideArr(insideArr);
        h.setOutsideArr(outsideArr);
        h.setDistrurb(distrurb);
        h.setAbnormal(abnormal);
        h.setTaskId(taskId);
        h.setTypeArr(typeArr);
        h.setMemo(memo);
        h.setActiveData(activeData);
        h.setRriDataArr(rriDataArr);
        h.setSqiDataArr(sqiDataArr);
        h.setProductType(productType);
        h.setPredictProb(predictProb);
        h.setPoints(points);
        h.setProposal(proposal);
        h.setProductVersion(productVersion);
        h.setAppVersion(appVersion);
        h.setSportStatus(sportStatus);
        h.setIsPremBeat(ispremBeat);
        h.setPremPredictProb(premPredictProb);
        return h;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor must read the same types
        // in the same sequence, or every later field is read from the wrong bytes.
        dest.writeLong(this.time);
        // Parcel has no short writer, so each short BPM value is widened to int here and cast back
        // to short on read. For example, averagehr 72 is written as int 72 and read back as
        // (short) 72, with nothing lost because the value started as a short.
        dest.writeInt(this.averagehr);
        dest.writeInt(this.highesthr);
        dest.writeInt(this.lowesthr);
        // Byte fields go through writeByte and come back through readByte with no widening.
        dest.writeByte(this.type);
        dest.writeByte(this.isupload);
        // writeString accepts null, and the matching readString returns null, so unset String
        // fields survive the round trip.
        dest.writeString(this.heartRateArr);
        dest.writeString(this.heartRateArrIdx);
        dest.writeString(this.insideArr);
        dest.writeString(this.outsideArr);
        dest.writeString(this.distrurb);
        dest.writeString(this.abnormal);
        dest.writeString(this.taskId);
        dest.writeString(this.typeArr);
        dest.writeString(this.memo);
        dest.writeString(this.activeData);
        dest.writeString(this.rriDataArr);
        dest.writeString(this.sqiDataArr);
        // Ints and floats use their own writers, so types must match the reader: writing an int
        // and reading a float would shift nothing but would give a wrong value.
        dest.writeInt(this.productType);
        dest.writeFloat(this.predictProb);
        dest.writeString(this.points);
        dest.writeInt(this.proposal);
        dest.writeString(this.productVersion);
        dest.writeString(this.appVersion);
        dest.writeInt(this.sportStatus);
        dest.writeString(this.uniqueId);
        dest.writeString(this.uniqueFlag);
        dest.writeByte(this.ispremBeat);
        dest.writeFloat(this.premPredictProb);
        // fromDevice is the 30th and last value. A new field must go at the same position here and
        // in the Parcel constructor.
        dest.writeByte(this.fromDevice);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public short getAveragehr() {
        return averagehr;
    }

    /**
     * Accepts any short. No check ties the average to the highest and lowest values.
     */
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

    /**
     * The field comment says 0 or 1, but any byte is stored as given.
     */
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

    public String getDistrurb() {
        return distrurb;
    }

    public void setDistrurb(String distrurb) {
        this.distrurb = distrurb;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTypeArr() {
        return typeArr;
    }

    public void setTypeArr(String typeArr) {
        this.typeArr = typeArr;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getActiveData() {
        return activeData;
    }

    public void setActiveData(String activeData) {
        this.activeData = activeData;
    }

    public String getRriDataArr() {
        return rriDataArr;
    }

    public void setRriDataArr(String rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public String getSqiDataArr() {
        return sqiDataArr;
    }

    public void setSqiDataArr(String sqiDataArr) {
        this.sqiDataArr = sqiDataArr;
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

    /**
     * Like isupload, any byte is accepted even though the field comment names only 1 and 0.
     */
    public void setIspremBeat(byte ispremBeat) {
        this.ispremBeat = ispremBeat;
    }

    public float getPremPredictProb() {
        return premPredictProb;
    }

    public void setPremPredictProb(float premPredictProb) {
        this.premPredictProb = premPredictProb;
    }

    public byte getFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(byte fromDevice) {
        this.fromDevice = fromDevice;
    }

    /**
     * Leaves every numeric field at zero and every String at null, which is also what
     * getHeartRateBean copies out of an untouched instance.
     */
    public OtherHeartRateBean() {
    }

    /**
     * Reads the 30 values in writeToParcel's order. The three readInt results are narrowed to
     * short, mirroring the widening done on write.
     */
    protected OtherHeartRateBean(Parcel in) {
        this.time = in.readLong();
        this.averagehr = (short) in.readInt();
        this.highesthr = (short) in.readInt();
        this.lowesthr = (short) in.readInt();
        this.type = in.readByte();
        this.isupload = in.readByte();
        this.heartRateArr = in.readString();
        this.heartRateArrIdx = in.readString();
        this.insideArr = in.readString();
        this.outsideArr = in.readString();
        this.distrurb = in.readString();
        this.abnormal = in.readString();
        this.taskId = in.readString();
        this.typeArr = in.readString();
        this.memo = in.readString();
        this.activeData = in.readString();
        this.rriDataArr = in.readString();
        this.sqiDataArr = in.readString();
        this.productType = in.readInt();
        this.predictProb = in.readFloat();
        this.points = in.readString();
        this.proposal = in.readInt();
        this.productVersion = in.readString();
        this.appVersion = in.readString();
        this.sportStatus = in.readInt();
        this.uniqueId = in.readString();
        this.uniqueFlag = in.readString();
        this.ispremBeat = in.readByte();
        this.premPredictProb = in.readFloat();
        this.fromDevice = in.readByte();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the object from a
     * Parcel, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<OtherHeartRateBean> CREATOR = new Parcelable.Creator<OtherHeartRateBean>() {
        @Override
        public OtherHeartRateBean createFromParcel(Parcel source) {
            return new OtherHeartRateBean(source);
        }

        @Override
        public OtherHeartRateBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new OtherHeartRateBean[size];
        }
    };

    /**
     * Takes all 30 fields in declaration order, the same order used by writeToParcel, and assigns
     * each one directly with no checks or copying.
     */
    public OtherHeartRateBean(long time, short averagehr, short highesthr, short lowesthr, byte type, byte isupload, String heartRateArr, String heartRateArrIdx, String insideArr, String outsideArr, String distrurb, String abnormal, String taskId, String typeArr, String memo, String activeData, String rriDataArr, String sqiDataArr, int productType, float predictProb, String points, int proposal, String productVersion, String appVersion, int sportStatus, String uniqueId, String uniqueFlag, byte ispremBeat, float premPredictProb, byte fromDevice) {
        this.time = time;
        this.averagehr = averagehr;
        this.highesthr = highesthr;
        this.lowesthr = lowesthr;
        this.type = type;
        this.isupload = isupload;
        this.heartRateArr = heartRateArr;
        this.heartRateArrIdx = heartRateArrIdx;
        this.insideArr = insideArr;
        this.outsideArr = outsideArr;
        this.distrurb = distrurb;
        this.abnormal = abnormal;
        this.taskId = taskId;
        this.typeArr = typeArr;
        this.memo = memo;
        this.activeData = activeData;
        this.rriDataArr = rriDataArr;
        this.sqiDataArr = sqiDataArr;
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
        this.fromDevice = fromDevice;
    }
}

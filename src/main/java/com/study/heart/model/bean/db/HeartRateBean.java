/*
 * Holds one heart-rate record as a plain data object: a timestamp, three short heart-rate summary
 * values, several byte flags, many String payloads and a few int and float values. Callers fill it
 * either through the setters after the no-argument constructor, or all at once through the full
 * constructor. It implements Parcelable, so Android can flatten it into a Parcel and rebuild it
 * elsewhere. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order with matching types, because a Parcel is a positional stream that carries no field names.
 */
package com.study.heart.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateBean implements Parcelable {
    /**
     * First value in the parcel. Its unit is whatever callers store; nothing in this class
     * converts it.
     */
    private long time;
    /**
     * The three short values are written to the parcel as ints and narrowed back with a cast when
     * read. Any short value round-trips unchanged.
     */
    private short averagehr;
    private short highesthr;
    private short lowesthr;
    /**
     * The byte fields are parceled with writeByte/readByte. Every byte value, not only 0 and 1,
     * survives the round trip.
     */
    private byte type;
    private byte isupload;
    /**
     * Each String field may be null, and writeString/readString carry null through, so a null here
     * comes back null. Its text format is set by the code that fills it.
     */
    private String heartRateArr;
    private String heartRateArrIdx;
    private String insideArr;
    private String outsideArr;
    private String distrurb;
    private String abnormal;
    private String taskId;
    private String typeArr;
    private String memo;
    private String activeData;
    private String rriDataArr;
    private String sqiDataArr;
    /**
     * The int fields, such as this one, proposal and sportStatus, default to 0 when left unset.
     */
    private int productType;
    /**
     * The float fields, this one and premPredictProb, are parceled with writeFloat/readFloat, so
     * their exact bits round-trip.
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
    private String deviceMeasureRst;
    /**
     * Last field in both the parcel write and the parcel read. A new field must be added at the
     * same position in writeToParcel and in the Parcel constructor.
     */
    private byte fromDevice;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getDeviceMeasureRst() {
        return deviceMeasureRst;
    }

    public void setDeviceMeasureRst(String deviceMeasureRst) {
        this.deviceMeasureRst = deviceMeasureRst;
    }

    public byte getFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(byte fromDevice) {
        this.fromDevice = fromDevice;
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

    public byte getIsInvokedRisk() {
        return isInvokedRisk;
    }

    public void setIsInvokedRisk(byte isInvokedRisk) {
        this.isInvokedRisk = isInvokedRisk;
    }

    public float getPremPredictProb() {
        return premPredictProb;
    }

    public void setPremPredictProb(float premPredictProb) {
        this.premPredictProb = premPredictProb;
    }

    public byte getIsPremBeat() {
        return isPremBeat;
    }

    public void setIsPremBeat(byte isPremBeat) {
        this.isPremBeat = isPremBeat;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    /**
     * Leaves numbers at 0 and Strings at null, so a bean built this way and never set parcels as
     * zeros and nulls.
     */
    public HeartRateBean() {
    }

    /**
     * Parameters follow the field declaration order. Many adjacent parameters share the String
     * type, so a swapped argument compiles without error and silently lands in the wrong field.
     */
    public HeartRateBean(long time, short averagehr, short highesthr, short lowesthr, byte type, byte isupload,
                         String heartRateArr, String heartRateArrIdx, String insideArr, String outsideArr,
                         String distrurb, String abnormal, String taskId, String typeArr, String memo,
                         String activeData, String rriDataArr, String sqiDataArr, int productType, float predictProb,
                         String points, int proposal, String productVersion, String appVersion, int sportStatus,
                         byte isPremBeat, float premPredictProb, byte isInvokedRisk, String deviceMeasureRst,
                         byte fromDevice) {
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
        this.isPremBeat = isPremBeat;
        this.premPredictProb = premPredictProb;
        this.isInvokedRisk = isInvokedRisk;
        this.deviceMeasureRst = deviceMeasureRst;
        this.fromDevice = fromDevice;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order from here to the end is the contract the Parcel constructor reads back.
        // Reordering either side shifts every later value into the wrong field.
        dest.writeLong(this.time);
        // There is no short writer used here, so the value is widened to int. For example, an
        // averagehr of 72 is written as int 72, read as 72 and cast back to (short) 72.
        dest.writeInt(this.averagehr);
        dest.writeInt(this.highesthr);
        dest.writeInt(this.lowesthr);
        dest.writeByte(this.type);
        dest.writeByte(this.isupload);
        // Fourteen of the values written from here on are Strings. A reader that is one step out
        // of order would still compile and simply mix their contents up.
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
        // productType and predictProb are written between the String runs, so their position
        // relative to the Strings must match the read side exactly.
        dest.writeInt(this.productType);
        dest.writeFloat(this.predictProb);
        dest.writeString(this.points);
        dest.writeInt(this.proposal);
        dest.writeString(this.productVersion);
        dest.writeString(this.appVersion);
        dest.writeInt(this.sportStatus);
        dest.writeByte(this.isPremBeat);
        dest.writeFloat(this.premPredictProb);
        dest.writeByte(this.isInvokedRisk);
        dest.writeString(this.deviceMeasureRst);
        // A byte written last; the matching readByte is also the constructor's final step.
        dest.writeByte(this.fromDevice);
    }

    /**
     * Rebuilds a bean by reading values in the same order writeToParcel wrote them. Each read
     * consumes the next value in the stream, so one missing or extra read corrupts all later
     * fields. It is protected because the CREATOR below is the normal way in.
     */
    protected HeartRateBean(Parcel in) {
        this.time = in.readLong();
        // The cast narrows the int back to short. Because the value came from a short field, it
        // always fits in range.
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
        // Read as int, matching writeInt. Reading it with a different width here would throw the
        // stream out of step for predictProb and everything after it.
        this.productType = in.readInt();
        this.predictProb = in.readFloat();
        this.points = in.readString();
        this.proposal = in.readInt();
        this.productVersion = in.readString();
        this.appVersion = in.readString();
        this.sportStatus = in.readInt();
        this.isPremBeat = in.readByte();
        this.premPredictProb = in.readFloat();
        this.isInvokedRisk = in.readByte();
        this.deviceMeasureRst = in.readString();
        this.fromDevice = in.readByte();
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances from a Parcel.
     * Renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<HeartRateBean> CREATOR = new Parcelable.Creator<HeartRateBean>() {
        @Override
        public HeartRateBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so all field-order rules live in one
            // place.
            return new HeartRateBean(source);
        }

        @Override
        public HeartRateBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The framework fills
            // the slots itself when it unparcels arrays of this type.
            return new HeartRateBean[size];
        }
    };
}

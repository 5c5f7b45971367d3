/*
 * Holds one OSA assessment report as plain fields, each with a getter and a setter. It is filled
 * either field by field after the no-argument constructor or all at once through the
 * eleven-argument constructor. The timestamps and the sync time are kept as int, and the upload
 * flag is an int rather than a boolean.
 */
package com.study.apnea.model.bean.db;

/**
 * OSA评估报告
 */
public class OsaReport {

    /**
     * No value is generated here; it stays null until a constructor argument or setUniqueid
     * supplies one.
     */
    private String uniqueid;

    private String dayStr;

    private String mafaId;

    private int syncDataTime;//数据同步完成时间

    private int startTimeStamp;//开始时间戳

    private int endTimeStamp;//结束时间戳

    private float minSpo2;//最小SpO2

    private float ahi;

    private int deviceType;//设备类型

    private String tag;//事件标签

    /**
     * Starts at 0 with the no-argument constructor; the full constructor overwrites it with
     * whatever is passed.
     */
    private int isUploadFile = 0;

    public OsaReport() {
    }

    /**
     * Arguments map one to one onto fields in declaration order, with isUploadFile last; nothing
     * is checked, so an endTimeStamp below startTimeStamp is stored as given.
     */
    public OsaReport(String uniqueid, String dayStr, String mafaId, int syncDataTime, int startTimeStamp,
            int endTimeStamp, float minSpo2, float ahi, int deviceType, String tag, int isUploadFile) {
        this.uniqueid = uniqueid;
        this.dayStr = dayStr;
        this.mafaId = mafaId;
        this.syncDataTime = syncDataTime;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.minSpo2 = minSpo2;
        this.ahi = ahi;
        this.deviceType = deviceType;
        this.tag = tag;
        this.isUploadFile = isUploadFile;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    public int getSyncDataTime() {
        return syncDataTime;
    }

    public void setSyncDataTime(int syncDataTime) {
        this.syncDataTime = syncDataTime;
    }

    public int getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(int startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(int endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public float getMinSpo2() {
        return minSpo2;
    }

    public void setMinSpo2(float minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public float getAhi() {
        return ahi;
    }

    public void setAhi(float ahi) {
        this.ahi = ahi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public int getIsUploadFile() {
        return isUploadFile;
    }

    /**
     * Accepts any int; the class itself gives the flag no meaning beyond its default of 0.
     */
    public void setIsUploadFile(int isUploadFile) {
        this.isUploadFile = isUploadFile;
    }
}

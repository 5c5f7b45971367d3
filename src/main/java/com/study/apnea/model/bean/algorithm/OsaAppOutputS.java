/*
 * Collects one night's algorithm output, the device and app it came from, and three optional parts
 * for apnea, heart rate and SpO2. Each of the three item getters turns one part plus the shared
 * date into a statistics item, and returns null when that part is absent. getOutputString
 * serialises the whole object with Gson.
 */
package com.study.apnea.model.bean.algorithm;

import com.google.gson.Gson;
import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.Spo2Item;

/**
 * Output of the OSA algorithm for one night, as saved offline and uploaded (PUT statisticdata). returnCode 3 is success, 4 less than three hours of data.
 */
public class OsaAppOutputS {

    private int returnCode;
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Passed unchanged into all three statistics items, so they all carry whatever date string is
     * set here, null included.
     */
    private String date;
    private String deviceMac;
    private String deviceVersion;
    private int deviceType;
    private int deviceSize;
    private String appVersion;
    private OsaAppOutputOsaS appOsa;
    private OsaAppOutputHrS appHr;
    private OsaAppOutputSpo2S appSpo2;
    private OsaTagS[] osaTagBuffer;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceSize() {
        return deviceSize;
    }

    public void setDeviceSize(int deviceSize) {
        this.deviceSize = deviceSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public OsaAppOutputOsaS getAppOsa() {
        return appOsa;
    }

    public void setAppOsa(OsaAppOutputOsaS appOsa) {
        this.appOsa = appOsa;
    }

    public OsaAppOutputHrS getAppHr() {
        return appHr;
    }

    public void setAppHr(OsaAppOutputHrS appHr) {
        this.appHr = appHr;
    }

    public OsaAppOutputSpo2S getAppSpo2() {
        return appSpo2;
    }

    public void setAppSpo2(OsaAppOutputSpo2S appSpo2) {
        this.appSpo2 = appSpo2;
    }

    public OsaTagS[] getOsaTagBuffer() {
        return osaTagBuffer;
    }

    public void setOsaTagBuffer(OsaTagS[] osaTagBuffer) {
        this.osaTagBuffer = osaTagBuffer;
    }

    /**
     * The night's apnea summary for the statistics store, or null without an apnea part.
     */
    public OsaItem getOsaItem() {
        // Null rather than an empty OsaItem, so a caller can tell a night with no apnea part from
        // one whose values are zero.
        if (appOsa == null) {
            return null;
        }
        return new OsaItem(date, appOsa.getOsaLevel(), appOsa.getOsaAvgCntPerHour(), appOsa.getOsaDurationMax(),
                appOsa.getOsaDurationAvg(), appOsa.getOsaCntAllNight());
    }

    /**
     * Builds the heart summary for the statistics store from appHr's mean, min and max plus the
     * date, or returns null when there is no heart part; the per-minute array is left out.
     */
    public HeartItem getHeartItem() {
        if (appHr == null) {
            return null;
        }
        return new HeartItem(date, appHr.getHrMean(), appHr.getHrMin(), appHr.getHrMax());
    }

    /**
     * Builds the SpO2 item from the part's average, its minimum and the value of
     * getSpo2ODIPerHourMax plus the date, or returns null when there is no SpO2 part.
     */
    public Spo2Item getSpo2Item() {
        if (appSpo2 == null) {
            return null;
        }
        return new Spo2Item(date, appSpo2.getSpo2Avg(), appSpo2.getSpo2Min(), appSpo2.getSpo2ODIPerHourMax());
    }

    /**
     * The output as JSON, as it is written to the result files.
     */
    public String getOutputString() {
        // A new Gson is built on each call and writes each field under its Java name, so renaming
        // a field changes the JSON keys; under Gson's defaults, null fields such as an absent part
        // are left out.
        return new Gson().toJson(this);
    }
}

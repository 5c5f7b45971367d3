package com.huawei.hihealthkit.data;

import android.content.ContentValues;

import com.huawei.hihealth.device.HiHealthDeviceInfo;

/**
 * The base class of data records, composed of data type / source device /
 * start time / end time / metadata.
 */
public class HealthRecord {
    /**
     * Subclasses write their own keys into this map. It starts with a "meta_data" entry.
     */
    protected ContentValues values;
    private int type;
    private HiHealthDeviceInfo deviceInfo;
    private long startTime;
    private long endTime;
    private String metaData;

    /**
     * Default constructor
     */
    public HealthRecord() {
        // Type, times, metadata and device info all start as zero or null.
        this(0, 0L, 0L, null, null);
    }

    /**
     * Constructor
     *
     * @param type        Data item type
     * @param startTime   Data start time
     * @param endTime     Data end time
     * @param metaDataStr User-defined data metadata
     */
    public HealthRecord(int type, long startTime, long endTime, String metaDataStr) {
        this(type, startTime, endTime, metaDataStr, null);
    }

    /**
     * Constructor
     *
     * @param type        Data entry type
     * @param startTime   Data start time
     * @param endTime     Data end time
     * @param metaDataStr User-defined data metadata
     * @param info        Device information
     */
    public HealthRecord(int type, long startTime, long endTime, String metaDataStr, HiHealthDeviceInfo info) {
        // Only the five-argument constructor assigns fields directly. Subclasses that use the
        // implicit super() set them later through the setters.
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.metaData = metaDataStr;
        this.deviceInfo = info;

        // Built last, so "meta_data" holds the metadata passed in at construction time.
        this.values = new ContentValues();
        this.values.put("meta_data", this.metaData);
    }

    /**
     * Obtain the start time of the data collection of this data entry.
     *
     * @return Start time
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Set data entry type
     *
     * @param type Data entry type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set the start time of data item data collection.
     *
     * @param time Start time
     */
    public void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * Replace the stored values
     *
     * @param data Values
     */
    public void setValues(ContentValues data) {
        // Replaces the whole map, including the "meta_data" entry. A null argument is stored as
        // is.
        this.values = data;
    }

    /**
     * Set the source device information of the data entry
     *
     * @param info Device information
     */
    public void setDeviceInfo(HiHealthDeviceInfo info) {
        this.deviceInfo = info;
    }

    /**
     * Set metadata information of data entries
     *
     * @param metaData User-defined metadata
     */
    public void setMetaData(String metaData) {
        // Updates only the field; the "meta_data" entry in values keeps its earlier value.
        this.metaData = metaData;
    }

    /**
     * Obtain the end time of data entry collection
     *
     * @return End time of the data collection
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Set the end time of data entry collection
     *
     * @param time End time
     */
    public void setEndTime(long time) {
        this.endTime = time;
    }

    /**
     * Obtain data entry type
     *
     * @return Data entry type
     */
    public int getType() {
        return this.type;
    }

    /**
     * Obtain device information representing the data source
     *
     * @return Device information
     */
    public HiHealthDeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Obtain metadata information of data entries
     *
     * @return User-defined metadata
     */
    public String getMetaData() {
        return this.metaData;
    }
}

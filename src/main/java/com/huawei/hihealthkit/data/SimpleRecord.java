package com.huawei.hihealthkit.data;

/**
 * Simple data record holding only the data type, start time, end time
 * and optional metadata.
 *
 */
public class SimpleRecord extends HealthRecord {
    /**
     * Default constructor
     */
    public SimpleRecord() {
        // Type, times and metadata all start as zero or null.
        this(0, null, 0L, 0L);
    }

    /**
     * Constructor
     *
     * @param dataType  data type
     * @param meta      meta Information
     * @param startTime data collection start time
     * @param endTime   The end time of data collection
     */
    public SimpleRecord(final int dataType, final String meta, final long startTime, final long endTime) {
        // The implicit super() has already built values, with a null "meta_data" entry. The
        // setters below change only the fields.
        setType(dataType);
        setStartTime(startTime);
        setEndTime(endTime);
        setMetaData(meta);
    }

    /**
     * Constructor
     *
     * @param dataType  data type
     * @param startTime data collection start time
     * @param endTime   The end time of data collection
     */
    public SimpleRecord(final int dataType, final long startTime, final long endTime) {
        setType(dataType);
        setStartTime(startTime);
        setEndTime(endTime);
    }
}

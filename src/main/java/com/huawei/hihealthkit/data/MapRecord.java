package com.huawei.hihealthkit.data;

import java.util.Map;

/**
 * Record data in the form of a collection of key-value pairs over a period
 * of time.
 *
 */
public class MapRecord extends HealthRecord {
    private Map<Integer, Double> valueMap;

    /**
     * The default constructor
     */
    public MapRecord() {
        // valueMap starts as null, so getValueMap returns null until a map is passed in.
        this(0, null, 0L, 0L);
    }

    /**
     * Constructor
     *
     * @param dataType    data type
     * @param valueMapped collection of values.
     * @param startTime   data collection start time
     * @param endTime     end time of data collection
     */
    public MapRecord(final int dataType, final Map valueMapped, final long startTime, final long endTime) {
        setType(dataType);
        // Stores the reference it is given, unchecked. Later changes by the caller show through
        // getValueMap.
        this.valueMap = valueMapped;
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * Obtaining collections of data items
     *
     * @return Data Values Map
     */
    public Map getValueMap() {
        return this.valueMap;
    }
}

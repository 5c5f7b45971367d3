package com.huawei.hihealthkit.data;

import android.content.ContentValues;

/**
 * Quantitative data sampling point with a start time and an end time.
 *
 */
public final class PointRecord extends HealthRecord {
    /**
     * Kept apart from the inherited values map. Field initialisers run after super(), so this map
     * exists before any constructor body calls the setters.
     */
    private ContentValues pointValues = new ContentValues();

    /**
     * Default constructor
     */
    public PointRecord() {
    }

    /**
     * Constructor
     *
     * @param dataType     Data type
     * @param startTime    Data collection start time
     * @param endTime      The end time of data collection
     * @param metaPBData   Raw metadata
     * @param metaDataType Unit type
     */
    public PointRecord(int dataType, long startTime, long endTime, String metaPBData, int metaDataType) {
        // This constructor sets no point value, so the value getters return their defaults of 0
        // and -1.
        setType(dataType);
        setRawMetadata(metaPBData);
        setPointUnit(metaDataType);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * Constructor
     *
     * @param dataType     Data type
     * @param startTime    Data collection start time
     * @param endTime      The end time of data collection
     * @param value        Set value (double type)
     * @param metaDataType Unit type
     */
    public PointRecord(int dataType, long startTime, long endTime, double value, int metaDataType) {
        setType(dataType);
        setPointValue(value);
        setPointUnit(metaDataType);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * Constructor
     *
     * @param dataType     Data type
     * @param startTime    Data collection start time
     * @param endTime      The end time of data collection
     * @param value        Set value (int type)
     * @param metaDataType Unit type
     */
    public PointRecord(int dataType, long startTime, long endTime, int value, int metaDataType) {
        setType(dataType);
        setPointValue(value);
        setPointUnit(metaDataType);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * Set the double value.
     *
     * @param value Double value
     */
    public void setPointValue(double value) {
        // Shares the "point_value" key with the int overload. Whichever setter runs last wins.
        pointValues.put("point_value", value);
    }

    /**
     * Set int value
     *
     * @param value int
     */
    public void setPointValue(int value) {
        pointValues.put("point_value", value);
    }

    /**
     * Set the raw metadata of the collection point.
     *
     * @param metaPBData Raw metadata
     */
    public void setRawMetadata(String metaPBData) {
        // Stored under "metadata" here, separate from the inherited "meta_data" entry and the
        // metaData field.
        pointValues.put("metadata", metaPBData);
    }

    /**
     * Set data unit type
     *
     * @param unitType Unit type
     */
    public void setPointUnit(int unitType) {
        // getPointUnit reads this same key string, so both must change together.
        pointValues.put(" point_unit", unitType);
    }

    /**
     * Obtain the int value from the collection point.
     *
     * @return Int value, or 0 if not set
     */
    public int getIntPointValue() {
        // ContentValues converts a stored double with intValue(), so 72.9 reads back as 72.
        Integer value = pointValues.getAsInteger("point_value");
        if (value == null) {
            // 0 also results when the map has no "point_value" entry, so it is indistinguishable
            // from a stored 0.
            return 0;
        }

        return value;
    }

    /**
     * Obtain the double value from the collection point.
     *
     * @return Double value, or -1 if not set
     */
    public double getDoublePointValue() {
        Double value = pointValues.getAsDouble("point_value");
        if (value == null) {
            // -1 signals an unset value. A genuine stored -1.0 looks the same.
            return -1;
        }

        return value;
    }

    /**
     * Obtaining the data unit type of the collection point
     *
     * @return Data unit type, or 0 if not set
     */
    public int getPointUnit() {
        Integer unit = pointValues.getAsInteger(" point_unit");
        if (unit == null) {
            return 0;
        }

        return unit;
    }
}

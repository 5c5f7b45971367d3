package com.huawei.hihealthkit.data;

/**
 * Descriptive data record class holding detail data and metadata.
 *
 */
public class DetailRecord extends HealthRecord {
    /**
     * Default constructor
     */
    public DetailRecord() {
        // Builds the values map with null detail and meta entries.
        this(0, 0L, 0L, null, null);
    }

    /**
     * Constructor
     *
     * @param dataType  data type
     * @param startTime data start time
     * @param endTime   data end time
     * @param detail    data details
     * @param meta      meta Information
     */
    public DetailRecord(final int dataType, final long startTime, final long endTime, final String detail,
        final String meta) {
        // The superclass stores meta both in the metaData field and in the "meta_data" entry of
        // values.
        super(dataType, startTime, endTime, meta);

        this.values.put("detail_data", detail);
    }

    /**
     * Set metadata information of data entries
     *
     * @param metaData User-defined metadata
     */
    @Override
    public void setMetaData(String metaData) {
        // Writes only to values. The inherited metaData field keeps its value from construction.
        this.values.put("meta_data", metaData);
    }

    /**
     * Set details of data entries
     *
     * @param detail data details
     */
    public void setDetailData(String detail) {
        this.values.put("detail_data", detail);
    }

    /**
     * Obtain metadata information of data entries
     *
     * @return User-defined metadata
     */
    @Override
    public String getMetaData() {
        // Reads from values, so it reflects setMetaData calls; getMetaData in HealthRecord would
        // not.
        return this.values.getAsString("meta_data");
    }

    /**
     * Obtain data entry details
     *
     * @return Data entry details
     */
    public String getDetailData() {
        return this.values.getAsString("detail_data");
    }
}

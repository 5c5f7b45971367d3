/*
 * Generic batch request naming a data type and version and carrying records of type T, supplied
 * whole or appended one by one.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload record information to the data table in batches
 */
public class PutRecordsReq<T> {
    private String dataType;
    private List<T> records;
    private String version;

    public PutRecordsReq() {
    }

    /**
     * Parameter order is dataType, version, records, which differs from the field order.
     */
    public PutRecordsReq(String dataType, String version, List<T> records) {
        this.dataType = dataType;
        this.records = records;
        this.version = version;
    }

    /**
     * Creates the list lazily on the first add; a list passed to the constructor or setter is
     * appended to directly, so it must be modifiable.
     */
    public void add(T t) {
        if (records == null) records = new ArrayList<>();
        records.add(t);
    }

    public String getDataType() {
        return dataType;
    }

    public String getVersion() {
        return version;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}

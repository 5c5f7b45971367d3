package com.huawei.hiresearch.sensor.service.query;

/**
 * Paging and order of a data query: limit 0 means all records, order 0 ascending by time.
 */
public class QueryOption {
    private int limit;
    private int offset;
    private int order;

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getOrder() {
        return order;
    }
}

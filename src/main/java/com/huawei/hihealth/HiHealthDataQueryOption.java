package com.huawei.hihealth;

/**
 * Paging and order of a query as the kit service takes it: limit 0 means all records, order 0
 * ascending by start time.
 */
public class HiHealthDataQueryOption {
    private final int limit;
    private final int offset;
    private final int order;

    public HiHealthDataQueryOption(int limit, int offset, int order) {
        this.limit = limit;
        this.offset = offset;
        this.order = order;
    }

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

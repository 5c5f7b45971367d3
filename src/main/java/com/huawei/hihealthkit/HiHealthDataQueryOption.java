package com.huawei.hihealthkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and order of a kit query (limit 0 means all), and its aggregation: the grouping unit
 * and the aggregate types, which make it an aggregate query.
 */
public class HiHealthDataQueryOption {
    private int limit;
    private int offset;
    private int order;
    private Integer groupUnit;
    private final List<Integer> aggregateTypes = new ArrayList<>();

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrder(int order) {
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

    public Integer getGroupUnit() {
        return groupUnit;
    }

    public List<Integer> getAggregateTypes() {
        return aggregateTypes;
    }
}

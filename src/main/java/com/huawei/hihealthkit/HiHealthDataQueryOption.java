package com.huawei.hihealthkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and order of a kit query (a/b/c: limit, offset, order; limit 0 means all), and its
 * aggregation: d() the grouping unit and g() the aggregate types, which make it an aggregate
 * query.
 */
public class HiHealthDataQueryOption {
    private int limit;
    private int offset;
    private int order;
    private Integer groupUnit;
    private final List<Integer> aggregateTypes = new ArrayList<>();

    public void a(int limit) {
        this.limit = limit;
    }

    public void b(int offset) {
        this.offset = offset;
    }

    public void c(int order) {
        this.order = order;
    }

    public int a() {
        return limit;
    }

    public int b() {
        return offset;
    }

    public int c() {
        return order;
    }

    public Integer d() {
        return groupUnit;
    }

    public List<Integer> g() {
        return aggregateTypes;
    }
}

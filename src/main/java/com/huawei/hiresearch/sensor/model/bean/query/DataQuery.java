/*
 * Bundles a start time, an end time and a QueryOption for a data query. The two- and
 * three-argument constructors always leave option non-null, since a null option becomes a new
 * QueryOption. The no-argument constructor and setOption store whatever they get, so getOption can
 * return null. Start and end are never compared with each other.
 */
package com.huawei.hiresearch.sensor.model.bean.query;

import com.huawei.hiresearch.sensor.service.query.QueryOption;

/**
 * 数据集合查询实体类
 */
public class DataQuery {
    /**
     * 起始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 查询控制实体类
     */
    private QueryOption option;

    public DataQuery() {
    }

    public DataQuery(final long startTime, final long endTime) {
        // Delegates to the three-argument constructor with a new default QueryOption, so callers
        // need not build one.
        this(startTime, endTime, new QueryOption());
    }

    public DataQuery(final long startTime, final long endTime, final QueryOption option) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.option = option == null ? new QueryOption() : option;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public QueryOption getOption() {
        return option;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setOption(final QueryOption option) {
        this.option = option;
    }
}

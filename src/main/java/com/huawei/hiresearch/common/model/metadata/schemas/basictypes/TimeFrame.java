/*
 * Represents when a value applies, either as a start and end pair or as a single timestamp, and
 * reports its schema id to the schema layer.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 该类用于表示时间范围，时间类型有两种，一种是开始结束时间/时间范围，另一种是时间戳
 */
public class TimeFrame implements SchemaSupport {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_basictypes","TimeFrame");

    /**
     * 时间范围的开始时间
     */
    private Long startTime;
    /**
     * 时间范围的结束时间
     */
    private Long endTime;

    /**
     * 时间戳
     */
    private Long timestamp;

    public TimeFrame() {}

    /**
     * Sets only the range, leaving timestamp null. The boxed Long fields let an unset part stay
     * null rather than 0, and the setters can put both forms on one object.
     */
    public TimeFrame(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeFrame(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The annotation makes fastjson leave the schema id out of the JSON, so the output carries
     * only the time fields.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}

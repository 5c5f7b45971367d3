/*
 * Base class for health metadata records, holding fields every record shares: record time, unique
 * id, external id and group id, each with plain accessors. Subclasses here add only their own
 * measurement fields.
 */
package com.huawei.hiresearch.common.model.metadata;

/**
 * 类描述：基础元数据模版类, 是对一条数据的描述, 每条数据都以此为标准.
 * <p>
 */
public class HiResearchBaseMetadata {
    /**
     * 数据创建时间
     */
    private long recordtime;

    /**
     * 数据唯一id
     */
    private String uniqueid;

    private String externalid;
    private long uploadtime;
    private String groupid;
    private String recordschema;
    private String healthid;

    public HiResearchBaseMetadata() {

    }

    /**
     * Sets only recordtime, and all string fields stay null until set. The subclasses shown rely
     * on the no-argument form instead.
     */
    public HiResearchBaseMetadata(long recordtime) {
        this.recordtime = recordtime;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    /**
     * The real-time converters fill this with a health code plus timestamp only when a code is
     * given, so it may remain null.
     */
    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getExternalid() {
        return externalid;
    }

    public void setExternalid(String externalid) {
        this.externalid = externalid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

}

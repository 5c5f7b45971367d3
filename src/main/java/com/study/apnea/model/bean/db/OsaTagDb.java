/*
 * Holds one tag row as plain fields: a nullable id, start and end times as longs, and a tag
 * string, with an empty and an all-fields constructor.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "OSA_TAG_DB" (greenDAO entity).
 */
public class OsaTagDb {

    /**
     * Boxed so it can be null before insertion; OsaTagDbDao fills it from the new row id.
     */
    private Long id;
    /**
     * Nothing here checks that startTime is not after endTime.
     */
    private long startTime;
    private long endTime;
    private String tag;

    public OsaTagDb() {
    }

    public OsaTagDb(Long id, long startTime, long endTime, String tag) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

/*
 * Holds one log row as plain fields, with a no-argument constructor for an empty row and an
 * all-fields constructor that fills every field at once; the accessors do no validation.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "ALG_LOG_DB" (greenDAO entity).
 */
public class AlgLogDb {

    /**
     * Boxed Long, so it can stay null until a value is assigned, unlike the primitive times below,
     * which start at 0.
     */
    private Long id;
    private String dayStr;
    private long calBeginTime;
    private long calEndTime;
    private String msg;
    private String uuid;

    public AlgLogDb() {
    }

    /**
     * Arguments are assigned straight to the same-named fields, so callers must pass them in this
     * signature's order.
     */
    public AlgLogDb(Long id, String dayStr, long calBeginTime, long calEndTime, String msg, String uuid) {
        this.id = id;
        this.dayStr = dayStr;
        this.calBeginTime = calBeginTime;
        this.calEndTime = calEndTime;
        this.msg = msg;
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public long getCalBeginTime() {
        return calBeginTime;
    }

    public void setCalBeginTime(long calBeginTime) {
        this.calBeginTime = calBeginTime;
    }

    public long getCalEndTime() {
        return calEndTime;
    }

    public void setCalEndTime(long calEndTime) {
        this.calEndTime = calEndTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

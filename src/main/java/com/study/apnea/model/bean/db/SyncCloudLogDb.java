/*
 * Holds one row of SYNC_CLOUD_LOG_DB: an operate time, an integer status and a message, with an id
 * that SyncCloudLogDbDao sets after insert. Unlike the other entities' times, operateTime is a
 * boxed Long and so may be null.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "SYNC_CLOUD_LOG_DB" (greenDAO entity).
 */
public class SyncCloudLogDb {

    private Long id;
    /**
     * Boxed, so it can be null. It maps to OPERATE_TIME, the only integer column here without NOT
     * NULL.
     */
    private Long operateTime;
    private int status;
    private String msg;

    public SyncCloudLogDb() {
    }

    /**
     * The arguments follow the column indexes 0 to 3 that the DAO's readEntity reads.
     */
    public SyncCloudLogDb(Long id, Long operateTime, int status, String msg) {
        this.id = id;
        this.operateTime = operateTime;
        this.status = status;
        this.msg = msg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Holds one log row as plain fields, with an empty and an all-fields constructor; the accessors do
 * no checks.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "OPERATE_LOG_DB" (greenDAO entity).
 */
public class OperateLogDb {

    private Long id;
    /**
     * Boxed Long, so the time can be null, while status is a primitive int that starts at 0.
     */
    private Long operateTime;
    private int status;
    private String operateMsg;
    private String uuid;

    public OperateLogDb() {
    }

    /**
     * Assigns each argument to the same-named field in signature order, and a null id or
     * operateTime is kept as null.
     */
    public OperateLogDb(Long id, Long operateTime, int status, String operateMsg, String uuid) {
        this.id = id;
        this.operateTime = operateTime;
        this.status = status;
        this.operateMsg = operateMsg;
        this.uuid = uuid;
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

    public String getOperateMsg() {
        return operateMsg;
    }

    public void setOperateMsg(String operateMsg) {
        this.operateMsg = operateMsg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

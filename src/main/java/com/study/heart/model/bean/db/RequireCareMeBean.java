/*
 * Holds one incoming follow request: its sender, their account, when it was made and its message.
 * It is filled through the all-argument constructor or the setters.
 */
package com.study.heart.model.bean.db;

/**
 * 别人向我发起的关注申请
 */
public class RequireCareMeBean {
    /**
     * A boxed Long, so id can be null. The no-argument constructor leaves it null.
     */
    private Long id;

    private String uniqueId; //申请人的用户ID
    private String phone; //申请人的账号
    /**
     * A primitive long, so it reads 0 until it is set. The other fields stay null.
     */
    private long requestTime; //申请时间
    private String message; //验证信息

    public RequireCareMeBean(Long id, String uniqueId, String phone, long requestTime, String message) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.phone = phone;
        this.requestTime = requestTime;
        this.message = message;
    }

    public RequireCareMeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

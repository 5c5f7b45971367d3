/*
 * Mutable request with a getter and setter for each of its three fields.
 */
package com.study.heart.model.bean.request;

/**
 * 处理关注申请：status 0 同意，其他拒绝
 */
public class ProcessingConcernRequestBean {
    private String uniqueId;
    /**
     * If left unset, status stays 0, which the class comment names as agreement, so a refusal must
     * be set explicitly.
     */
    private int status;
    private String remark;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

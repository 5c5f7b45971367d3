/*
 * Request body of phone, remark and message strings. Only remark has a getter, which
 * AddConcernPresenterImpl reads after success to store the new concern.
 */
package com.study.heart.model.bean.request;

/**
 * 关注他人的申请
 */
public class ConcernRequestBean {
    private String phone;
    private String remark;
    private String message;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

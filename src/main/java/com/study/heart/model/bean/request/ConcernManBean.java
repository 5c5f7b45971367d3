/*
 * Carries only the uniqueId string, which has a setter but no getter.
 */
package com.study.heart.model.bean.request;

/**
 * 删除关注关系时的用户
 */
public class ConcernManBean {
    private String uniqueId;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}

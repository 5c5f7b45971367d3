/*
 * Read-only reply whose uniqueId AddConcernPresenterImpl passes on to ConcernManager.
 */
package com.study.heart.model.bean.response;

/**
 * 发送关注申请成功后返回的被关注人
 */
public class AddConcernResp {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }
}

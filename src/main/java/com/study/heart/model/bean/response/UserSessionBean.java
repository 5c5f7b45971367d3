/*
 * Holds a single UserSessionInfo, the type HeartClient.getUserSession's callback receives, and its
 * getter and setter read and write that one field.
 */
package com.study.heart.model.bean.response;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

/**
 *
 * User Session Bean: 用户登录信息.
 *
 */
public class UserSessionBean {
    private UserSessionInfo userSession;

    /**
     * 获取用户信息.
     *
     * @return
     */
    public UserSessionInfo getUserSession() {
        return userSession;
    }

    /**
     * 设置用户信息.
     *
     * @param userSession
     */
    public void setUserSession(UserSessionInfo userSession) {
        this.userSession = userSession;
    }
}

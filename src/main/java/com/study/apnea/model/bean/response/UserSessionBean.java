/*
 * Holds a single bridge UserSessionInfo, which starts as null, behind a getter and a setter.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

public class UserSessionBean {
    private UserSessionInfo userSession;

    public UserSessionInfo getUserSession() {
        return userSession;
    }

    public void setUserSession(UserSessionInfo userSession) {
        this.userSession = userSession;
    }
}

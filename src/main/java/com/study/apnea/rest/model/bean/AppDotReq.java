/*
 * Request body that pairs a list of AppDotInfo entries with a hwOpenId string; the list stays null
 * until setAppDotInfoList is called.
 */
package com.study.apnea.rest.model.bean;

import java.util.List;

public class AppDotReq {

    private List<AppDotInfo> appDotInfoList = null;
    private String hwOpenId;

    public List<AppDotInfo> getAppDotInfoList() {
        return appDotInfoList;
    }

    public void setAppDotInfoList(List<AppDotInfo> appDotInfoList) {
        this.appDotInfoList = appDotInfoList;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

}

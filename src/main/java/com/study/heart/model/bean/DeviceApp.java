/*
 * appList stays null unless it is filled outside these accessors.
 */
package com.study.heart.model.bean;

import java.util.List;

/**
 * 手表上已安装的应用列表
 */
public class DeviceApp {
    private List<String> appList;

    public List<String> getAppList() {
        return appList;
    }
}

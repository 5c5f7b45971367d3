package com.elranor.heartstudy.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lowest app version code that the devices whose names start with one of deviceNames need.
 */
public class MinAppVersionBean implements Serializable {
    private List<String> deviceNames;
    private int versionCode;

    public List<String> getDeviceNames() {
        return deviceNames;
    }

    public int getVersionCode() {
        return versionCode;
    }
}

/*
 * Request bean for version checks. The constructor fixes the app version name and code, and
 * checkVersion fills the four device fields before sending.
 */
package com.elranor.heartstudy.model.bean.response;

public class VersionCheck {
    private String versionName;
    private int versionCode;
    private String phoneVendor;
    private String phoneBrand;
    private String phoneModel;
    /**
     * Holds the integer API level, so it stays 0 until checkVersion sets it.
     */
    private int systemVersion;

    public VersionCheck(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public void setPhoneVendor(String phoneVendor) {
        this.phoneVendor = phoneVendor;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSystemVersion(int systemVersion) {
        this.systemVersion = systemVersion;
    }
}

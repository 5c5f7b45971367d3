/*
 * Carries only an app version, fixed by the constructor, with no getter.
 */
package com.elranor.heartstudy.model.bean;

public class PopAdBean {
    private String appVersion;

    public PopAdBean(String appVersion) {
        this.appVersion = appVersion;
    }
}

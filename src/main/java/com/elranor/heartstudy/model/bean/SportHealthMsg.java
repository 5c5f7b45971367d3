/*
 * A plain mutable holder for a package name and two int codes, page type and source. It has no
 * validation and is not Parcelable, so all fields start null or 0.
 */
package com.elranor.heartstudy.model.bean;

public class SportHealthMsg {

    private String packageName;
    private int pageType;
    private int source;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}

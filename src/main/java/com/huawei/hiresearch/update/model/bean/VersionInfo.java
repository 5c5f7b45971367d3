/*
 * Parcelable bean describing a release: its version string, description, download URL and size in
 * a single object that can be flattened into an Android Parcel. writeToParcel and the Parcel
 * constructor share one field order, and DownloadInfo nests this object inside its own Parcel
 * data.
 */
package com.huawei.hiresearch.update.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息bean
 */
public class VersionInfo implements Parcelable {
    /**
     * 应用版本
     */
    private String latestVersion;
    /**
     * 应用描述
     */
    private String description;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 应用大小
     */
    private long size;

    public VersionInfo() {

    }

    /**
     * Size is not a parameter here and stays 0 until setSize is called.
     */
    public VersionInfo(String latestVersion, String description, String downloadUrl) {
        this.latestVersion = latestVersion;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Read order must match writeToParcel: latestVersion, description, downloadUrl, size. A
     * mismatch shifts every later field.
     */
    protected VersionInfo(Parcel in) {
        this.latestVersion = in.readString();
        this.description = in.readString();
        this.downloadUrl = in.readString();
        this.size = in.readLong();
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        // Only the version string is returned, so a default-constructed instance prints as null.
        return latestVersion;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads; a new field has to be appended on
        // both sides.
        dest.writeString(this.latestVersion);
        dest.writeString(this.description);
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by name to rebuild instances; DownloadInfo's
     * readParcelable reaches it through VersionInfo's class loader.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}

/*
 * Parcelable bean pairing a VersionInfo with a cache directory and a size, so download details can
 * be flattened into an Android Parcel and rebuilt on the other side. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.huawei.hiresearch.update.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息bean
 */
public class DownloadInfo implements Parcelable {
    /**
     * 版本信息
     */
    private VersionInfo versionInfo;
    /**
     * 缓存文件夹
     */
    private String cacheDir;
    /**
     * 大小
     */
    private long size;

    public DownloadInfo() {

    }

    public DownloadInfo(VersionInfo versionInfo, String cacheDir, long size) {
        this.versionInfo = versionInfo;
        this.cacheDir = cacheDir;
        this.size = size;
    }

    /**
     * Reads in exactly the order writeToParcel writes: versionInfo, cacheDir, size. If one side
     * changes without the other, every later field is read wrong. VersionInfo's class loader is
     * passed so the nested Parcelable can be found and rebuilt.
     */
    protected DownloadInfo(Parcel in) {
        this.versionInfo = in.readParcelable(VersionInfo.class.getClassLoader());
        this.cacheDir = in.readString();
        this.size = in.readLong();
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public long getSize() {
        return size;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class before its fields, which is what lets
        // readParcelable pick VersionInfo.CREATOR when reading.
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeString(this.cacheDir);
        dest.writeLong(this.size);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this static field by name to rebuild instances and to allocate typed
     * arrays.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}

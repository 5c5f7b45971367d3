/*
 * Holds the options for an update run (forcing, silent mode, automatic installation, Wi-Fi only
 * download, progress refresh interval, background download, ignorable) plus a nested UI
 * configuration, and carries them between components as a Parcelable. Most setters return the same
 * instance, so options can be chained. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must always be changed together.
 */
package com.huawei.hiresearch.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Configuration of the update library
 */
public class UpdateConfig implements Parcelable {
    /**
     * Stays null unless setCurrentVersion is given a non-null value or a parcel supplies one.
     */
    private String currentVersion;

    /**
     * Force update
     */
    private boolean force;

    /**
     * Silent mode
     */
    private boolean silent;

    /**
     * Automatic installation
     */
    private boolean autoInstall;

    /**
     * Download only under WiFi
     */
    private boolean wifiOnly;

    /**
     * Download progress refresh time, 2000 by default
     */
    private int downloadProgressRefreshTime = 2000;

    /**
     * Whether to support background updates
     */
    private boolean supportBackgroundUpdate;

    private boolean ignorable;

    /**
     * Defaults to a fresh UpdateUIConfig, so getUiConfig is non-null after the no-argument
     * constructor; the five-argument constructor and setUiConfig replace it with whatever is
     * passed, null included.
     */
    private UpdateUIConfig uiConfig = new UpdateUIConfig();

    public UpdateConfig() {
    }

    /**
     * Restores an instance written by writeToParcel. Each boolean was stored as one byte, 1 for
     * true and 0 for false, so any non-zero byte reads back as true. The read order must match the
     * write order field by field, or values land in the wrong fields.
     */
    protected UpdateConfig(Parcel in) {
        currentVersion = in.readString();
        force = in.readByte() != 0;
        silent = in.readByte() != 0;
        autoInstall = in.readByte() != 0;
        wifiOnly = in.readByte() != 0;
        downloadProgressRefreshTime = in.readInt();
        supportBackgroundUpdate = in.readByte() != 0;
        ignorable = in.readByte() != 0;
        uiConfig = in.readParcelable(UpdateUIConfig.class.getClassLoader());
    }

    /**
     * Sets only the four flags and the UI config; the refresh time stays at 2000, and background
     * update and ignorable stay false.
     */
    public UpdateConfig(boolean force, boolean silent, boolean autoInstall, boolean wifiOnly, UpdateUIConfig updateUIConfig) {
        this.currentVersion = currentVersion;
        this.force = force;
        this.silent = silent;
        this.autoInstall = autoInstall;
        this.wifiOnly = wifiOnly;
        this.uiConfig = updateUIConfig;
    }

    public UpdateConfig(boolean force, boolean silent, boolean autoInstall, boolean wifiOnly) {
        // Delegates with a new default UpdateUIConfig, so the UI config is non-null on this path.
        this(force, silent, autoInstall, wifiOnly, new UpdateUIConfig());
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public boolean isForce() {
        return this.force;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isAutoInstall() {
        return this.autoInstall;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public UpdateUIConfig getUiConfig() {
        return this.uiConfig;
    }

    /**
     * A null argument is ignored and the previous value is kept, so passing an unchecked value
     * cannot clear a version that is already set.
     */
    protected UpdateConfig setCurrentVersion(String currentVersion) {
        if (currentVersion != null) {
            this.currentVersion = currentVersion;
        }
        return this;
    }

    public UpdateConfig setForce(boolean force) {
        this.force = force;
        return this;
    }

    public UpdateConfig setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public UpdateConfig setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public UpdateConfig setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public int getDownloadProgressRefreshTime() {
        return this.downloadProgressRefreshTime;
    }

    public UpdateConfig setDownloadProgressRefreshTime(int downloadProgressRefreshTime) {
        this.downloadProgressRefreshTime = downloadProgressRefreshTime;
        return this;
    }

    public boolean isSupportBackgroundUpdate() {
        return this.supportBackgroundUpdate;
    }

    public UpdateConfig setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
        return this;
    }

    public void setUiConfig(UpdateUIConfig uIConfig) {
        this.uiConfig = uIConfig;
    }

    public boolean isIgnorable() {
        return ignorable;
    }

    public UpdateConfig setIgnorable(boolean ignorable) {
        this.ignorable = ignorable;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the layout that the Parcel constructor reads. For example, a
     * config with force and wifiOnly set writes the version string, then the bytes 1, 0, 0, 1,
     * then the refresh time int, then two more flag bytes, and finally the nested UI config.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.currentVersion);
        parcel.writeByte((byte) (this.force ? 1 : 0));
        parcel.writeByte((byte) (this.silent ? 1 : 0));
        parcel.writeByte((byte) (this.autoInstall ? 1 : 0));
        parcel.writeByte((byte) (this.wifiOnly ? 1 : 0));
        parcel.writeInt(this.downloadProgressRefreshTime);
        parcel.writeByte((byte) (this.supportBackgroundUpdate ? 1 : 0));
        parcel.writeByte((byte) (this.ignorable ? 1 : 0));
        parcel.writeParcelable(this.uiConfig, flags);
    }

    /**
     * Lets the framework rebuild single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<UpdateConfig> CREATOR = new Creator<UpdateConfig>() {
        @Override
        public UpdateConfig createFromParcel(Parcel in) {
            return new UpdateConfig(in);
        }

        @Override
        public UpdateConfig[] newArray(int size) {
            return new UpdateConfig[size];
        }
    };
}

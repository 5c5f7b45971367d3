/*
 * Describes one capability a connected device reports: its name, a version string, and a list of
 * VersionBean entries. It is a Parcelable so it can cross process or component boundaries. The
 * string constants give capability name values for callers to use, but nothing here checks
 * capabilityName against them.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.study.common.device.VersionBean;

import java.util.List;

public class LocalDeviceCapability implements Parcelable {

    /**
     * Capability names; the Chinese comments below mark the premature-beat reminder, sleep apnea
     * and ECG sensor entries.
     */
    public static final String CAPABILITY_NAME_WEAR_ENGINE = "wear_engine";
    /**
     * 早搏提醒
     */
    public static final String CAPABILITY_NAME_PREM = "prem";
    /**
     * 睡眠呼吸
     */
    public static final String CAPABILITY_NAME_APNEA = "apnea";

    public static final String CAPABILITY_NAME_HEART = "heart";

    public static final String CAPABILITY_NAME_ALG_SINK = "alg_sink";

    /**
     * 是否有ecg 传感器
     */
    public static final String CAPABILITY_ECG_SENSOR = "ecg_sensor";


    private String version;
    private String capabilityName;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCapabilityName() {
        return capabilityName;
    }

    public void setCapabilityName(String capabilityName) {
        this.capabilityName = capabilityName;
    }

    public List<VersionBean> getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(List<VersionBean> newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * Declared after its accessors but still part of the parceled state.
     */
    private List<VersionBean> newVersion;

    public LocalDeviceCapability() {
    }

    /**
     * Writes version, capabilityName, then the typed list. writeTypedList marks a null list so
     * that createTypedArrayList gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(capabilityName);
        dest.writeTypedList(newVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order as writeToParcel. Rebuilding the list relies on
     * VersionBean.CREATOR, so VersionBean must remain Parcelable.
     */
    protected LocalDeviceCapability(Parcel in) {
        version = in.readString();
        capabilityName = in.readString();
        newVersion = in.createTypedArrayList(VersionBean.CREATOR);
    }

    public static final Creator<LocalDeviceCapability> CREATOR = new Creator<LocalDeviceCapability>() {
        @Override
        public LocalDeviceCapability createFromParcel(Parcel in) {
            return new LocalDeviceCapability(in);
        }

        @Override
        public LocalDeviceCapability[] newArray(int size) {
            return new LocalDeviceCapability[size];
        }
    };
}

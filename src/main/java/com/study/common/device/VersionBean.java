/*
 * Parcelable pair of a version string and a list of device names. Parcelling writes the version
 * and then the list, and the Parcel constructor reads them back in that same order.
 */
package com.study.common.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VersionBean implements Parcelable {
    private String version;
    private List<String> deviceNames;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(List<String> deviceNames) {
        this.deviceNames = deviceNames;
    }

    public VersionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        // A null list is written as a null marker and reads back as null, not as an empty list.
        dest.writeStringList(this.deviceNames);
    }

    protected VersionBean(Parcel in) {
        this.version = in.readString();
        // Reads into a newly created ArrayList, not the list instance that was written.
        this.deviceNames = in.createStringArrayList();
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };
}

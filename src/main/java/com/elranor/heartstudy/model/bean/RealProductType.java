/*
 * Pairs a list of device names with one int product type code and passes them as a Parcelable.
 * writeToParcel writes the list before the int, and the Parcel constructor reads them back in that
 * same order.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RealProductType implements Parcelable {

    private List<String> deviceNames;
    private int realProductType;

    public List<String> getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(List<String> deviceNames) {
        this.deviceNames = deviceNames;
    }

    public int getRealProductType() {
        return realProductType;
    }

    public void setRealProductType(int realProductType) {
        this.realProductType = realProductType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList records a null list distinctly, so createStringArrayList on the reading
        // side returns null rather than an empty list.
        dest.writeStringList(deviceNames);
        dest.writeInt(realProductType);
    }

    public RealProductType() {
    }

    /**
     * Reads the list first and the int second. Reversing them would corrupt both values.
     */
    protected RealProductType(Parcel in) {
        deviceNames = in.createStringArrayList();
        realProductType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RealProductType> CREATOR = new Creator<RealProductType>() {
        @Override
        public RealProductType createFromParcel(Parcel in) {
            return new RealProductType(in);
        }

        @Override
        public RealProductType[] newArray(int size) {
            return new RealProductType[size];
        }
    };
}

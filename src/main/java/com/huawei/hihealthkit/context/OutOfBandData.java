package com.huawei.hihealthkit.context;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who an out-of-band caller is (type 1 a quick app, 2 an H5 app). The type is written first so
 * that OutOfBandDataCreator can pick the concrete class.
 */
public abstract class OutOfBandData implements Parcelable {
    public static final Parcelable.Creator<OutOfBandData> CREATOR = new OutOfBandDataCreator();

    protected int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}

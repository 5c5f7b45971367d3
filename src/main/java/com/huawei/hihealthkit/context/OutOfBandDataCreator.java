/*
 * Reads a leading int type tag from a parcel and hands the rest of the parcel to the matching
 * subclass creator: 1 goes to QuickAppInfo and 2 goes to H5ProAppInfo.
 */
package com.huawei.hihealthkit.context;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class OutOfBandDataCreator implements Parcelable.Creator {
    @Override
    public OutOfBandData createFromParcel(Parcel source) {
        int type = source.readInt();
        switch (type) {
            case 1:
                return QuickAppInfo.CREATOR.createFromParcel(source);
            case 2:
                return H5ProAppInfo.CREATOR.createFromParcel(source);
            // Any other tag logs an error and returns null, so callers must handle a null entry.
            default:
                Log.e("OutOfBandCreator", "unsupported OutOfBandData type");
                return null;
        }
    }

    @Override
    public OutOfBandData[] newArray(int size) {
        return new OutOfBandData[size];
    }
}

package com.huawei.hihealthkit.context;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An H5 app calling the kit out of band: type 2, with its app id.
 */
public class H5ProAppInfo extends OutOfBandData {
    private String appId;

    public H5ProAppInfo() {
        type = 2;
    }

    public static final Parcelable.Creator<H5ProAppInfo> CREATOR = new Parcelable.Creator<H5ProAppInfo>() {
        @Override
        public H5ProAppInfo createFromParcel(Parcel source) {
            // OutOfBandDataCreator has already read the leading type int.
            H5ProAppInfo info = new H5ProAppInfo();
            info.appId = source.readString();
            return info;
        }

        @Override
        public H5ProAppInfo[] newArray(int size) {
            return new H5ProAppInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appId);
    }
}

/*
 * Parcelable out-of-band data for a quick app, holding an id, name, icon and URL, and tagged with
 * type 1 so that OutOfBandDataCreator routes it back here.
 */
package com.huawei.hihealthkit.context;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickAppInfo extends OutOfBandData {

    private String appId;

    private String appName;

    private String appIcon;

    private String appUrl;

    public QuickAppInfo() {
        type = 1;
    }

    public static final Parcelable.Creator<QuickAppInfo> CREATOR=

            new Parcelable.Creator<QuickAppInfo>()
            {
                // Builds through the no-arg constructor, so type is 1 even though no type is read
                // here.
                public QuickAppInfo createFromParcel(
                        Parcel source)
                { QuickAppInfo info =new QuickAppInfo();
                    info.appId=source.readString();
                    info.appName=source.readString();
                    info.appIcon=source.readString();
                    info.appUrl=source.readString();
                    return info;
                }
                public QuickAppInfo[] newArray(int size)
                {
                    return new QuickAppInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The four strings follow whatever OutOfBandData writes, and CREATOR reads them back in
        // this same order, so a change to either side needs the same change to the other.
        super.writeToParcel(dest,flags);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.appIcon);
        dest.writeString(this.appUrl);
    }

}

/*
 * Carries a presigned URL and its expiry string, readable from JSON by either fastjson or Gson
 * under the keys url and expire. It can also cross Android process or component boundaries as a
 * Parcelable, where both strings are written and read back in the same fixed order.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response Info of signature
 */
public class PresignConstrainedUrlInfo implements Parcelable, Serializable {
    @JSONField(name = "url")
    @SerializedName("url")
    private String url;

    @JSONField(name = "expire")
    @SerializedName("expire")
    private String expire;

    private final String URL = "url";

    private final String EXPIRE = "expire";

    public PresignConstrainedUrlInfo() {
    }

    /**
     * Reads url then expire, the order writeToParcel writes them; a null parcel leaves both null.
     */
    protected PresignConstrainedUrlInfo(Parcel in) {
        if (in != null) {
            url = in.readString();
            expire = in.readString();
        }
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR field to rebuild single instances
     * and arrays.
     */
    public static final Creator<PresignConstrainedUrlInfo> CREATOR = new Creator<PresignConstrainedUrlInfo>() {
        @Override
        public PresignConstrainedUrlInfo createFromParcel(Parcel in) {
            return new PresignConstrainedUrlInfo(in);
        }

        @Override
        public PresignConstrainedUrlInfo[] newArray(int size) {
            return new PresignConstrainedUrlInfo[size];
        }
    };

    public PresignConstrainedUrlInfo(String url, String expire) {
        this.url = url;
        this.expire = expire;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay url then expire to match the Parcel constructor, since values are
        // read back by position.
        if (dest != null) {
            dest.writeString(url);
            dest.writeString(expire);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public String getExpire() {
        return expire;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}

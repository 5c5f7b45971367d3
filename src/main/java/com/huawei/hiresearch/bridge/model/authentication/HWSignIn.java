/*
 * Sign-in request made of the project code from SignIn plus three values from a client-side
 * account login. The Parcel layout is the project code followed by open id, access token and auth
 * code. Equality, hashing and clone all cover those four values.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 通过华为账号登录的验证传输类
 *
 */
public class HWSignIn extends SignIn implements Parcelable, Serializable {
    /**
     * 客户端华为登录生成的uuid
     */
    @SerializedName("hwOpenId")
    private String hwOpenId = null;
    /**
     * 客户端华为登录生成的accessToken
     */
    @SerializedName("hwAccessToken")
    private String hwAccessToken = null;
    /**
     * 客户端华为登录生成的authCode
     */
    @SerializedName("hwAuthCode")
    private String hwAuthCode = null;

    public HWSignIn() {
        super();
    }

    protected HWSignIn(Parcel in) {
        // Must come after the parent's read of projectCode to match the write order in
        // writeToParcel.
        super(in);
        if (in != null) {
            this.hwOpenId = in.readString();
            this.hwAccessToken = in.readString();
            this.hwAuthCode = in.readString();
        }
    }

    public HWSignIn(@NonNull String projectCode, @NonNull String hwOpenId, @NonNull String hwAccessToken, @NonNull String hwAuthCode) {
        super(projectCode);
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes projectCode first, and the three strings follow in the order the
        // Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(this.hwOpenId);
            dest.writeString(this.hwAccessToken);
            dest.writeString(this.hwAuthCode);
        }
    }

    public static final Creator<HWSignIn> CREATOR = new Creator<HWSignIn>() {
        @Override
        public HWSignIn createFromParcel(Parcel in) {
            return new HWSignIn(in);
        }

        @Override
        public HWSignIn[] newArray(int size) {
            return new HWSignIn[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new HWSignIn through the public constructor rather than Object.clone, so the
        // copy is always exactly an HWSignIn carrying these four values.
        return new HWSignIn(this.getProjectCode(), this.hwOpenId, this.hwAccessToken, this.hwAuthCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares.
        return Objects.hash(getProjectCode(), this.hwOpenId, this.hwAccessToken, this.hwAuthCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HWSignIn that = (HWSignIn) obj;
        // False if any of the four values differ, true otherwise; nulls on both sides count as
        // equal.
        return !Objects.equals(getProjectCode(), that.getProjectCode())
                || !Objects.equals(this.hwOpenId, that.getHwOpenId())
                || !Objects.equals(this.hwAccessToken, that.getHwAccessToken())
                || !Objects.equals(this.hwAuthCode, that.getHwAuthCode()) ? false : true;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }

    public void setHwAccessToken(String hwAccessToken) {
        this.hwAccessToken = hwAccessToken;
    }

    public void setHwAuthCode(String hwAuthCode) {
        this.hwAuthCode = hwAuthCode;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

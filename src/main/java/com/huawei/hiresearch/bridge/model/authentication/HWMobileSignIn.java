/*
 * Sign-in request that combines a mobile number and verification code with three values from a
 * client-side account login, on top of the project code kept by SignIn. In the Parcelable form,
 * SignIn writes the project code first and this class then writes its five strings in declaration
 * order. The Parcel constructor reads them back in the same order. Equality and hashing use the
 * project code and all five fields.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 华为授权登录
 */
public class HWMobileSignIn extends SignIn implements Parcelable, Serializable {
    /**
     * 手机号
     */
    @SerializedName("mobile")
    private String mobile;
    /**
     * 验证码
     */
    @SerializedName("verificationCode")
    private String verificationCode;

    /**
     * 客户端华为账号登录生成uuid
     */
    @SerializedName("hwOpenId")
    private String HWOpenId = null;

    /**
     * 客户端华为账号登录生成accessToken
     */
    @SerializedName("hwAccessToken")
    private String HWAccessToken = null;

    /**
     * 客户端华为账号登录生成authCode
     */
    @SerializedName("hwAuthCode")
    private String HWAuthCode = null;

    public HWMobileSignIn() {
    }

    protected HWMobileSignIn(Parcel in) {
        // The parent reads projectCode first, so the reads below line up with writeToParcel only
        // if they come after it.
        super(in);
        if (in != null) {
            this.mobile = in.readString();
            this.verificationCode = in.readString();
            this.HWOpenId = in.readString();
            this.HWAccessToken = in.readString();
            this.HWAuthCode = in.readString();
        }
    }

    /**
     * Every argument is stored as given, nulls included.
     */
    public HWMobileSignIn(String projectCode, String mobile, String verificationCode, String hwOpenId, String hwAccessToken, String hwAuthCode) {
        super(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
        this.HWOpenId = hwOpenId;
        this.HWAccessToken = hwAccessToken;
        this.HWAuthCode = hwAuthCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching the read order; SignIn also skips a null dest, so
        // a null dest writes nothing.
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(this.mobile);
            dest.writeString(this.verificationCode);
            dest.writeString(this.HWOpenId);
            dest.writeString(this.HWAccessToken);
            dest.writeString(this.HWAuthCode);
        }
    }

    public static final Creator<HWMobileSignIn> CREATOR = new Creator<HWMobileSignIn>() {
        @Override
        public HWMobileSignIn createFromParcel(Parcel in) {
            return new HWMobileSignIn(in);
        }

        @Override
        public HWMobileSignIn[] newArray(int size) {
            return new HWMobileSignIn[size];
        }
    };

    public String getHwOpenId() {
        return HWOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.HWOpenId = hwOpenId;
    }

    public String getHwAccessToken() {
        return HWAccessToken;
    }

    public void setHwAccessToken(String hwAccessToken) {
        this.HWAccessToken = hwAccessToken;
    }

    public String getHwAuthCode() {
        return HWAuthCode;
    }

    public void setHwAuthCode(String hwAuthCode) {
        this.HWAuthCode = hwAuthCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    @Override
    public int hashCode() {
        // Uses the same six values as equals, so equal objects hash alike.
        return Objects.hash(getProjectCode(), getMobile(), getVerificationCode(), getHwOpenId(), getHwAccessToken(), getHwAuthCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HWMobileSignIn that = (HWMobileSignIn) obj;
        // False when any of the six values differ, true otherwise; Objects.equals treats two nulls
        // as equal.
        return !Objects.equals(getProjectCode(), that.getProjectCode())
                || !Objects.equals(getMobile(), that.getMobile())
                || !Objects.equals(getVerificationCode(), that.getVerificationCode())
                || !Objects.equals(getHwOpenId(), that.getHwOpenId())
                || !Objects.equals(getHwAccessToken(), that.getHwAccessToken())
                || !Objects.equals(getHwAuthCode(), that.getHwAuthCode()) ? false : true;
    }

    @Override
    public String toString() {
        // The text form comes from GsonUtils.toString over this whole object.
        return GsonUtils.toString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

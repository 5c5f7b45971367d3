/*
 * Sign-in request made of the project code from SignIn plus a mobile number and a verification
 * code. The Parcel data is the project code written by SignIn, then mobile, then verification
 * code, read back in that order. Equality requires the exact same class and equal values for all
 * three.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 手机登录的验证传输类
 */
public class MobileSignIn extends SignIn implements Parcelable, Serializable {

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

    public MobileSignIn() {
        super();
    }

    /**
     * 构造器
     *
     * @param projectCode      研究编号
     * @param mobile           手机号
     * @param verificationCode 验证码
     */
    public MobileSignIn(String projectCode, String mobile, String verificationCode) {
        super(projectCode);
        // Assigns the same value that super already stored, so the result is unchanged.
        this.setProjectCode(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    /**
     * 构造器
     *
     * @param in 序列化结构体
     */
    protected MobileSignIn(Parcel in) {
        // The parent reads projectCode first, so these reads line up with writeToParcel.
        super(in);
        if (in != null) {
            this.mobile = in.readString();
            this.verificationCode = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // The parent write sits inside the null check, so a null dest writes nothing, the same
            // outcome as in the other sign-in classes.
            super.writeToParcel(dest, flags);
            dest.writeString(this.mobile);
            dest.writeString(this.verificationCode);
        }
    }

    public static final Creator<MobileSignIn> CREATOR = new Creator<MobileSignIn>() {
        @Override
        public MobileSignIn createFromParcel(Parcel in) {
            return new MobileSignIn(in);
        }

        @Override
        public MobileSignIn[] newArray(int size) {
            return new MobileSignIn[size];
        }
    };

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int hashCode() {
        // Hashes the three values that equals compares.
        return Objects.hash(getProjectCode(), getMobile(), getVerificationCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MobileSignIn that = (MobileSignIn) obj;
        // False when the project code, mobile or verification code differ, true otherwise.
        return !Objects.equals(getProjectCode(), that.getProjectCode())
                || !Objects.equals(getMobile(), that.getMobile())
                || !Objects.equals(getVerificationCode(), that.getVerificationCode()) ? false : true;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

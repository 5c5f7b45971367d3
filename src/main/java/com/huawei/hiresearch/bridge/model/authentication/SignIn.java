/*
 * Base sign-in request that carries only the project code and is extended by the mobile and
 * account-based sign-in classes. Its Parcel form is the single project code string; subclasses
 * write and read their own fields after it, so this class decides where their data begins.
 * Equality needs the exact same runtime class and an equal project code.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 登录的验证传输类
 */
public class SignIn implements Parcelable, Serializable, Cloneable {

    /**
     * 项目编号
     */
    @SerializedName("projectCode")
    private String projectCode = null;

    public SignIn() {
    }

    protected SignIn(Parcel in) {
        if (in != null) {
            // A null parcel leaves projectCode null instead of failing.
            this.projectCode = in.readString();
        }
    }

    /**
     * 构造器
     *
     * @param projectCode 研究项目编号
     */
    public SignIn(String projectCode) {
        this.projectCode = projectCode;
    }

    public static final Creator<SignIn> CREATOR = new Creator<SignIn>() {
        @Override
        public SignIn createFromParcel(Parcel in) {
            return new SignIn(in);
        }

        @Override
        public SignIn[] newArray(int size) {
            return new SignIn[size];
        }
    };

    /**
     * 链式调用，为projectCode赋值
     *
     * @param projectCode 项目编号
     * @return SignIn
     */
    public SignIn study(String projectCode) {
        // Returns this for chaining; the declared type is SignIn, so a subclass caller must cast
        // to reach its own methods.
        this.projectCode = projectCode;
        return this;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass comparison, a SignIn never equals a subclass instance, even with
        // the same project code.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SignIn signIn = (SignIn) obj;
        return Objects.equals(projectCode, signIn.getProjectCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // Subclasses call this first and append their own fields, so changing what is written
            // here shifts the layout of every subclass.
            dest.writeString(this.projectCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}

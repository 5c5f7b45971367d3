/*
 * Holds a user's profile (nickname, height, weight, gender, birthday, location, avatar, register
 * info and mobile) as a bean that Android components can pass to each other as a Parcel.
 * writeToParcel and the Parcel constructor form a pair: CREATOR calls that constructor to rebuild
 * an object from the bytes writeToParcel produced. Both must therefore handle the same fields in
 * the same order.
 */
package com.study.apnea.rest.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApneaUserInfo implements Parcelable {
    /**
     * Android finds this static field by name when it unparcels the class. createFromParcel hands
     * off to the protected Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<ApneaUserInfo> CREATOR = new Creator<ApneaUserInfo>() {
        @Override
        public ApneaUserInfo createFromParcel(Parcel in) {
            return new ApneaUserInfo(in);
        }
        @Override
        public ApneaUserInfo[] newArray(int size) {
            return new ApneaUserInfo[size];
        }
    };
    private String nickName;
    private int height;
    private int weight;
    private int gender;
    private String birthDay;
    private String location;
    private String avatarUrl;
    private String avatarId;
    private String localPath;
    private String registerDays;
    private String registerTime;
    private String mobile;

    public ApneaUserInfo() {
    }

    /**
     * Sets ten of the fields; localPath and registerTime stay null until their setters run.
     */
    public ApneaUserInfo(String nickName, int height, int weight, int gender, String birthDay, String location, String avatarUrl, String avatarId, String registerDays, String mobile) {
        this.nickName = nickName;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.birthDay = birthDay;
        this.location = location;
        this.avatarUrl = avatarUrl;
        this.avatarId = avatarId;
        this.registerDays = registerDays;
        this.mobile = mobile;
    }

    /**
     * A Parcel holds values only by position, so the reads follow writeToParcel's order exactly.
     * Inserting or moving a field on one side shifts every later read and puts values into the
     * wrong fields.
     */
    protected ApneaUserInfo(Parcel in) {
        nickName = in.readString();
        height = in.readInt();
        weight = in.readInt();
        gender = in.readInt();
        birthDay = in.readString();
        location = in.readString();
        avatarUrl = in.readString();
        avatarId = in.readString();
        localPath = in.readString();
        registerDays = in.readString();
        mobile = in.readString();
    }

    public String getNickName() {
        return nickName;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRegisterDays() {
        return registerDays;
    }

    public String getMobile() {
        return mobile;
    }

    public void setRegisterDays(String registerDays) {
        this.registerDays = registerDays;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * This write order is the contract the Parcel constructor relies on, so add any new field at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(gender);
        dest.writeString(birthDay);
        dest.writeString(location);
        dest.writeString(avatarUrl);
        dest.writeString(avatarId);
        dest.writeString(localPath);
        dest.writeString(registerDays);
        dest.writeString(mobile);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

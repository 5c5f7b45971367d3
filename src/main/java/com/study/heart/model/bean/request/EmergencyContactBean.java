/*
 * Carries one emergency contact's name, phone number and notify flag, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * order: name, then phone, then the notify flag as one byte. CREATOR is the static hook Android
 * uses to rebuild instances and arrays from a Parcel.
 */
package com.study.heart.model.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description : 紧急联系人  实体类
 */

public class EmergencyContactBean implements Parcelable {

    //紧急联系人名字
    private String emergencyContactName;
    //电话号码
    private String phone;
    //是否通知该紧急联系人(true 表示 通知)
    private boolean notice;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.emergencyContactName);
        dest.writeString(this.phone);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.notice ? (byte) 1 : (byte) 0);
    }

    public EmergencyContactBean(){
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same position in both methods, or every later field is read from the wrong bytes.
     */
    protected EmergencyContactBean(Parcel in) {
        this.emergencyContactName = in.readString();
        this.phone = in.readString();
        this.notice = in.readByte() != 0;
    }

    public EmergencyContactBean(String emergencyContactName, String phone, boolean notice) {
        this.emergencyContactName = emergencyContactName;
        this.phone = phone;
        this.notice = notice;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        return "EmergencyContactBean{" +
                "emergencyContactName='" + emergencyContactName + '\'' +
                ", phone='" + phone + '\'' +
                ", notice=" + notice +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<EmergencyContactBean> CREATOR = new Creator<EmergencyContactBean>() {
        @Override
        public EmergencyContactBean createFromParcel(Parcel source) {
            return new EmergencyContactBean(source);
        }

        @Override
        public EmergencyContactBean[] newArray(int size) {
            return new EmergencyContactBean[size];
        }
    };
}

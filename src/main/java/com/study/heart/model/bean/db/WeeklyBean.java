/*
 * Holds a week-day string and an int flag, and can be passed between Android components as a
 * Parcelable. writeToParcel writes weekDay and then flag, and the Parcel constructor used by
 * CREATOR reads them back in that same order.
 */
package com.study.heart.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

public class WeeklyBean implements Parcelable {
    String weekDay;
    int flag;

    public WeeklyBean(String weekDay, int flag) {
        this.weekDay = weekDay;
        this.flag = flag;
    }

    /**
     * Leaves weekDay null and flag 0 until the setters run.
     */
    public WeeklyBean() {
    }

    /**
     * Reads must follow the order of writeToParcel exactly; reversing them would read the string
     * slot as an int.
     */
    protected WeeklyBean(Parcel in) {
        weekDay = in.readString();
        flag=in.readInt();
    }
    public static final Creator<WeeklyBean> CREATOR = new Creator<WeeklyBean>() {
        @Override
        public WeeklyBean createFromParcel(Parcel in) {
            return new WeeklyBean(in);
        }

        @Override
        public WeeklyBean[] newArray(int size) {
            return new WeeklyBean[size];
        }
    };

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weekDay);
        dest.writeInt(flag);
    }
}

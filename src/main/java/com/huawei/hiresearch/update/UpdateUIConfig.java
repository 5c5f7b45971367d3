/*
 * Holds the update UI's theme color and top image resource id and implements Parcelable so both
 * values can be written to and rebuilt from a Parcel.
 */
package com.huawei.hiresearch.update;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * ui config
 */
public class UpdateUIConfig implements Parcelable {
    @ColorInt
    private int themeColor;
    @DrawableRes
    private int topImageResId;

    /**
     * Both values start at -1 until a setter or the other constructor gives them a value.
     */
    public UpdateUIConfig() {
        themeColor = -1;
        topImageResId = -1;
    }

    public UpdateUIConfig(int themeColor, int topImageResId) {
        this.themeColor = themeColor;
        this.topImageResId = topImageResId;
    }

    /**
     * ui theme
     *
     * @return ui theme color
     */
    public int getThemeColor() {
        return themeColor;
    }

    /**
     * 返回top_image srcId
     * 
     * @return top_image srcId
     */
    public int getTopImageResId() {
        return this.topImageResId;
    }

    /**
     * set ui theme color
     * 
     * @param themeColor ui theme color
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * set top_image src id
     * 
     * @param topImageResId top_image src id
     */
    public void setTopImageResId(int topImageResId) {
        this.topImageResId = topImageResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads themeColor first and
        // topImageResId second; swapping one side swaps the two values.
        dest.writeInt(themeColor);
        dest.writeInt(topImageResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected UpdateUIConfig(Parcel in) {
        themeColor = in.readInt();
        topImageResId = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<UpdateUIConfig> CREATOR = new Creator<UpdateUIConfig>() {
        @Override
        public UpdateUIConfig createFromParcel(Parcel in) {
            return new UpdateUIConfig(in);
        }

        @Override
        public UpdateUIConfig[] newArray(int size) {
            return new UpdateUIConfig[size];
        }
    };
}

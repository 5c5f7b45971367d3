/*
 * A question's choice that Gson reads and writes under the JSON keys "key" and "value", and that
 * Android passes between components as a Parcelable.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 问题选项: its key and its text (or the value the user gave). Two choices are equal when key and
 * value match, so an answer holds each choice once.
 */
public class ChoiceInfo implements Parcelable {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    /**
     * Leaves key and value null until the setters fill them.
     */
    public ChoiceInfo() {
    }

    /**
     * Reads key and then value, the order writeToParcel writes them; changing one order without
     * the other would swap the two fields.
     */
    protected ChoiceInfo(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    /**
     * Lets Android rebuild a ChoiceInfo, or an array of them, from a Parcel.
     */
    public static final Creator<ChoiceInfo> CREATOR = new Creator<ChoiceInfo>() {
        @Override
        public ChoiceInfo createFromParcel(Parcel in) {
            return new ChoiceInfo(in);
        }

        @Override
        public ChoiceInfo[] newArray(int size) {
            return new ChoiceInfo[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChoiceInfo that = (ChoiceInfo) obj;
        // Objects.equals counts two nulls as equal, so two choices with null key and value are
        // equal; hashCode uses the same two fields so equal choices hash alike in sets and maps.
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}

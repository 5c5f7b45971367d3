/*
 * Carries a title, content and date string between Android components as a Parcelable, and is also
 * the row type that MineMessageDao maps to the MINE_MESSAGE table. The Parcel constructor must
 * read fields in the same order that writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.elranor.heartstudy.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the "my messages" list.
 */
public class MineMessage implements Parcelable {
    private String title;
    private String content;
    private String date;

    public MineMessage() {
    }

    public MineMessage(String title, String content, String date) {
        this.title = title;
        this.content = content;
        this.date = date;
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them. Parcel values carry no names,
     * so swapping two reads would silently swap those fields.
     */
    protected MineMessage(Parcel in) {
        title = in.readString();
        content = in.readString();
        date = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(date);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android system calls createFromParcel to rebuild a message and newArray to size a typed
     * array.
     */
    public static final Creator<MineMessage> CREATOR = new Creator<MineMessage>() {
        @Override
        public MineMessage createFromParcel(Parcel in) {
            return new MineMessage(in);
        }

        @Override
        public MineMessage[] newArray(int size) {
            return new MineMessage[size];
        }
    };
}

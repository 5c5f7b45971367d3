/*
 * Carries a game between Android components as a Parcelable. The Parcel constructor reads id, url
 * and type in the same order that writeToParcel writes them, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game (activity) to play in the web view: its id, the final url and its type (1: questionnaire
 * (wjx) game, 2: normal game).
 */
public class Game implements Parcelable {
    private String id;
    private String url;
    private int type;

    public Game(String id) {
        this.id = id;
    }

    /**
     * The reads must match writeToParcel exactly; reordering either side would swap id and url for
     * the receiver.
     */
    protected Game(Parcel in) {
        id = in.readString();
        url = in.readString();
        type = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Any other type, including the default 0 left when setType is never called, counts as not a
     * questionnaire game.
     */
    public boolean isWjxGame() {
        return type == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}

/*
 * Carries one feedback message between Android components as a Parcelable: a timestamp string, an
 * id, two int type codes, the text, a user id and an int read marker. writeToParcel and the Parcel
 * constructor form a pair that must visit the seven fields in the same order and with the same
 * read and write methods. CREATOR is how the framework rebuilds instances.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackPushMessageBean implements Parcelable {

    /**
     * The timestamp is kept as a String and is not parsed or validated here.
     */
    private String timestamp;
    private String qid;
    private int question_type;
    private int message_type;
    private String message_content;
    private String user_id;
    private int message_already_read;

    /**
     * Leaves the strings null and the ints 0. Parcel.writeString accepts null and readString
     * returns it, so an empty bean survives a round trip.
     */
    public FeedbackPushMessageBean() {

    }

    /**
     * Reads the fields in exactly the order they are written at 238 to 244. Adding a field on one
     * side only would shift every later value, for example putting question_type's bytes into
     * message_type.
     */
    protected FeedbackPushMessageBean(Parcel in) {
        timestamp = in.readString();
        qid = in.readString();
        question_type = in.readInt();
        message_type = in.readInt();
        message_content = in.readString();
        user_id = in.readString();
        message_already_read = in.readInt();
    }

    /**
     * The framework finds this factory through the static field named CREATOR when unparceling.
     */
    public static final Creator<FeedbackPushMessageBean> CREATOR = new Creator<FeedbackPushMessageBean>() {
        @Override
        public FeedbackPushMessageBean createFromParcel(Parcel in) {
            return new FeedbackPushMessageBean(in);
        }

        @Override
        public FeedbackPushMessageBean[] newArray(int size) {
            return new FeedbackPushMessageBean[size];
        }
    };

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getMessage_already_read() {
        return message_already_read;
    }

    public void setMessage_already_read(int message_already_read) {
        this.message_already_read = message_already_read;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate in the order timestamp, qid, question_type, message_type,
        // message_content, user_id, message_already_read, which the Parcel constructor mirrors.
        dest.writeString(timestamp);
        dest.writeString(qid);
        dest.writeInt(question_type);
        dest.writeInt(message_type);
        dest.writeString(message_content);
        dest.writeString(user_id);
        dest.writeInt(message_already_read);
    }
}

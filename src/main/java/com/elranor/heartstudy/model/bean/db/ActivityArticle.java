/*
 * Entity used both as a row of ACTIVITY_ARTICLE, mapped by ActivityArticleDao through its ten
 * stored fields, and as a Parcelable, whose parcel also carries biFrom. The DAO calls the
 * ten-argument constructor when it reads a new row and uses the setters when it refreshes an
 * existing object. The boolean helpers turn the status and activityType codes into checks.
 */
package com.elranor.heartstudy.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity (game or questionnaire) of the discover page.
 * status: 0 not started, 1 ongoing, 2 over; activityType: 1 questionnaire (wjx) game, 2 normal game.
 * activityWhere tells where it is shown (0: discover page); biFrom (not stored) is the entry it was opened from.
 */
public class ActivityArticle implements Parcelable {
    private String id;
    private String title;
    private String url;
    private String activityUrl;
    private String picture_objectid;
    private long start_time;
    private long end_time;
    private int status;
    private int activityType;
    private int activityWhere;
    /**
     * This field is not a constructor argument, so entities read from the database start with
     * biFrom 0 until setBiFrom is called.
     */
    private int biFrom;

    public ActivityArticle() {
    }

    /**
     * The arguments follow the table's column order, which readEntity relies on when it passes
     * cursor values by position.
     */
    public ActivityArticle(String id, String title, String url, String activityUrl, String picture_objectid, long start_time, long end_time, int status, int activityType, int activityWhere) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.activityUrl = activityUrl;
        this.picture_objectid = picture_objectid;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status = status;
        this.activityType = activityType;
        this.activityWhere = activityWhere;
    }

    /**
     * Reads eleven values in the exact order writeToParcel writes them. Unlike the table, the
     * parcel includes biFrom, so biFrom survives being passed between components.
     */
    protected ActivityArticle(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        activityUrl = in.readString();
        picture_objectid = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        status = in.readInt();
        activityType = in.readInt();
        activityWhere = in.readInt();
        biFrom = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getPicture_objectid() {
        return picture_objectid;
    }

    public void setPicture_objectid(String picture_objectid) {
        this.picture_objectid = picture_objectid;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getActivityWhere() {
        return activityWhere;
    }

    public void setActivityWhere(int activityWhere) {
        this.activityWhere = activityWhere;
    }

    public int getBiFrom() {
        return biFrom;
    }

    public void setBiFrom(int biFrom) {
        this.biFrom = biFrom;
    }

    /**
     * Writes the eleven fields in the order the Parcel constructor reads them; changing one side
     * without the other would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(activityUrl);
        dest.writeString(picture_objectid);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(status);
        dest.writeInt(activityType);
        dest.writeInt(activityWhere);
        dest.writeInt(biFrom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled objects through this static CREATOR; newArray lets typed arrays
     * of the entity be created.
     */
    public static final Creator<ActivityArticle> CREATOR = new Creator<ActivityArticle>() {
        @Override
        public ActivityArticle createFromParcel(Parcel in) {
            return new ActivityArticle(in);
        }

        @Override
        public ActivityArticle[] newArray(int size) {
            return new ActivityArticle[size];
        }
    };

    /**
     * Only status 1 counts as ongoing. Status 0 and any unknown code are neither ongoing nor over.
     */
    public boolean isOngoing() {
        return status == 1;
    }

    public boolean isOver() {
        return status == 2;
    }

    /**
     * isWjxGame and isNormalGame never both return true. A type other than 1 or 2, such as the
     * default 0 of an object built with the empty constructor, makes both return false.
     */
    public boolean isWjxGame() {
        return activityType == 1;
    }

    public boolean isNormalGame() {
        return activityType == 2;
    }
}

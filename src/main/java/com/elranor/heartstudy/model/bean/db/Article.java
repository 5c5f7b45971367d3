/*
 * Carries one article's fields between screens as an Android Parcelable and also serves as the row
 * type that ArticleDao reads and writes. The Parcel constructor and writeToParcel must handle the
 * same seven values in the same order, because a parcel holds no field names. biFrom goes into the
 * parcel but has no database column, so rows loaded by ArticleDao always come back with biFrom at
 * 0.
 */
package com.elranor.heartstudy.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A health article of the discover page. articleWhere tells where it is shown (0: discover page);
 * biFrom (not stored) tells the statistics from which entry it was opened.
 */
public class Article implements Parcelable {
    private String id;
    private String title;
    private String url;
    private String picture_objectid;
    private String article_authorname;
    private int articleWhere;
    /**
     * Not set by either constructor, so it stays 0 until setBiFrom is called or a parcel supplies
     * it.
     */
    private int biFrom;

    public Article() {
    }

    /**
     * Called by ArticleDao.readEntity with the six stored columns; biFrom is left at its default
     * of 0.
     */
    public Article(String id, String title, String url, String picture_objectid, String article_authorname, int articleWhere) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.picture_objectid = picture_objectid;
        this.article_authorname = article_authorname;
        this.articleWhere = articleWhere;
    }

    /**
     * Reads values positionally: moving one line here without the matching line in writeToParcel
     * shifts every later value into the wrong field.
     */
    protected Article(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        picture_objectid = in.readString();
        article_authorname = in.readString();
        articleWhere = in.readInt();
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

    public String getPicture_objectid() {
        return picture_objectid;
    }

    public void setPicture_objectid(String picture_objectid) {
        this.picture_objectid = picture_objectid;
    }

    public String getArticle_authorname() {
        return article_authorname;
    }

    public void setArticle_authorname(String article_authorname) {
        this.article_authorname = article_authorname;
    }

    public int getArticleWhere() {
        return articleWhere;
    }

    public void setArticleWhere(int articleWhere) {
        this.articleWhere = articleWhere;
    }

    public int getBiFrom() {
        return biFrom;
    }

    public void setBiFrom(int biFrom) {
        this.biFrom = biFrom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format that the Parcel constructor reads back, ending with
        // the two ints.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(picture_objectid);
        dest.writeString(article_authorname);
        dest.writeInt(articleWhere);
        // Only the parcel path keeps biFrom; ArticleDao has no column for it.
        dest.writeInt(biFrom);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and ints and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild Article instances from a parcel;
     * newArray lets it build typed arrays for parcelled lists.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}

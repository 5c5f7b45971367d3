/*
 * Holds one banner row, which DiscoveryBannerDao maps to a table. The nested article and
 * activityArticle are not links to rows of other tables: the DAO stores each one as JSON text in a
 * column of the banner row, so a loaded banner holds its own copies.
 */
package com.elranor.heartstudy.model.bean.db;

/**
 * A banner of the discover page (or the pop-up ad); type picks what a tap opens: its url, article or activity.
 */
public class DiscoveryBanner {
    private String title;
    private String url;
    private String picture_objectid;
    /**
     * Stored in its own column, separate from picture_objectid.
     */
    private String dialog_pictureid;
    /**
     * An int, so it is always stored and reads back as a number; its codes are not checked here.
     */
    private int type;
    /**
     * May be null, which the DAO stores as a NULL column.
     */
    private Article article;
    private ActivityArticle activityArticle;

    public DiscoveryBanner() {
    }

    /**
     * Used by DiscoveryBannerDao.readEntity, with the nested objects already parsed from JSON.
     */
    public DiscoveryBanner(String title, String url, String picture_objectid, String dialog_pictureid, int type, Article article, ActivityArticle activityArticle) {
        this.title = title;
        this.url = url;
        this.picture_objectid = picture_objectid;
        this.dialog_pictureid = dialog_pictureid;
        this.type = type;
        this.article = article;
        this.activityArticle = activityArticle;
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

    public String getDialog_pictureid() {
        return dialog_pictureid;
    }

    public void setDialog_pictureid(String dialog_pictureid) {
        this.dialog_pictureid = dialog_pictureid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    /**
     * Read back as a fresh object parsed from JSON, not shared with any other loaded banner.
     */
    public ActivityArticle getActivityArticle() {
        return activityArticle;
    }

    public void setActivityArticle(ActivityArticle activityArticle) {
        this.activityArticle = activityArticle;
    }
}

/*
 * Stores one follower row and exposes it through MarkRecord. The target id is uniqueId and the
 * mark name is remark, so setting a mark writes remark. The all-argument constructor fills every
 * field, and the empty one leaves them null or 0.
 */
package com.study.heart.model.bean.db;

import com.study.heart.model.listener.MarkRecord;

/**
 * 关注我的人（已接受的关注）
 */
public class CareMeBean implements MarkRecord {
    /**
     * A boxed Long, so the id may be null, which a primitive could not be.
     */
    private Long id;

    private String uniqueId; //关注我的用户ID
    private String remark;

    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long concernTime; //关注时间
    private String imageUrl;
    private String userPhoto;

    /**
     * Returned through the MarkRecord getParseUid override.
     */
    private String parseUid;

    public CareMeBean(Long id, String uniqueId, String remark, long concernTime, String imageUrl, String userPhoto, String parseUid) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.remark = remark;
        this.concernTime = concernTime;
        this.imageUrl = imageUrl;
        this.userPhoto = userPhoto;
        this.parseUid = parseUid;
    }

    public CareMeBean() {
    }

    @Override
    public String getTargetId() {
        // Goes through getUniqueId, so a subclass that overrides it also changes the target id.
        return getUniqueId();
    }

    @Override
    public String getMarkName() {
        return getRemark();
    }

    @Override
    public void setMarkName(String markName) {
        // Writes the same field getMarkName reads, so the next getMarkName returns this value.
        setRemark(markName);
    }

    /**
     * A follower in this list has been accepted, so its remark can always be edited.
     */
    @Override
    public boolean canUpdateMark() {
        return true;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getConcernTime() {
        return concernTime;
    }

    public void setConcernTime(long concernTime) {
        this.concernTime = concernTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    @Override
    public String getParseUid() {
        return parseUid;
    }

    public void setParseUid(String parseUid) {
        this.parseUid = parseUid;
    }
}

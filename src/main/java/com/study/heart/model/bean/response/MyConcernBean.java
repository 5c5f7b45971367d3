/*
 * Represents one concern entry, both as a stored row and as an item that can be marked and
 * selected in a list. The MarkRecord methods map onto existing fields: the target id is uniqueId
 * and the mark name is remark. The selection flag lives only in memory and is not carried by the
 * full constructor or by simpleCopy.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.listener.MarkRecord;

/**
 * 关注的数据
 */

public class MyConcernBean implements MarkRecord {
    private Long id;

    private String uniqueId; //关注人的用户ID
    private String remark;

    private long concernTime; //关注时间
    private String imageUrl;
    private String userPhoto;
    private int concernStatus; //关注设置状态

    private String parseUid;

    //是否 关注中 的列表时，是否选中
    private boolean isChecked; /// 关注中时的多选

    /**
     * The parameter order follows the stored column order id, uniqueId, remark, concernTime,
     * imageUrl, userPhoto, concernStatus, parseUid. The DAO relies on this order when it builds
     * entities from a cursor.
     */
    public MyConcernBean(Long id, String uniqueId, String remark, long concernTime, String imageUrl, String userPhoto, int concernStatus, String parseUid) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.remark = remark;
        this.concernTime = concernTime;
        this.imageUrl = imageUrl;
        this.userPhoto = userPhoto;
        this.concernStatus = concernStatus;
        this.parseUid = parseUid;
    }

    public MyConcernBean() {
    }

    /**
     * In memory only: it is not a constructor parameter, so entities built from stored rows start
     * unchecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String getTargetId() {
        return getUniqueId();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String getMarkName() {
        return getRemark();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void setMarkName(String markName) {
        // Renaming through the interface writes remark, so getMarkName and getRemark always agree.
        setRemark(markName);
    }

    @Override
    public boolean canUpdateMark() {
        // Only status 2 allows the mark to be edited; any other value, including the default 0,
        // returns false.
        return concernStatus == 2;
    }

    public MyConcernBean simpleCopy(){
        // Starts from the no-arg constructor, so isChecked is false in the copy whatever this
        // object's value is. The string fields share the same immutable instances.
        MyConcernBean concernBean = new MyConcernBean();

        concernBean.setUniqueId(this.getUniqueId());
        concernBean.setId(this.getId());
        concernBean.setRemark(this.getRemark());

        concernBean.setConcernStatus(this.getConcernStatus());
        concernBean.setImageUrl(this.getImageUrl());
        concernBean.setUserPhoto(this.getUserPhoto());
        concernBean.setConcernTime(this.getConcernTime());

        concernBean.setParseUid(this.getParseUid());

        return concernBean;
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

    public int getConcernStatus() {
        return concernStatus;
    }

    public void setConcernStatus(int concernStatus) {
        this.concernStatus = concernStatus;
    }

    @Override
    public String getParseUid() {
        return parseUid;
    }

    public void setParseUid(String parseUid) {
        this.parseUid = parseUid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

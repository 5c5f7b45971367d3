package com.elranor.heartstudy.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One message row of a feedback thread; the item type picks the row layout.
 */
public class FeedbackMsgData implements MultiItemEntity {
    private int itemType;
    private String text;
    private long time;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Mutable holder for one feedback record row, with a getter and setter for each field and a
 * toString that gives a short text form of the row.
 */
package com.elranor.heartstudy.model.bean;

/**
 * One row of the feedback record list.
 */
public class SoftBugBean {
    private String questionId;
    private String title;
    private String disc;
    private String press;
    /**
     * A long timestamp; this class does not fix its unit.
     */
    private long createTime;
    private int unreadCount;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * disc is left out of the text, so descriptions never appear in it. For example, questionId
     * "q1" with 2 unread gives a string that starts with SoftBugBean{questionId=q1 and ends with
     * unreadCount=2}.
     */
    @Override
    public String toString() {
        return "SoftBugBean{questionId=" + questionId + ", title=" + title + ", press=" + press
                + ", createTime=" + createTime + ", unreadCount=" + unreadCount + "}";
    }
}

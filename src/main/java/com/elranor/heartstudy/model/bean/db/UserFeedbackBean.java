/*
 * Holds one feedback question as a plain object that UserFeedbackBeanDao stores as one table row,
 * with one field per column. Apart from getters and setters, it has only an all-fields
 * constructor. Its argument order matches the DAO's column order, and readEntity depends on that
 * order.
 */
package com.elranor.heartstudy.model.bean.db;

/**
 * A feedback question of the user. state: 0 unprocessed, 1 processed, 2 invalid, 3 unresolved.
 * One row per questionId: saving the same question again replaces the row.
 */
public class UserFeedbackBean {
    private String questionId;
    private String user_id;
    private String type;
    private String contactInformation;
    private String suggestion;
    private String remark;
    /**
     * Stored in a NOT NULL integer column, so it always has a value; the default is 0.
     */
    private int state;
    /**
     * A long in this bean, stored as an INTEGER column.
     */
    private long timestamp;
    /**
     * An int stored in a NOT NULL column; the DAO gives it no other meaning.
     */
    private int unread;

    public UserFeedbackBean() {
    }

    /**
     * Arguments follow column order 0 to 8 (questionId first, unread last), which is how
     * UserFeedbackBeanDao.readEntity passes cursor values.
     */
    public UserFeedbackBean(String questionId, String user_id, String type, String contactInformation, String suggestion, String remark, int state, long timestamp, int unread) {
        this.questionId = questionId;
        this.user_id = user_id;
        this.type = type;
        this.contactInformation = contactInformation;
        this.suggestion = suggestion;
        this.remark = remark;
        this.state = state;
        this.timestamp = timestamp;
        this.unread = unread;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}

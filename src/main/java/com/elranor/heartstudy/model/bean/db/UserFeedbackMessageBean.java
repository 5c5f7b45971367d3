/*
 * Holds one message of a feedback thread as a plain object, stored one row per message by
 * UserFeedbackMessageBeanDao. Several messages share a qid, and the schema puts no uniqueness on
 * it. The all-fields constructor takes its arguments in the DAO's column order.
 */
package com.elranor.heartstudy.model.bean.db;

/**
 * One message of a feedback thread (qid is its question id); from 0: stored by this app, 1: from a push.
 */
public class UserFeedbackMessageBean {
    private String qid;
    /**
     * Kept as an int in a NOT NULL column; the codes are not interpreted by this class.
     */
    private int question_type;
    private int message_type;
    private String message_content;
    /**
     * Stored as an int in a NOT NULL column, so an unset value reads back as 0.
     */
    private int message_already_read;
    private long timestamp;
    /**
     * Holds the 0 or 1 origin code described above; the database column for it is named FROM.
     */
    private int from;

    public UserFeedbackMessageBean() {
    }

    /**
     * Argument order is column order 0 to 6, from qid to from, and
     * UserFeedbackMessageBeanDao.readEntity depends on it.
     */
    public UserFeedbackMessageBean(String qid, int question_type, int message_type, String message_content, int message_already_read, long timestamp, int from) {
        this.qid = qid;
        this.question_type = question_type;
        this.message_type = message_type;
        this.message_content = message_content;
        this.message_already_read = message_already_read;
        this.timestamp = timestamp;
        this.from = from;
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

    public int getMessage_already_read() {
        return message_already_read;
    }

    public void setMessage_already_read(int message_already_read) {
        this.message_already_read = message_already_read;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}

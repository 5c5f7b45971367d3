/*
 * Holds one feedback record: a day string, the chioces and content strings, and a byte isUpload
 * value. FeedbackResponsesBeanDao builds it through the four-argument constructor, or through the
 * no-argument constructor plus setters, and writes each field to a column of its own.
 */
package com.study.heart.model.bean.db;

public class FeedbackResponsesBean {
    private String day;
    private String chioces;
    private String content;
    /**
     * Its column is NOT NULL, so a bean built with the no-argument constructor and never set is
     * stored as 0.
     */
    private byte isUpload;
    public FeedbackResponsesBean(String day, String chioces, String content,byte isUpload) {
        this.day = day;
        this.chioces = chioces;
        this.content = content;
        this.isUpload=isUpload;
    }

    public FeedbackResponsesBean() {
    }


    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getChioces() {
        return this.chioces;
    }

    public void setChioces(String chioces) {
        this.chioces = chioces;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(byte isUpload) {
        this.isUpload = isUpload;
    }

}

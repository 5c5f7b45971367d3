/*
 * Pairs a feedback question id with extra description text. Both are set through setters, and
 * there are no getters.
 */
package com.elranor.heartstudy.model.bean.request;

public class AppendQuestionBean {
    private String questionId;
    private String description;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

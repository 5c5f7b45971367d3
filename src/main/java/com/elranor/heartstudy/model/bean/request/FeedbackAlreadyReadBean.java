/*
 * Carries one question id, set through its only setter.
 */
package com.elranor.heartstudy.model.bean.request;

public class FeedbackAlreadyReadBean {
    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}

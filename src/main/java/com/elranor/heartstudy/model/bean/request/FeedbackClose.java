/*
 * Carries one feedback question id, settable but not readable here.
 */
package com.elranor.heartstudy.model.bean.request;

public class FeedbackClose {
    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}

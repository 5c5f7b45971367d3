/*
 * Reads back a question id and an upload time, both kept as plain strings.
 */
package com.elranor.heartstudy.model.bean.response;

public class CommitQuestionResp {
    private String questionId;
    private String uploadTime;

    public String getQuestionId() {
        return questionId;
    }

    public String getUploadTime() {
        return uploadTime;
    }
}

/*
 * Exposes one upload time, kept as a string, with no setter.
 */
package com.elranor.heartstudy.model.bean.response;

public class AppendQuestionResp {
    private String uploadTime;

    public String getUploadTime() {
        return uploadTime;
    }
}

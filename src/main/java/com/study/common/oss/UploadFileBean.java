package com.study.common.oss;

/**
 * Request for an upload URL: the kind of file to be uploaded.
 */
public class UploadFileBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

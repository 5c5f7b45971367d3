/*
 * Gson-serialized description of one file: its name, length in bytes, content signature and
 * content type, under the JSON keys shown.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/** 待上传文件的描述: sent to register a file of an upload before it is stored */
public class UploadFileMetadata {
    @SerializedName("fileName")
    private String fileName;

    @SerializedName("contentLength")
    private long contentLength;

    @SerializedName("contentSignature")
    private String contentSignature;

    @SerializedName("contentType")
    private String contentType;

    /**
     * Leaves every field unset: null strings and a length of 0.
     */
    public UploadFileMetadata() {
    }

    public UploadFileMetadata(String fileName, long contentLength, String contentSignature, String contentType) {
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
    }
}

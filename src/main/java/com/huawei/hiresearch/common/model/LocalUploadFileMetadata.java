/*
 * Describes one local file waiting for upload, with six values set once in the constructor. Only
 * getters expose them, so changing any value means building a new instance.
 */
package com.huawei.hiresearch.common.model;

/**
 * 本地待上传文件的描述：上传id、本地路径、文件名、大小、SHA-256校验值（Base64）和内容类型。
 */
public class LocalUploadFileMetadata {
    private String uploadId;

    private String filePath;

    private String fileName;

    /**
     * Stored as a long, so sizes beyond the int range fit.
     */
    private long contentLength;

    /**
     * Holds the Base64 text of the SHA-256 digest as passed in; nothing here computes or checks
     * it.
     */
    private String contentSignature;

    private String contentType;

    public LocalUploadFileMetadata(String uploadId, String filePath, String fileName, long contentLength,
        String contentSignature, String contentType) {
        this.uploadId = uploadId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentSignature() {
        return contentSignature;
    }

    public String getContentType() {
        return contentType;
    }
}

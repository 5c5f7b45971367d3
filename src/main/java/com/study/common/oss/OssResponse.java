/*
 * Upload ticket returned by the upload API. OssUploader copies headers onto its PUT request, sends
 * the file bytes to upload_url and, after a 200 reply, hands path to the caller. expired_timestamp
 * is kept as a plain string and is not read by OssUploader.
 */
package com.study.common.oss;

import java.util.Map;

/**
 * 图片上传响应
 */
public class OssResponse {
    /**
     * 上传URL
     */
    private String upload_url;
    /**
     * 上传headers
     */
    private Map<String, String> headers;
    /**
     * 过期时间
     */
    private String expired_timestamp;
    /**
     * 保存路径
     */
    private String path;

    /**
     * The no-argument constructor lets reflective mappers such as Gson create an empty instance
     * before filling fields.
     */
    public OssResponse() {
    }

    public OssResponse(String uploadUrl, Map<String, String> headers, String expiredTimestamp, String path) {
        this.upload_url = uploadUrl;
        this.headers = headers;
        this.expired_timestamp = expiredTimestamp;
        this.path = path;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    /**
     * Each entry becomes a request header in OssUploader.buildRequest; a "Content-Type" entry also
     * sets the body's media type.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getExpired_timestamp() {
        return expired_timestamp;
    }

    public void setExpired_timestamp(String expired_timestamp) {
        this.expired_timestamp = expired_timestamp;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Prints every field, headers map included.
        return "OssResponse{" +
                "upload_url='" + upload_url + '\'' +
                ", headers=" + headers +
                ", expired_timestamp=" + expired_timestamp +
                ", path='" + path + '\'' +
                '}';
    }
}

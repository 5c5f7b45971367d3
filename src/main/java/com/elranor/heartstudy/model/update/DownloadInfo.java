/*
 * Carries a download's url and save path into ApiClient.downloadFile, which stores the response's
 * content length in it before emitting it to the subscriber.
 */
package com.elranor.heartstudy.model.update;

public class DownloadInfo {
    private String url;
    private String savePath;
    private long contentLength;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}

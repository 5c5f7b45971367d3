/*
 * One mutable progress snapshot per transfer, rewritten by ProgressResponseBody before every
 * listener call; contentLength stays 0 until the first read sets it.
 */
package com.huawei.hiresearch.update.model.bean;

/** Progress of one transfer: bytes so far, bytes since the last report, total length */
public class ProgressInfo {
    /**
     * ProgressResponseBody sets this to its creation time in milliseconds.
     */
    private final long id;

    private long contentLength;

    private long currentbytes;

    /**
     * Bytes read since the previous report, paired with intervalTime, the milliseconds between the
     * two reports.
     */
    private long eachBytes;

    private long intervalTime;

    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getCurrentbytes() {
        return currentbytes;
    }

    public void setCurrentbytes(long currentbytes) {
        this.currentbytes = currentbytes;
    }

    public void setEachBytes(long eachBytes) {
        this.eachBytes = eachBytes;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}

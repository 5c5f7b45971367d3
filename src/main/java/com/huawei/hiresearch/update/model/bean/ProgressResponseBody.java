/*
 * Wraps an OkHttp response body so that reading it reports progress. The wrapping source, created
 * on the first source() call, counts bytes on the reading thread and, when a report is due, posts
 * one task per listener to the handler; each task fills the shared ProgressInfo and calls
 * onProgress. Read errors go to onError directly on the reading thread before being rethrown.
 */
package com.huawei.hiresearch.update.model.bean;

import android.os.Handler;
import android.os.SystemClock;

import com.huawei.hiresearch.update.listeners.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 用于http请求下载: a response body that tells its listeners, on the handler's thread and at most
 * once per refreshing time, how much of it has been read
 */
public class ProgressResponseBody extends ResponseBody {
    protected final ResponseBody mDelegate;

    protected final ProgressListener[] progressListeners;

    protected final ProgressInfo progressInfo;

    protected Handler mHandler;

    protected int mRefreshingTime;

    private BufferedSource mBufferedSource;

    public ProgressResponseBody(Handler handler, ResponseBody responseBody, List<ProgressListener> progressListeners,
        int refreshingTime) {
        mHandler = handler;
        mRefreshingTime = refreshingTime;
        mDelegate = responseBody;
        // The listeners are copied into an array, so changes to the passed list afterwards have no
        // effect.
        this.progressListeners = progressListeners.toArray(new ProgressListener[progressListeners.size()]);
        progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so every reader shares the same byte counters.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(new ForwardingSource(mDelegate.source()) {
                private long totalBytesRead;

                private long lastRefreshTime;

                private long tempSize;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead;
                    try {
                        bytesRead = super.read(sink, byteCount);
                    } catch (IOException e) {
                        for (ProgressListener listener : progressListeners) {
                            listener.onError(progressInfo.getId(), e);
                        }
                        throw e;
                    }
                    // A delegate with unknown length gives -1 here; totalBytesRead then never
                    // matches it, so only end of stream marks the finish.
                    if (progressInfo.getContentLength() == 0) {
                        progressInfo.setContentLength(contentLength());
                    }
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    tempSize += bytesRead != -1 ? bytesRead : 0;
                    long now = SystemClock.elapsedRealtime();
                    // lastRefreshTime starts at 0 while elapsedRealtime counts from boot, so the
                    // first read reports. Example with length 1000 and refreshingTime 150: reads
                    // of 400, 400 and 200 within 150 ms report 400 first, skip the second, and
                    // report eachBytes 600 with finish true when the total reaches 1000.
                    if (now - lastRefreshTime >= mRefreshingTime || bytesRead == -1
                        || totalBytesRead == progressInfo.getContentLength()) {
                        // Copies into finals because the counters keep changing before the posted
                        // tasks run.
                        final long eachBytes = tempSize;
                        final long current = totalBytesRead;
                        final long interval = now - lastRefreshTime;
                        final boolean finish = bytesRead == -1 || current == progressInfo.getContentLength();
                        for (final ProgressListener listener : progressListeners) {
                            mHandler.post(() -> {
                                progressInfo.setEachBytes(eachBytes);
                                progressInfo.setCurrentbytes(current);
                                progressInfo.setIntervalTime(interval);
                                progressInfo.setFinish(finish);
                                listener.onProgress(progressInfo);
                            });
                        }
                        lastRefreshTime = now;
                        tempSize = 0;
                    }
                    return bytesRead;
                }
            });
        }
        return mBufferedSource;
    }
}

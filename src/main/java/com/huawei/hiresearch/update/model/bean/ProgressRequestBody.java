/*
 * Wraps an OkHttp request body so bytes written during an upload are counted and reported to
 * progress listeners. writeTo wraps the outgoing sink in a CountingSink, lets the real body write
 * into it, then flushes. CountingSink tallies each chunk and posts a progress snapshot to each
 * listener through the Handler at most once per refreshing interval, and always on the final byte.
 * All posts share one ProgressInfo, which is filled in on the Handler's thread. Write failures go
 * to every listener's onError with the info's id and are then rethrown.
 */
package com.huawei.hiresearch.update.model.bean;

import android.os.Handler;
import android.os.SystemClock;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.huawei.hiresearch.update.listeners.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 用于http请求上传
 */
public class ProgressRequestBody extends RequestBody {
    //实际的待包装请求体
    protected final RequestBody mDelegate;
    //进度回调接口
    protected final ProgressListener[] progressListeners;
    //包装后的输出流
    private BufferedSink mBufferedSink;

    protected final ProgressInfo progressInfo;

    protected Handler mHandler;
    protected int mRefreshingTime;

    public ProgressRequestBody(Handler handler, RequestBody requestBody, List<ProgressListener> progressListeners, int refreshingTime) {
        mHandler = handler;
        mRefreshingTime = refreshingTime;
        mDelegate = requestBody;
        // The list is turned into an array once, so listeners added to the list later are not
        // notified.
        this.progressListeners = progressListeners.toArray(new ProgressListener[progressListeners.size()]);
        progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    @Override
    public long contentLength() {
        try {
            // -1 tells OkHttp the length is unknown when the wrapped body cannot report it.
            return mDelegate.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //包装完成的BufferedSink
        mBufferedSink = Okio.buffer(new CountingSink(sink));
        try {
            //写入
            mDelegate.writeTo(mBufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            mBufferedSink.flush();
        } catch (IOException e) {
            // Each listener hears about the failure before the exception reaches the caller.
            for (int i = 0; i < progressListeners.length; i++) {
                ProgressListener progressListener = progressListeners[i];
                progressListener.onError(progressInfo.getId(), e);
            }
            throw e;
        }
    }

    /**
     * 重新定义的CountingSink
     */
    protected final class CountingSink extends ForwardingSink {

        private long totalReadBytes = 0; //当前已经上传完毕的字节
        private long lastRefreshingTime = 0;
        private long tempSize = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The length is fetched on the first chunk and treated as unset while 0; a result of
            // -1 is stored and not fetched again.
            if (progressInfo.getContentLength() == 0) {
                progressInfo.setContentLength(contentLength());
            }
            // totalReadBytes is cumulative for the whole body, while tempSize counts only bytes
            // since the last report.
            totalReadBytes += byteCount;
            tempSize += byteCount;
            if (progressListeners != null) {
                long nowTime = SystemClock.elapsedRealtime();//ms 从开机到现在的毫秒数（手机睡眠（sleep）的时间也包括在内）
                // Example with mRefreshingTime 150: a report at elapsed 1000 ms, then writes at
                // 1100 and 1200 ms, gives no report at 1100 (100 < 150) and one at 1200 (200 ≥
                // 150) carrying both chunks in tempSize. The equality test keeps the last chunk
                // from being throttled away. The first write always reports, because
                // lastRefreshingTime starts at 0 and elapsedRealtime counts from boot.
                if (nowTime - lastRefreshingTime >= mRefreshingTime || totalReadBytes == progressInfo.getContentLength()) {
                    // Snapshots go into finals because the Runnable runs later on the Handler
                    // thread while this sink keeps changing its fields.
                    final long tempSize = this.tempSize;
                    final long finalTotalBytesRead = this.totalReadBytes;
                    final long finalIntervalTime = nowTime - lastRefreshingTime;
                    for (int i = 0; i < progressListeners.length; i++) {
                        final ProgressListener progress = progressListeners[i];
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Every posted Runnable writes the same snapshot into the shared
                                // progressInfo, once per listener.
                                progressInfo.setEachBytes(tempSize);
                                progressInfo.setCurrentbytes(finalTotalBytesRead);
                                progressInfo.setIntervalTime(finalIntervalTime);
                                // Finish is set only when the count equals the known length, so a
                                // length of -1 never marks completion here.
                                progressInfo.setFinish(finalTotalBytesRead == progressInfo.getContentLength());
                                progress.onProgress(progressInfo);
                            }
                        });
                    }
                    lastRefreshingTime = nowTime;
                    this.tempSize = 0;
                }
            }
        }
    }
}

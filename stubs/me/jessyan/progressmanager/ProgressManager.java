/*
 * The network interceptor wraps a response body only when listeners are registered under the
 * request URL's exact string. Its source adds up the bytes of each read and posts progress when
 * refreshTime has passed since the last report, and always at end of stream; a failing read posts
 * onError to each listener before rethrowing. All listeners get the same ProgressInfo, which later
 * reads keep changing.
 */
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Stand-in for me.jessyan:progressmanager (not served by a registry): listeners per URL
 * (addResponseListener(url, listener)) hear, on the main thread and at most every
 * setRefreshTime(int) ms, how much of a response body to that URL was read. An OkHttp client passed through with() reports to it.
 */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    private final Map<String, List<ProgressListener>> responseListeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int refreshTime = 150;

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** How often, in ms, progress is reported. */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    /** Adds a listener of the responses to url. */
    public void addResponseListener(String url, ProgressListener listener) {
        responseListeners.computeIfAbsent(url, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> wrap(chain.proceed(chain.request())));
    }

    private Response wrap(Response response) {
        List<ProgressListener> listeners = responseListeners.get(response.request().url().toString());
        if (listeners == null || listeners.isEmpty() || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listeners)).build();
    }

    private final class ProgressBody extends ResponseBody {

        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final ProgressInfo info = new ProgressInfo(SystemClock.elapsedRealtime());
        private BufferedSource source;

        ProgressBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
            info.setContentLength(delegate.contentLength());
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long read;
                    private long lastReport;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count;
                        try {
                            count = super.read(sink, byteCount);
                        } catch (IOException e) {
                            for (ProgressListener listener : listeners) {
                                handler.post(() -> listener.onError(info.getId(), e));
                            }
                            throw e;
                        }
                        if (count != -1) {
                            read += count;
                        }
                        long now = SystemClock.elapsedRealtime();
                        if (count == -1 || now - lastReport >= refreshTime) {
                            lastReport = now;
                            info.setCurrentBytes(read);
                            for (ProgressListener listener : listeners) {
                                handler.post(() -> listener.onProgress(info));
                            }
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}

/*
 * Attaches upload and download progress reporting to OkHttp calls, keyed by URL. Listener lists
 * are kept in requestListeners and responseListeners. The public interceptor wraps a matching
 * request body in ProgressRequestBody and a matching response body in ProgressResponseBody, and
 * hands each one mainHandler and progressInterval. On a redirect, transferListeners copies a URL's
 * listeners to the Location target so the follow-up URL still matches. getInstance builds the
 * lazily created singleton only when hasOkHttp is true.
 */
package com.huawei.hiresearch.update.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.ProgressRequestBody;
import com.huawei.hiresearch.update.model.bean.ProgressResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressManager {
    private static volatile ProgressManager instance;
    public static final boolean hasOkHttp = isOkHttpPresent();
    /**
     * Both maps are WeakHashMaps, so an entry can vanish once its URL String key has no other
     * strong reference. Lookups use equals, so any equal URL string finds the entry.
     */
    final Map<String, List<ProgressListener>> requestListeners = new WeakHashMap<>();
    public final Map<String, List<ProgressListener>> responseListeners = new WeakHashMap<>();
    /**
     * Read when each progress body is built, so a change affects only bodies created afterward.
     */
    public int progressInterval = 150;
    /**
     * Handler on the main looper, passed to every progress body the interceptor creates.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Evaluated once during class initialization. A ClassNotFoundException from the lookup makes
     * hasOkHttp false, and every getInstance call then throws.
     */
    private static boolean isOkHttpPresent() {
        try {
            Class.forName("");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    private ProgressManager() {
    }

    public static final ProgressManager getInstance() {
        // Double-checked locking on a volatile field. The OkHttp check runs before the lock, so a
        // missing dependency fails fast without ever synchronizing.
        if (instance == null) {
            if (!hasOkHttp) {
                throw new IllegalStateException("Must be dependency Okhttp");
            }
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }


    public final Interceptor interceptor = new Interceptor() {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (request != null) {
                String url = request.url().toString();
                // When the URL contains the searched string, the request goes to the part before
                // it. The full original URL travels in a header so the lookup after the call can
                // still use it as the key.
                if (url.contains("")) {
                    request = request.newBuilder().url(url.substring(0,url.indexOf(""))).header("",url).build();
                }
                // url was taken before any rewrite, so listeners registered under the full
                // original URL still match the rewritten request.
                if (request.body() != null && requestListeners.containsKey(url)) {
                    List<ProgressListener> listeners = requestListeners.get(url);
                    ProgressRequestBody progressRequestBody = new ProgressRequestBody(mainHandler, request.body(), listeners, progressInterval);
                    request = request.newBuilder().method(request.method(), progressRequestBody).build();
                }
            }

            Response response = chain.proceed(request);
            if (response != null) {
                // The key comes from the header set above when it is non-empty, and otherwise from
                // the URL of the request as sent.
                String url = response.request().url().toString();
                if (!TextUtils.isEmpty(response.request().header(""))) {
                    url = response.request().header("");
                }

                // A redirect's body is never wrapped. Both maps are moved to the Location target,
                // and only the response-map result decides whether the Location header is
                // rewritten.
                if (response.isRedirect()) {
                    transferListeners(requestListeners, response, url);
                    String newUrl = transferListeners(responseListeners, response, url);
                    if (!TextUtils.isEmpty(newUrl) && newUrl.contains("")) {
                        // newUrl may have had the original URL's tail appended by
                        // transferListeners, so Location is replaced to carry that longer form.
                        response = response.newBuilder().header("Location", newUrl).build();
                    }
                } else {
                    if (response.body() != null && responseListeners.containsKey(url)) {
                        List<ProgressListener> listeners = responseListeners.get(url);
                        ProgressResponseBody progressResponseBody = new ProgressResponseBody(mainHandler, response.body(), listeners, progressInterval);
                        response = response.newBuilder().body(progressResponseBody).build();
                    }
                }
            }

            return response;
        }
    };

    /**
     * Returns null when url has no listeners or an empty list, and otherwise the Location header,
     * which may be empty. The old entry stays in place. The new key either gets the same list
     * object or has the old listeners merged into its existing list, skipping any already present
     * by equals.
     */
    static String transferListeners(Map<String, List<ProgressListener>> listenerMap, Response response, String url) {
        String newUrl = null;
        List<ProgressListener> oldListeners = listenerMap.get(url);
        if (oldListeners != null && oldListeners.size() > 0) {
            newUrl = response.header("Location");
            if (!TextUtils.isEmpty(newUrl)) {
                // Appends the tail of the old url, starting at the searched string, only when
                // Location lacks that string.
                if (url.contains("") && !newUrl.contains("")) {
                    newUrl += url.substring(url.indexOf(""), url.length());
                }
                if (!listenerMap.containsKey(newUrl)) {
                    listenerMap.put(newUrl, oldListeners);
                } else {
                    List<ProgressListener> newListeners = listenerMap.get(newUrl);
                    for (ProgressListener oldListener : oldListeners) {
                        if (!newListeners.contains(oldListener)) {
                            newListeners.add(oldListener);
                        }
                    }
                }
            }
        }

        return newUrl;
    }
}

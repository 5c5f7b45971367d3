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

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.v;

public final class ProgressManager {
    private static volatile ProgressManager instance;
    public static final boolean hasOkHttp = isOkHttpPresent();
    final Map<String, List<ProgressListener>> requestListeners = new WeakHashMap<>();
    public final Map<String, List<ProgressListener>> responseListeners = new WeakHashMap<>();
    public int progressInterval = 150;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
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


    public final v interceptor = new v() {
        @Override
        public final ad intercept(v.a_2 chain) throws IOException {
            ab request = chain.a();
            if (request != null) {
                String url = request.a().toString();
                if (url.contains("")) {
                    request = request.e().a(url.substring(0,url.indexOf(""))).a("",url).d();
                }
                if (request.d() != null && requestListeners.containsKey(url)) {
                    List<ProgressListener> listeners = requestListeners.get(url);
                    ProgressRequestBody progressRequestBody = new ProgressRequestBody(mainHandler, request.d(), listeners, progressInterval);
                    request = request.e().a(request.b(), progressRequestBody).d();
                }
            }

            ad response = chain.a(request);
            if (response != null) {
                String url = response.a().a().toString();
                if (!TextUtils.isEmpty(response.a().a(""))) {
                    url = response.a().a("");
                }

                if (response.i()) {
                    transferListeners(requestListeners, response, url);
                    String newUrl = transferListeners(responseListeners, response, url);
                    if (!TextUtils.isEmpty(newUrl) && newUrl.contains("")) {
                        response = response.h().a("Location", newUrl).a();
                    }
                } else {
                    if (response.g() != null && responseListeners.containsKey(url)) {
                        List<ProgressListener> listeners = responseListeners.get(url);
                        ProgressResponseBody progressResponseBody = new ProgressResponseBody(mainHandler, response.g(), listeners, progressInterval);
                        response = response.h().a(progressResponseBody).a();
                    }
                }
            }

            return response;
        }
    };

    static String transferListeners(Map<String, List<ProgressListener>> listenerMap, ad response, String url) {
        String newUrl = null;
        List<ProgressListener> oldListeners = listenerMap.get(url);
        if (oldListeners != null && oldListeners.size() > 0) {
            newUrl = response.a("Location");
            if (!TextUtils.isEmpty(newUrl)) {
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

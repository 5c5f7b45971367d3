/*
 * Collects the options for one image load through chained setters, then in into checks them and
 * sends itself to the shared ImageLoader. Fields are package-private so LoadExecutor reads them
 * directly.
 */
package com.study.common.bitmap;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 一个图片加载的请求
 */
public class ImageRequest {

    /**
     * 加载失败时显示的图片ID
     */
    int errorRes;

    /**
     * 加载中时显示的图片ID
     */
    int placeholderRes;

    /**
     * 跳过从缓存中取图片
     */
    boolean skipCache;

    /**
     * No method here sets these, so they keep their default 0; a 0 passed to
     * SampleDecoder.calculateSampleSize gives a sample size of 1.
     */
    int targetWidth;
    int targetHeight;

    String url;

    ImageView imageView;

    Context context;

    /**
     * 是否使用了自定义key
     */
    boolean hasCustomKey;

    /**
     * 缓存键
     */
    String cacheKey;

    /**
     * Package-private, so callers obtain requests through ImageLoader.createRequest.
     */
    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest placeholder(int res) {
        placeholderRes = res;
        return this;
    }

    public ImageRequest error(int res) {
        errorRes = res;
        return this;
    }

    public ImageRequest skipCache(boolean skipCache) {
        this.skipCache = skipCache;
        return this;
    }

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    /**
     * 使用自定义 内存和硬盘缓存中的 key
     */
    public ImageRequest cacheKey(String key) {
        cacheKey = key;
        hasCustomKey = true;
        return this;
    }

    /**
     * 显示图片到对应的view
     */
    public void into(final ImageView view) {
        // The three checks return silently: no view, no url and no custom key, or a custom key
        // that is empty; for example cacheKey("") with url "a" loads nothing.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url) && !hasCustomKey) {
            return;
        }
        if (hasCustomKey && TextUtils.isEmpty(cacheKey)) {
            return;
        }
        imageView = view;
        if (hasCustomKey && TextUtils.isEmpty(url)) {
            // Without a url, the whole key stands in as url; a given url is kept as is.
            url = cacheKey;
        }
        // Uses this request's context, so a default loader is built here if none was set up
        // before.
        ImageLoader.getInstance(context).load(this);
    }
}

/*
 * Holds one shared loader that pairs a bitmap cache policy with a factory for download policies
 * and hands requests to a LoadExecutor engine. The instance is created either by setup(Builder) or
 * lazily by getInstance, which builds it from a default Builder under double-checked locking. Once
 * any instance exists, setup throws, so setup has to run before the first getInstance call or
 * ImageRequest.into. ImageRequest.into calls load, which forwards the request to the engine's
 * onLine.
 */
package com.study.common.bitmap;

import android.content.Context;

/**
 * 唯一对外接口
 * 可以选择setup 一个静态的 ImageLoader 用来避免 创建缓存池和 新缓存策略的副本
 *
 * @see #setup(Builder)
 * @see #isSetup()
 */
public final class ImageLoader {
    /**
     * volatile so that the unlocked read in getInstance sees a fully constructed loader once
     * another thread has published it.
     */
    private static volatile ImageLoader instance;

    private LineListener engine;
    private final BitmapCachePolicy cache;
    private final PolicyFactory policyFactory;

    private ImageLoader(Context context, BitmapCachePolicy cache, PolicyFactory policyFactory) {
        this.cache = cache;
        this.policyFactory = policyFactory;
        if (engine == null) {
            engine = new LoadExecutor(this.cache, policyFactory);
        }

    }


    /**
     * The context is only used when no instance exists yet; later calls ignore it and return the
     * existing loader.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new Builder(context).build();
                }
            }
        }
        return instance;
    }

    /**
     * 用 Builder 创建一个静态的 ImageLoader
     */
    public static void setup(Builder builder) {
        // Throws both when an instance already exists (from setup or from an earlier getInstance)
        // and when builder is null.
        if (isSetup() || builder == null) {
            throw new IllegalArgumentException("ImageLoader is already setup, you may check with isSetup() first");
        }
        instance = builder.build();
    }

    /**
     * 是否使用#setup(Builder)初始化过一个静态ImageLoader
     *
     * @return true 已经使用#setup(Builder)初始化过一个静态ImageLoader， false 未使用#setup(Builder)初始化。
     */
    public static boolean isSetup() {
        return instance != null;
    }

    public static ImageRequest createRequest(Context context) {
        return new ImageRequest(context);
    }

    void load(ImageRequest request) {
        engine.onLine(request);
    }

    public String getCachePath(String url) {
        return cache.getDiskCachePath(url);
    }

    /**
     * Drops the url's bitmap through the cache policy, the same call LoadExecutor makes for a
     * request that skips the cache.
     */
    public void evict(String url) {
        cache.removeBitmap(url);
    }

    public static final class Builder {

        private BitmapCachePolicy cache;
        private final Context context;
        private PolicyFactory policyFactory;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context should not be null");
            }
            // Keeps the application context rather than the one passed in, so caches built from it
            // are tied to the app's lifetime instead of a single Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setPolicyFactory(PolicyFactory policyFactory) {
            this.policyFactory = policyFactory;
            return this;
        }

        /**
         * Fills in defaults for parts left unset: the shared DefaultBitmapCache, and a factory
         * whose newPolicy returns a new DefaultDownloadPolicy on each call.
         */
        private ImageLoader build() {
            if (cache == null) {
                cache = DefaultBitmapCache.getInstance(context);
            }
            if (policyFactory == null) {
                policyFactory = () -> createDefaultPolicy();
            }
            return new ImageLoader(context, cache, policyFactory);
        }

        private static ImageCache createDefaultPolicy() {
            return new DefaultDownloadPolicy();
        }
    }
}

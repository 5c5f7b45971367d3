/*
 * Resolves an ImageRequest to a Bitmap from the shared DefaultBitmapCache, checking memory first.
 * Only on a miss does it do blocking work: decoding data carried in the request, reading or
 * filling the disk level, or downloading directly through the ImageCache given to create.
 */
package com.study.common.bitmap;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

/**
 * 异步下载Bitmap,缓存没启用时，为纯网络图片下载
 */
class BitmapLoaderTask implements BitmapProvider {

    private final ImageCache downloader;

    private BitmapLoaderTask(ImageCache downloader) {
        this.downloader = downloader;
    }

    /**
     * 供外部使用
     *
     * @param downloader 下载图片的方式
     * @return BitmapLoaderTask
     */
    public static BitmapProvider create(ImageCache downloader) {
        return new BitmapLoaderTask(downloader);
    }

    @Override
    public Bitmap provide(ImageRequest request) {
        String url = request.url;
        BitmapCachePolicy cache = DefaultBitmapCache.getInstance(request.context);
        Bitmap bm = cache.getMemoryBitmap(url);
        if (bm != null) {
            Log.d("BitmapLoaderTask", "getFromMemoryCache,url:" + url);
            return bm;
        }
        // 后台访问图片
        ensureNotOnMainThread();
        try {
            if (request.hasCustomKey) {
                bm = cache.loadBitmap(request);
            } else if (cache.isDiskCacheEnabled()) {
                bm = cache.getDiskBitmap(url, request.targetWidth, request.targetHeight);
                // On a disk miss, the image is downloaded into the disk cache and read back at the
                // target size.
                return bm != null ? bm : cache.loadBitmapWithPolicy(request, downloader);
            } else {
                // 不启用缓存
                bm = downloader.get(url);
            }
        } catch (IOException e) {
            // An exception is only logged, and bm is still null from the memory miss, so null is
            // returned.
            Log.e("BitmapLoaderTask", e.getMessage());
        }
        return bm;
    }


    /**
     * 确保在异步任务中可以访问网络
     */
    private void ensureNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not visit network from UI Thread.");
        }
    }
}

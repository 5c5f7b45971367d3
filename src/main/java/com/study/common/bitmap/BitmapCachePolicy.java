/*
 * Contract for a URL-keyed bitmap cache with a memory level and an optional disk level. It covers
 * lookups, filling the disk level from a downloader or from request data, removal, and the cached
 * file's path.
 */
package com.study.common.bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapCachePolicy {

    boolean isDiskCacheEnabled();

    void removeBitmap(String url);

    Bitmap getMemoryBitmap(String url);

    Bitmap getDiskBitmap(String url, int dstWidth, int dstHeight) throws IOException;

    Bitmap loadBitmapWithPolicy(ImageRequest request, ImageCache downloader) throws IOException;

    Bitmap loadBitmap(ImageRequest request) throws IOException;

    /**
     * 如果缓存可用，且已缓存成功，则返回对应的文件路径
     *
     * @param url 必须传入真实的url
     * @return string path
     */
    String getDiskCachePath(String url);

}

package com.study.common.bitmap;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * 图片缓存
 */
public interface ImageCache {

    /**
     * 请求出图片
     *
     * @param url 图片的地址
     * @return bitmap 如果出错 返回 null
     */
    Bitmap get(String url);

    /**
     * 把图片写入输出流
     *
     * @param url 图片的地址
     * @param out output stream
     * @return 存储结果
     */
    boolean save(String url, OutputStream out);

}

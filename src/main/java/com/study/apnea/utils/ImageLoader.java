package com.study.apnea.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL as a bitmap, blocking: call it off the main thread.
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }

    /**
     * The bitmap, or null when it can't be loaded.
     */
    public Bitmap load(String url) {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Defines the single step that turns an ImageRequest into a Bitmap.
 */
package com.study.common.bitmap;

import android.graphics.Bitmap;

/**
 * Bitmap 将要在这个过程中产生
 */
public interface BitmapProvider {
    Bitmap provide(ImageRequest request);
}

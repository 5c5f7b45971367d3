/*
 * Decodes an image from a file descriptor, scaled down by a power-of-two sample size.
 * decodeSampled first reads only the bounds, then computes inSampleSize from them, then decodes
 * again with that sample.
 */
package com.study.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * 一个图片解码器的抽象
 */
final class SampleDecoder {

    /**
     * 计算 inSampleSize 缩放比例
     */
    static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A zero in either target dimension means no scaling.
        if (reqWidth == 0 || reqHeight == 0) {
            return 1;
        }
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If the image fits within the target in both dimensions, the sample size stays 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while halving again would still keep both sides at least the target; e.g.
            // 4000x3000 to 1000x1000: halves 2000 and 1500 pass at 1, fail at 2, so the result is
            // 2.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    static Bitmap decodeSampled(FileDescriptor fd, int targetW, int targetH) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFileDescriptor(fd, null, options);

        options.inSampleSize = calculateSampleSize(options, targetW, targetH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

}

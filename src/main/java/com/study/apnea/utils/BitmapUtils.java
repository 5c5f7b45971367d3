/*
 * Decodes Base64 text into bytes and then into a Bitmap; BitmapFactory returns null when the bytes
 * are not an image it can read.
 */
package com.study.apnea.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {
    public static Bitmap decodeBase64Bitmap(String base64String) {
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}

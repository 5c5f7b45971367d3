/*
 * Android Base64 helpers: one reads a whole file into a NO_WRAP Base64 string, the other decodes a
 * Base64 string back into a Bitmap.
 */
package com.huawei.hiresearch.common.utli;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Utils {
    public static String encode(final File file) {
        if (file == null) {
            return null;
        }
        // Stays empty, and is returned as "", when the file has zero bytes or reading fails; only
        // a null file gives null.
        String base64 = "";
        try (FileInputStream inputFile = new FileInputStream(file)) {
            // Buffer is sized to the file length and filled by a single read call.
            byte[] buffer = new byte[(int) file.length()];
            int size = inputFile.read(buffer);
            if (size > 0) {
                base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            Log.e("encode", e.getMessage());
        }
        return base64;
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image it recognizes.
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

}

/*
 * Converts between Android Base64 text and binary data: a whole file is encoded to one line of
 * Base64, and Base64 text is decoded into a Bitmap.
 */
package com.study.heart.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.study.common.log.Logger;
import com.study.common.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Codec {
    private static final String logTag = "g";

    private Base64Codec() {}

    /**
     * 把文件转Base64编码格式
     */
    public static String encodeFileToBase64(File file){
        String base64 = "";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized from file.length(), cast to int, and filled by a single read
            // call.
            byte[] buffer = new byte[(int) file.length()];
            inputStream.read(buffer);
            inputStream.close();

            // NO_WRAP keeps the output on one line with no newline characters.
            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.error(logTag,"文件转为base64编码字符串失败，error:" + e.getMessage());
        }finally {
            IoUtils.closeQuietly(inputStream);
        }
        return base64;
    }

    public static Bitmap decodeBase64ToBitmap(String base64){
        byte [] data  = Base64.decode(base64,Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image it recognises.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

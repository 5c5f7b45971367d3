/*
 * Reads a file from the application's assets as UTF-8 text and returns it as one string.
 */
package com.study.heart.util;

import android.content.res.AssetManager;

import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {
    private static final String logTag = "f";

    private AssetTextReader() {}

    /**
     * 读取assets下的text文件
     * @param fileName (文件的相対路径)
     */
    public static String readAssetText(String fileName) {
        StringBuilder response = new StringBuilder(0);
        BufferedReader reader = null;
        try {
            AssetManager assetManager = AppHolder.get().getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            String line ;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and nothing is put in their place, so a file
                // with lines "a" and "b" yields "ab".
                response.append(line);
            }
        } catch (IOException e) {
            // A read failure is logged, and the text read so far, which may be empty, is returned
            // instead of an exception.
            Logger.error(logTag, "读取文件失败，error:" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return response.toString();

    }
}

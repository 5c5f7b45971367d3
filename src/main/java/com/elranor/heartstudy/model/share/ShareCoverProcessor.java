/*
 * Writes an image, sent as Base64 text in a JsShare, to a file in the app's external cache
 * directory and returns that file. The file name is seeded from the stored user code, or from the
 * image data when no code is stored. Any old file is deleted first, and an IOException is only
 * logged, so the returned file may be empty.
 */
package com.elranor.heartstudy.model.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.elranor.heartstudy.model.bean.JsShare;
import com.study.common.log.Logger;
import com.study.common.util.IoUtils;
import com.study.heart.util.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share cover processor.
 */
public class ShareCoverProcessor {

    private static final String TAG = "ShareCoverProcessor";

    /**
     * Create the share image.
     *
     * @param context the context.
     * @param share   share.
     * @return file file.
     */
    public static File createShareImage(Context context, JsShare share) {
        String userCode = PreferenceStore.getString("userCode", "");
        String imgData = share.getImgData();
        Logger.debug(TAG, "imgData " + imgData.length());
        // With no user code, the first 24 Base64 characters become the name seed, with '/'
        // replaced by '_' because '/' would act as a directory separator; data shorter than 24
        // characters makes substring throw. Example: user code "u1" gives the name "u1share.jpg".
        String seed = TextUtils.isEmpty(userCode) ? imgData.substring(0, 24).replace('/', '_') : userCode;
        File file = new File(context.getExternalCacheDir(), buildShareFileName(seed));

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outputStream = null;
        try {
            // If the file cannot be created, nothing is decoded or written, and the existing path
            // is returned as is.
            if (!file.createNewFile()) {
                return file;
            }
            outputStream = new FileOutputStream(file);
            byte[] imageBytes = Base64.decode(imgData, Base64.DEFAULT);

            outputStream.write(imageBytes);
        } catch (IOException e) {
            Logger.error(TAG, "分享文件处理出错");
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
        return file;
    }

    private static String buildShareFileName(String seed) {
        return seed + "share.jpg";
    }
}

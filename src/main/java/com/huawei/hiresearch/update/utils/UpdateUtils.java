/*
 * Helpers for the app-update flow. They name and locate the downloaded APK from a DownloadInfo,
 * check whether it is fully downloaded, build the update message text with a formatted size,
 * remember an ignored version in SharedPreferences, and offer small view helpers. getDownloadFile
 * joins the cache directory with the name from getFileNameFromUrl, and isApkDownloaded compares
 * that file's length with the reported size.
 */
package com.huawei.hiresearch.update.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.hiresearch.update.R;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.view.render.ImageRenderer;
import com.huawei.hiresearch.update.view.render.item.RenderItem;

import java.io.File;
import java.util.Iterator;

public final class UpdateUtils {

    @NonNull
    public static String getFileNameFromUrl(String url) {
        // e.g. ".../app-1.2.apk" gives "app-1.2.apk", while ".../a.apk?x=1" gives "temp.apk". With
        // no slash, lastIndexOf returns -1 and the whole url is checked.
        if (TextUtils.isEmpty(url)) {
            return "temp.apk";
        }
        int index = url.lastIndexOf("/");
        String temp = url.substring(index + 1);
        if (!temp.endsWith(".apk")) {
            temp = "temp.apk";
        }
        return temp;
    }

    @NonNull
    public static String buildUpdateMessage(Context context, @NonNull DownloadInfo downloadInfo) {
        // formatSize returns empty for sizes of zero or less, and then no size line is added.
        // Otherwise the size line ends with "\n\r" before the description.
        String appSize = formatSize(downloadInfo.getSize());
        String updateDesc = downloadInfo.getVersionInfo().getDescription();
        String updateContent = "";

        if (!TextUtils.isEmpty(appSize)) {
            updateContent += context.getString(R.string.update_lab_new_version_size) + appSize + "\n\r";
        }

        if (!TextUtils.isEmpty(updateDesc)) {
            updateContent += updateDesc;
        }
        return updateContent;
    }

    public static void saveIgnoredVersion(Context context, String version) {
        SharedPreferences prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
        // A single key is overwritten, so only the latest ignored version is kept. apply writes in
        // the background.
        prefs.edit().putString("update_ignore_version", version).apply();
    }

    @SuppressLint("DefaultLocale")
    private static String formatSize(long size) {
        // The unit is chosen by dividing by successive powers of 1024; e.g. 5,242,880 gives 5120
        // after one division, which is not below 1024, so the next branch formats 5.0.
        if (size <= 0) {
            return "";
        }

        if (size < 1024) {
            return String.format("", (double) size);
        } else {
            double temp = size / 1024.0;
            if (temp < 1024) {
                return String.format("", temp);
            } else {
                temp = size / (1024.0 * 1024);
                if (temp < 1024) {
                    return String.format("", temp);
                } else {
                    temp = size / (1024.0 * 1024 * 1024);
                    return String.format("", temp);
                }
            }
        }
    }

    public static boolean isApkDownloaded(DownloadInfo downloadInfo) {
        File file = getDownloadFile(downloadInfo);
        // A missing file, a partial file and a larger file all return false, because only an exact
        // length match with the expected size counts.
        if (file.exists()) {
            return file.length() == downloadInfo.getSize();
        }
        return false;
    }

    public static File getDownloadFile(DownloadInfo downloadInfo) {
        String url = downloadInfo.getVersionInfo().getDownloadUrl();
        String filename = UpdateUtils.getFileNameFromUrl(url);

        // The path depends only on the cache directory and the URL's file name, so two URLs ending
        // in the same name map to the same file.
        String dir = downloadInfo.getCacheDir();
        return new File(dir.concat(File.separator + filename));
    }

    public static void configureImageView(Context context, ImageView imageView, int resId, int roundRadiusDp,
                                          String value) {
        // Each RenderItem returned by render(value) gets roundRadiusDp as its roundRadius.
        Iterator<RenderItem> iterator = new ImageRenderer(context, resId, imageView)
            .render(value)
            .iterator();
        while (iterator.hasNext()) {
            iterator.next().roundRadius = roundRadiusDp;
        }
    }

    /**
     * Converts a fixed 4 dp to pixels and rounds by adding 0.5 before truncation; e.g. density
     * 2.75 gives 11.5, which becomes 11.
     */
    public static int dpToPx(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (4 * scale + 0.5f);
    }

}

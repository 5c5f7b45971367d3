/*
 * Writes bitmaps as PNG files, builds timestamped file paths under folders in external storage,
 * and removes a saved image from both the MediaStore and the disk. createPath records the folder
 * it builds in a static field, so later calls with an empty name reuse it. Its result is the path
 * that saveBitmap writes to and deleteMediaFile removes. All members are static and the class
 * cannot be instantiated.
 */
package com.study.heart.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.Logger;
import com.study.common.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtil {

    private static final String TAG = "t";

    /**
     * Folder of the latest createPath call with a non-empty name; shared by all callers and kept
     * for calls that pass an empty name.
     */
    private static String currentPath;

    private ImageFileUtil() {}

    /**
     * 保存位图到本地
     *
     * @param currentPath
     *            路径
     * @param bitmap
     *            位图
     */
    public static void saveBitmap(String currentPath, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File folder = new File(currentPath);
            // Any previous file at this path is removed and a new empty one created, so a fixed
            // name such as share.png is simply replaced on every save.
            if (folder.exists()) {
                folder.delete();
            }
            folder.createNewFile();
            out = new FileOutputStream(folder);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

        } catch (IOException e) {
            Logger.d(TAG, Log.getStackTraceString(e));
        } finally {
            IoUtils.closeQuietly(out);
            // 只有输出流已打开时才回收位图
            if (null != out) {
                bitmap.recycle();
            }

        }

    }

    /**
     * 获取文件路径
     *
     * @param parentName
     *            父文件夹
     * @return
     */

    public static String createPath(String parentName) {

        if (!TextUtils.isEmpty(parentName)) {
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + parentName;
        }
        File folder = new File(currentPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        Log.i(TAG, "createPath::" + currentPath);
        String fileName = "";
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Each known folder name picks a prefix and extension, e.g. "MySignPdf" yields
        // <folder>/SIGN_PDF_yyyyMMdd_HHmmss.pdf; "MyQrImage" always yields the same share.png, and
        // any other name returns the empty string.
        if ("MyBitmap".equals(parentName))
            fileName = currentPath + File.separator + "IMG_" + dateFormat.format(date) + ".png";
        else if ("MyPdf".equals(parentName))
            fileName = currentPath + File.separator + "PDF_" + dateFormat.format(date) + ".pdf";
        else if ("MySignBitmap".equals(parentName))
            fileName = currentPath + File.separator + "SIGN_IMG_" + dateFormat.format(date) + ".png";
        else if ("MySignPdf".equals(parentName))
            fileName = currentPath + File.separator + "SIGN_PDF_" + dateFormat.format(date) + ".pdf";
        else if ("MyQrImage".equals(parentName))
            fileName = currentPath + File.separator + "share.png";
        return fileName;
    }



    /**
     * 从系统中删除刚刚的图片
     *
     * @param filePath
     */
    public static void deleteMediaFile(Context mContext, String filePath) {

        // An empty path does nothing; otherwise the MediaStore row whose DATA column equals the
        // path is removed before the file itself.
        if (filePath.length() > 0) {
            String mDirPath = filePath.substring(0, filePath.lastIndexOf("/"));
            File mDir = new File(mDirPath);
            mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
            // Deletes only the file at filePath, leaving the parent directory and other files.
            deleteRecursive(new File(filePath));
        }
    }

    private static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete does not remove a directory that still
        // has entries.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
        }
        if (fileOrDirectory.exists())
            fileOrDirectory.delete();

    }



}

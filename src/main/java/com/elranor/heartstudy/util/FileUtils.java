/*
 * Static helpers for local files: directory creation and removal, copying, writing Base64 or
 * stream data to a path, and choosing the app's files directory. Most helpers catch I/O errors and
 * log them under TAG instead of throwing. Callers learn of a failure only through the boolean
 * returns of ensureDirectory, saveBase64ToFile and copyFile.
 */
package com.elranor.heartstudy.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.study.common.log.Logger;
import com.study.common.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private static final String TAG = "k";

    private FileUtils() {
    }

    /**
     * True when the path already is a directory or mkdirs creates it; a regular file at the path
     * makes mkdirs fail, so the result is false.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.exists() && dir.isDirectory() || dir.mkdirs();
    }

    public static boolean saveBase64ToFile(String base64Content, String filePath) {
        boolean ret;
        FileOutputStream fos = null;
        try {
            // NO_WRAP decoding; malformed Base64 throws IllegalArgumentException, which the catch
            // below turns into a false result.
            byte[] bytes = Base64.decode(base64Content, Base64.NO_WRAP);
            fos = new FileOutputStream(filePath);
            fos.write(bytes);
            fos.close();
            ret = true;
        } catch (FileNotFoundException e) {
            Logger.warn(TAG, Log.getStackTraceString(e));
            ret = false;
        } catch (IOException e) {
            Logger.warn(TAG, Log.getStackTraceString(e));
            ret = false;
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, Log.getStackTraceString(e));
            ret = false;
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return ret;
    }

    /**
     * Overwrites destFile, copying in 8 KiB chunks. Returns true only after every byte is written
     * and flushed.
     */
    public static boolean copyFile(File sourceFile, File destFile){
        boolean ret = false;

        FileInputStream in = null;
        FileOutputStream out = null;
        byte[] buf = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destFile);
            buf = new byte[8*1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            ret = true;
        } catch (FileNotFoundException e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }

        return ret;
    }

    /**
     * 删除目录下扩展格式为.jpg的文件
     */
    public static void deleteJpgFiles(String path) {
        File dir = new File(path);
        if (!isValidDirectory(dir)) {
            return;
        }

        // Only direct children are checked; .jpg files in subdirectories are left in place.
        for (File file : dir.listFiles()) {
            if (file.isFile() && file.getName().endsWith(".jpg")) {
                file.delete();
            }
        }
    }

    private static boolean isValidDirectory(File dir) {
        if (dir == null) {
            return false;
        }

        if (!dir.exists()) {
            return false;
        }

        if (!dir.isDirectory()) {
            return false;
        }

        return true;
    }

    /**
     * Deletes children first and recurses into subdirectories, because File.delete removes a
     * directory only when it is empty; the final delete then removes the directory itself.
     */
    public static void deleteDirectory(String path) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        for (File f : file.listFiles()) {
            if (f.isFile()){
                f.delete();
            } else if (f.isDirectory()) {
                try {
                    deleteDirectory(f.getCanonicalPath());
                } catch (IOException e) {
                    Logger.info(TAG, e.getMessage());
                }
            }
        }
        file.delete();
    }

    /**
     * Takes ownership of inputStream and closes it along with its buffered wrapper. An existing
     * file at filePath is overwritten, and failures are only logged.
     */
    public static void writeStreamToFile(InputStream inputStream, String filePath) {
        File file = new File(filePath);
        BufferedInputStream in = new BufferedInputStream(inputStream);
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int length = 0;
            while ((length = in.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            Logger.warn(TAG, "文件不存在");
        } catch (IOException e) {
            Logger.warn(TAG, "读写文件失败，error:" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        try {
            file.delete();
        } catch (SecurityException e) {
            Logger.error(TAG, "" + Log.getStackTraceString(e));
        }
    }

    /**
     * Internal storage is used only when external storage is not mounted and is removable.
     * Otherwise the app's external files directory is used, or internal storage when there is none.
     */
    public static String getAppFilesDir(Context context) {
        // The internal files directory is returned only when external storage is unmounted and
        // removable. Otherwise getExternalFilesDir is tried, with a fallback to internal storage
        // when it returns null.
        String sdcardstate = Environment.getExternalStorageState();
        boolean sdCardExist = (sdcardstate !=null && sdcardstate.equals(Environment.MEDIA_MOUNTED));
        if(!sdCardExist && Environment.isExternalStorageRemovable()){
            return context.getFilesDir().getPath();
        }
        else{
            File externalDir = context.getExternalFilesDir(null);
            return externalDir != null ? externalDir.getPath() : context.getFilesDir().getPath();
        }
    }
}

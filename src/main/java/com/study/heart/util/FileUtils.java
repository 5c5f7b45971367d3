/*
 * File helpers for app storage: creating directories and target files, copying assets, streams and
 * files, writing byte arrays, deleting, and choosing the app's files directory. copyAssetToFile
 * ties several together. prepareFile creates the target and its parents, then copyStreamToFile
 * opens it through openOutputStream, which goes through openOutputStreamSafely to
 * openFileOutputStream. Failures are logged and reported as null or false rather than thrown,
 * except in openFileOutputStream, which throws IOException with the reason.
 */
package com.study.heart.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String logTag = "l";

    private FileUtils() {
    }

    /**
     * Returns true when the path already is a directory; otherwise mkdirs decides, giving false if
     * a regular file sits at that path or creation fails.
     */
    public static boolean ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    public static void saveResultToSdFile(long timestamp, String content, String fileName) {
        Log.d(logTag, "enter saveResultToSdFile().");
    }

    public static void saveResultToSdFileWithId(String text, long reportId, String type, String fileName) {
        Log.d(logTag, "enter saveResultToSdFile().");
    }

    /**
     * 复制assets下文件到指定文件
     *
     * @param filePath 目标文件
     * @param fileName 源文件
     */
    public static void copyAssetToFile(String filePath, String fileName) {
        // A null file means the target could not be made, so the asset is never opened.
        File file = prepareFile(filePath);
        if (file == null) {
            return;
        }

        try {
            AssetManager assets = AppHolder.get().getAssets();
            // The asset stream is closed by copyStreamToFile in its finally block.
            InputStream is = assets.open(fileName);
            copyStreamToFile(is, file);
        } catch (IOException e) {
            Logger.d(logTag, Log.getStackTraceString(e));
        }
    }

    /**
     * 生成目标文件，包括创建父目录和目标文件
     *
     * @param filePath 目标文件路径
     * @return file
     */
    public static File prepareFile(String filePath) {
        // An existing path is returned as is, without checking whether it is a file or a
        // directory. A new path ending in the separator is rejected as a directory name, missing
        // parents are created, and then the empty file is created; any failure returns null.
        File file = new File(filePath);

        if (file.exists()) {
            Logger.i(logTag, "目标文件已存在");
            return file;
        }

        if (filePath.endsWith(File.separator)) {
            return null;
        }

        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return null;
            }
        }

        try {
            if (file.createNewFile()) {
                Logger.i(logTag, "创建文件成功:");
            } else {
                Logger.d(logTag, "创建文件失败！");
                return null;
            }
        } catch (IOException e) {
            Logger.d(logTag, e.getMessage());
            return null;
        }

        return file;
    }

    /**
     * Copies in 2048-byte chunks until read returns -1 and closes both streams, so the caller
     * hands over ownership of in. On an IOException the partly written dest is deleted and false
     * is returned; a null dest or an output that cannot be opened also gives false.
     */
    public static boolean copyStreamToFile(InputStream in, File dest) {
        if (dest == null) {
            return false;
        }

        byte[] buffer = new byte[2048];
        FileOutputStream out = null;
        try {
            out = openOutputStream(dest);
            if (out == null) {
                return false;
            }
            int read;
            while ((read = in.read(buffer)) > -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            if (dest.delete()) {
                Logger.d(logTag, Log.getStackTraceString(e));
            }
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger.d(logTag, Log.getStackTraceString(e));
            }
        }
        return true;
    }

    public static FileOutputStream openOutputStream(File file) {
        return openOutputStreamSafely(file, false);
    }

    /**
     * Turns the IOException from openFileOutputStream into a null return, so callers must
     * null-check the result.
     */
    public static FileOutputStream openOutputStreamSafely(File file, boolean append) {
        FileOutputStream fos = null;
        try {
            fos = openFileOutputStream(file, append);
            Logger.i(logTag, "getFileOutputStream: " + fos);
        } catch (IOException e) {
            Logger.d(logTag, Log.getStackTraceString(e));
        }
        return fos;
    }

    /**
     * An existing target must be a writable regular file. For a new file the parent is created;
     * mkdirs returns false when the directory already exists, so the isDirectory check lets an
     * existing parent pass and throws only when it could not be made.
     */
    public static FileOutputStream openFileOutputStream(File file, boolean append) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (!file.canWrite()) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Directory '" + parent + "' could not be created");
            }
        }
        return new FileOutputStream(file, append);
    }

    /**
     * 复制文件{@code srcFile} 到新文件{@code destFile}
     * <p>
     * 文件目录路径必须存在
     */
    public static boolean copyFile(File srcFile, File destFile) {
        // No parent directories are created here, so a missing destination directory ends in the
        // FileNotFoundException branch and false. True is returned only after every chunk is
        // written and flushed, and both streams are closed in finally either way.
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);

            byte[] buffer = new byte[8192];
            int n;

            while ((n = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
            }

            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            Logger.e(logTag, Log.getStackTraceString(e));
        } catch (IOException e) {
            Logger.e(logTag, Log.getStackTraceString(e));
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(fis);
        }
        return false;
    }

    /**
     * The boolean from delete is ignored and only a SecurityException is logged, so callers cannot
     * tell whether the file was removed.
     */
    public static void deleteQuietly(File file) {
        if (file == null) {
            return;
        }
        try {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        } catch (SecurityException e) {
            Logger.e(logTag, "" + Log.getStackTraceString(e));
        }
    }

    /**
     * Overwrites filePath with the whole array. Null content returns false without touching the
     * file, and a missing directory or a write error also return false.
     */
    public static boolean writeBytesToFile(byte[] content, File filePath) {
        Log.d(logTag, "enter saveToFile().");
        if (content == null) {
            return false;
        }
        FileOutputStream fos = null;
        boolean result = true;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(content);
            fos.flush();
        } catch (FileNotFoundException e) {
            Logger.d(logTag, "找不到文件，path:" + filePath.getAbsolutePath());
            result = false;
        } catch (IOException ex) {
            result = false;
            Logger.d(logTag, "写文件失败，error:" + ex.getMessage());
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return result;
    }

    /**
     * 获取应用的files目录，根据情况优先使用外部存储
     *
     * @param context context
     * @return path
     */
    public static String getAppFilesDirPath(Context context) {
        // 当外部存储可用时，优先使用，不可用时使用内部存储目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // The condition also accepts non-removable external storage whatever its state.
            // getExternalFilesDir can still return null, so the internal files directory is the
            // fallback.
            File externalDir = context.getExternalFilesDir(null);
            return externalDir != null ? externalDir.getPath() : context.getFilesDir().getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }
}

/*
 * Copies, reads, writes and deletes files. copyAssetToFile and copyFile open an input stream and
 * hand it to writeStream, which creates the destination's folder and streams in 8 KB chunks. Each
 * caller closes its own stream in finally. IOExceptions are logged and turned into false or null,
 * so callers check the return value instead of catching.
 */
package com.study.common.util;

import android.content.Context;

import com.study.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    private static final String TAG = "FileUtils";

    protected FileUtils() {
    }

    public static String getAppFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Copies the asset assetName to the file destPath, making its folder.
     */
    public static boolean copyAssetToFile(String destPath, String assetName) {
        InputStream in = null;
        try {
            in = AppHolder.get().getAssets().open(assetName);
            // writeStream closes only the output; the asset stream is closed in finally even when
            // writeStream returns false because the folder could not be made.
            return writeStream(in, new File(destPath));
        } catch (IOException e) {
            Logger.e(TAG, "copyAssetToFile " + assetName + ": " + e.getMessage());
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static boolean copyFile(File src, File dest) {
        // A null source, a folder or a missing file gives false before anything is opened.
        if (src == null || !src.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            return writeStream(in, dest);
        } catch (IOException e) {
            Logger.e(TAG, "copyFile " + src + ": " + e.getMessage());
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so the loop runs only for folders. Children go first
        // because a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's failure is ignored here, but a folder left non-empty makes the final
                // delete, and so the result, false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static byte[] readFileToBytes(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // The whole file is read into memory; any IOException, including a missing file, gives
            // null.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.e(TAG, "readFileToBytes " + file + ": " + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String readFileToString(String path) {
        byte[] bytes = readFileToBytes(new File(path));
        // Bytes are decoded as UTF-8, and a failed read passes through as null.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Writes data to dir + fileName (the name may start with "/").
     */
    public static boolean writeBytesToFile(byte[] data, String dir, String fileName) {
        if (data == null) {
            return false;
        }
        // Plain string concatenation: dir "/a/b" with "c.txt" gives "/a/bc.txt", so either dir
        // must end with "/" or the name must start with one.
        File file = new File(dir + fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // Opened without append, so an existing file is replaced.
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "writeBytesToFile " + file + ": " + e.getMessage());
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    private static boolean writeStream(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        // Returns false without throwing when the folder cannot be made, and before the
        // destination is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Also replaces an existing dest; the caller owns and closes in.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(dest));
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}

/*
 * Packs files into a zip on a worker thread and unpacks a zip on the calling thread, both copying
 * through an 8 KB buffer. zip reports through ZipCallback; unzip only logs its failures.
 */
package com.elranor.heartstudy.util;

import com.study.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 压缩与解压
 */
public final class ZipUtils {
    private static final String TAG = "ZipUtils";

    private ZipUtils() {
    }

    public interface ZipCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Packs the files, each under the folder named after zipName, into zipPath on a background
     * thread and reports to the callback from there.
     */
    public static void zip(File[] files, String zipName, String zipPath, ZipCallback callback) {
        new Thread(() -> {
            // Only the last name of zipName is used: "/sdcard/logs/report" gives the folder
            // "report/", so a file a.txt is stored as "report/a.txt".
            String folder = new File(zipName).getName() + "/";
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
                for (File file : files) {
                    out.putNextEntry(new ZipEntry(folder + file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                    out.closeEntry();
                }
            } catch (IOException e) {
                Logger.e(TAG, "zip failed: " + e.getMessage());
                // Callbacks run on this worker thread, not the main thread; the first IO error
                // aborts the loop and reports failure once.
                callback.onFailure();
                return;
            }
            // Reached after try-with-resources has closed the stream, so the archive is complete
            // when onSuccess runs.
            callback.onSuccess();
        }).start();
    }

    /**
     * Unpacks zipPath into destDir (entries that would leave destDir are skipped), and deletes the
     * archive afterwards when asked.
     */
    public static void unzip(String zipPath, String destDir, boolean deleteZip) {
        File dest = new File(destDir);
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // The separator is appended so that a sibling such as /data/xy does not pass as inside
            // /data/x.
            String root = dest.getCanonicalPath() + File.separator;
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File target = new File(dest, entry.getName());
                // For example, with dest /data/x the entry "../y" resolves to /data/y, which does
                // not start with "/data/x/" and is skipped.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent directories are created here because an archive may list files without
                // their directory entries.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "unzip failed: " + e.getMessage());
        }
        // Runs after the try block whether or not unpacking succeeded.
        if (deleteZip) {
            new File(zipPath).delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

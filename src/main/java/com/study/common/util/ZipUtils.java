/*
 * Extracts every entry of a zip archive under a destination directory, creating directories as
 * their entries are met and copying each file entry in 1024-byte chunks. Existing files are
 * overwritten. After extraction it can optionally delete the archive. Every entry path passes
 * through resolveInside, which throws IOException for a name whose canonical path leaves the
 * destination. Extraction then stops, earlier files remain, and the archive is not deleted.
 */
package com.study.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <pre>
 *     desc  : 解压文件
 * </pre>
 */

public class ZipUtils {
    public static void unzip(String zipPath, String destDir, boolean isDeleteZipFile) throws IOException {
        // A trailing ".zip" is stripped from destDir, so "out/data.zip" extracts into "out/data".
        if (destDir.endsWith(".zip")) {
            destDir = destDir.substring(0, destDir.lastIndexOf(".zip"));
        }
        ZipFile zipFile = new ZipFile(zipPath);
        try {
        Enumeration<? extends ZipEntry> emu = zipFile.entries();

        while (emu.hasMoreElements()) {
            ZipEntry entry = emu.nextElement();

            String fileName = entry.getName();
            //会把目录作为一个file读出一次，所以只建立目录就可以，之下的文件还会被迭代到。
            if (entry.isDirectory()) {
                File directory = resolveInside(destDir, fileName);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                continue;
            } else {
                //如果是文件，就先建立一个文件父目录，再写文件
                File file = new File(destDir);
                // Only destDir itself is created here. A nested file entry relies on its directory
                // entry having been extracted before it, or opening the output stream fails.
                if (!file.exists()) {
                    file.mkdirs();
                }
                //写文件操作，注意是输入流，不是InputStreamReader了；
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(resolveInside(destDir, fileName)));
                try {
                    BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                    try {
                        byte[] buff = new byte[1024];
                        int actualByteRead;
                        while ((actualByteRead = is.read(buff)) != -1) {
                            os.write(buff, 0, actualByteRead);
                        }
                    } finally {
                        is.close();
                    }
                } finally {
                    os.close();
                }
            }
        }
        } finally {
            // The archive is closed even when an entry fails, before the exception propagates.
            zipFile.close();
        }

        if (isDeleteZipFile) {
            File deleteFile = new File(zipPath);
            if (deleteFile.exists()) {
                // The archive is deleted only when its file name ends with ".zip".
                if (deleteFile.getName().endsWith(".zip")) {
                    deleteFile.delete();
                }
            }
        }
    }

    private static File resolveInside(String baseDir, String name) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links. The base itself is accepted,
        // and the separator added to the prefix keeps "out/data2" from passing as inside
        // "out/data".
        String basePath = new File(baseDir + "/").getCanonicalPath();
        File target = new File(baseDir + "/" + name);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }
}

/*
 * Extracts the files of a zip archive into one directory, flattening any folders inside it. unzip
 * walks the entries and skips directory entries. Each file entry is copied through a 1 KB buffer
 * into the File that resolveEntryFile derives from the entry name. Nested try/finally blocks close
 * the entry streams and the archive even when a read or write fails, and the IOException still
 * propagates.
 */
package com.study.heart.util;

import android.util.Log;

import com.study.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip 解压工具
 */
public class ZipExtractor {

    private final static String TAG = "af";

    private ZipExtractor() {
    }

    /**
     * 解压指定路径下的 Zip压缩包
     *
     * @param zipFile   源文件
     * @param targetDir 解压目标目录
     * @throws IOException IO异常
     */
    public static void unzip(File zipFile, String targetDir) throws IOException {
        ZipFile zf = new ZipFile(zipFile);                                  //获取目标文件
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();         //获取压缩包条目枚举
            byte[] buffer = new byte[1024];                                  //读取缓冲区
            while (entries.hasMoreElements()) {                             //遍历
                ZipEntry ze = entries.nextElement();
                // Directory entries are only logged and no folders are created, so targetDir
                // itself must exist before the call.
                if (ze.isDirectory()) {                                     //文件夹->跳过
                    Logger.debug(TAG, "ze.getName() = " + ze.getName());
                } else {                                                    //文件->解压
                    Logger.debug(TAG, "ze.getName() = " + ze.getName());
                    // The output is opened first, so an unwritable target fails before the entry
                    // stream is opened; an existing file of the same name is overwritten.
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(resolveEntryFile(targetDir, ze.getName())));
                    try {
                        InputStream is = new BufferedInputStream(zf.getInputStream(ze));
                        try {
                            int readLen = 0;
                            // Only readLen bytes are written, since the last read usually fills
                            // the buffer only partly.
                            while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                                os.write(buffer, 0, readLen);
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
            zf.close();                                                     //关闭文件流
        }
    }

    /**
     * 解析目标输出文件
     *
     * @param outputDir  对应的输出文件夹
     * @param entryName  zip文件中的条目名称
     * @return File 文件对象
     */
    public static File resolveEntryFile(String outputDir, String entryName) {
        String tp;
        String[] tps = entryName.split("/");
        // Keeps only the part after the last slash, so "docs/img/a.png" becomes a.png directly
        // under outputDir, and files with the same name in different folders overwrite each other.
        tp = tps[tps.length - 1];

        File returnFile = new File(outputDir);
        Logger.debug(TAG, "1ret = " + returnFile);

        try {
            // Re-decodes the name by reading its ISO-8859-1 bytes as GB2312. Characters outside
            // ISO-8859-1 mean the name is already decoded, so it is kept as it is.
            if (tp.equals(new String(tp.getBytes("8859_1"), "8859_1"))) {
                tp = new String(tp.getBytes("8859_1"), "GB2312");
            }
            Logger.debug(TAG, "substr = " + tp);
        } catch (UnsupportedEncodingException e) {
            Logger.warn(TAG, "\u83b7\u53d6\u6587\u4ef6\u540d\u5931\u8d25\uff0c" + Log.getStackTraceString(e));
        }

        // After a charset failure, tp keeps the name as split from the entry.
        returnFile = new File(returnFile, tp);
        Logger.debug(TAG, "2ret = " + returnFile);
        return returnFile;
    }
}

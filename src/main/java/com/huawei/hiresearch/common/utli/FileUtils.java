/*
 * Copies one file to another with Guava, turning every failure into a logged false result.
 */
package com.huawei.hiresearch.common.utli;

import com.google.common.io.Files;
import com.huawei.hiresearch.common.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public final class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    /**
     * 复制文件，目标文件已存在时覆盖
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @return 是否复制成功
     */
    public static boolean copyFile(File srcFile, File destFile) {
        try {
            Files.copy(srcFile, destFile);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Logger.e(TAG, "copyFile", "copy file failed:" + e.getMessage());
            return false;
        }
    }
}

package com.study.common.util;

import java.io.File;

/**
 * Another name of {@link FileUtils}, with delete for deleteFile.
 */
public final class FileHelper extends FileUtils {

    private FileHelper() {
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }
}

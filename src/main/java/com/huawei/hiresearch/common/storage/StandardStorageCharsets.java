/*
 * Resolves, and creates when needed, the app's private data directory. It also deletes an exported
 * zip file together with the json file of the same base name.
 */
package com.huawei.hiresearch.common.storage;

import android.content.Context;

import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import java.io.File;
import java.io.IOException;

/**
 * 文件存储工具类
 */
public class StandardStorageCharsets {
    private static final String HIRESEARCH_DIR = "hiresearch_data";
    private static final String HIRESEARCH_TMP_DIR = "hiresearch_tmp";

    /**
     * 获取应用存储根目录
     * @param context 上下文
     * @return 目录路径
     */
    public static String getHiresearchRootDir(Context context) {
        // Without a context the bare relative name is returned and no directory is created.
        if (context == null) {
            return HIRESEARCH_DIR;
        }

        File file = context.getDir(HIRESEARCH_DIR, Context.MODE_PRIVATE);
        try {
            // getDir makes sure the canonical path exists and may throw StorageException. If
            // resolving the path fails, the bare name is used instead.
            return getDir(file.getCanonicalPath());
        } catch (IOException e) {
            return HIRESEARCH_DIR;
        }
    }

    /**
     * 删除 zip 文件及拷贝文件
     * @param zipPath zip 地址
     * @return 删除结果
     */
    public static boolean deleteZipFile(String zipPath) {
        if (zipPath == null) {
            return false;
        }

        File file = new File(zipPath);

        // Returns true only when both the zip and its json copy were deleted. If the zip is
        // deleted but the json is missing, the result is false even though the zip is gone.
        if (file.isFile() && file.exists()) {
            if (file.delete()) {
                // replace changes every ".zip" in the path, so /a.zip/b.zip becomes
                // /a.json/b.json.
                String dataPath = zipPath.replace(".zip", ".json");
                File dataFile = new File(dataPath);
                if (dataFile.isFile() && dataFile.exists()) {
                    if (dataFile.delete()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 获取指定hiResearch目录路径
     *
     * @param path 路径
     */
    public static String getDir(String path) {
        File file = new File(path);

        // mkdirs also creates missing parents. An existing path is returned as is, even when it is
        // a plain file.
        if (!file.exists()) {
            boolean value = file.mkdirs();
            if (!value) {
                throw new StorageException("make dir failed:" + path);
            }
        }
        return path;
    }
}

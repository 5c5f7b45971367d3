package com.huawei.hiresearch.common.storage.file;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * json 文件持久化操作
 */
public class JsonPersist {
    /**
     * 持久化一个pojo到文件
     * @param obj obj实例
     * @param file json文件地址
     */
    public void write(Object obj, String file) throws IOException {
        String json = GsonUtils.GSON.toJson(obj);

        FileWriter fileWriter = null;
        try {
            // Overwrites any existing file using the platform default charset. The finally block
            // closes the writer even when write throws.
            fileWriter = new FileWriter(file);
            fileWriter.write(json);
        } finally {
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

    /**
     * 读取json 文件并返回一个pojo
     * @param file 文件路径
     * @return 读取到的pojo
     */
    public <T> T read(String file, Class<T> clazz) throws FileNotFoundException {
        // Throws FileNotFoundException when the file is missing or cannot be opened for reading.
        BufferedReader fileReader = new BufferedReader(new FileReader(file));
        try {
            return GsonUtils.GSON.fromJson(fileReader, clazz);
        } finally {
            try {
                fileReader.close();
            } catch (IOException ignored) {
                // close failure does not affect the parsed result
            }
        }
    }
}

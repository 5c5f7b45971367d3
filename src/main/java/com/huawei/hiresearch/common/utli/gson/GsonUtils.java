package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * gson工具类
 *
 */
public class GsonUtils {
    /**
     * Shared instance built once. createGSON repeats this builder chain, so a change here should
     * be made there too.
     */
    public static final Gson GSON = new GsonBuilder()
        .registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
        .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
        .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
        .setPrettyPrinting().serializeNulls().create();

    /**
     * 获取 Gson 实例
     *
     * @param type 目标类型
     * @param typeAdapter 类型转换器
     * @return gson 实例
     */
    public static Gson createGSON(Type type, Object typeAdapter) {
        // A new Gson is built on every call. type and typeAdapter are passed in after the same
        // three adapters as GSON.
        return new GsonBuilder()
                .registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(type, typeAdapter)
                .setPrettyPrinting().serializeNulls().create();
    }

    /**
     * 对象转字符串
     *
     * @param obj 对象
     * @param <T> 范型
     * @return json字符串
     */
    public static <T> String toString(T obj) {
        return GSON.toJson(obj);
    }

    /**
     * 字符串转对象
     *
     * @param json json字符串
     * @param clazz 对象类型
     * @param <T> 范型
     * @return {@link T}对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

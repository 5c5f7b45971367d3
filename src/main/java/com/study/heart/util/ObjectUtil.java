package com.study.heart.util;

public class ObjectUtil {
    /**
     * 判断是否为null 是返回null
     * @param object
     * @return
     */
    public static <T> T ifNotNull(T object) {
        // Returns the argument unchanged, and null stays null.
        return (object == null) ? null : object;
    }
}

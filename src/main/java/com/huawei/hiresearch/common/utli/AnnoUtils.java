package com.huawei.hiresearch.common.utli;

import java.lang.annotation.Annotation;

/**
 * 注解工具类
 */
public final class AnnoUtils {
    private AnnoUtils() {
    }

    /**
     * 在注解数组中查找指定类型的第一个注解
     *
     * @param annotations 注解数组，可为null
     * @param clazz       注解类型
     * @param <T>         注解类型
     * @return 找到的注解，没有时为null
     */
    public static <T> T getAnno(Annotation[] annotations, Class<T> clazz) {
        if (annotations == null || clazz == null) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (clazz.isInstance(annotation)) {
                return clazz.cast(annotation);
            }
        }
        return null;
    }
}

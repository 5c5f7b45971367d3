/*
 * Collects fields by reflection across a class hierarchy: getAllFields walks from the class up to,
 * but not including, Object, and getFieldsName filters that list down to instance field names.
 */
package com.huawei.hiresearch.common.utli;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 类反射工具类
 */
public final class ClassUtil {
    private ClassUtil() {
    }

    /**
     * 类及其所有父类（Object除外）声明的字段，子类的字段在前
     *
     * @param clazz 类
     * @return 字段数组，clazz为null时为空数组
     */
    public static Field[] getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // A null class yields an empty array; for an interface only its own fields come back,
        // since its getSuperclass is null.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * 类及其所有父类的实例字段名，静态字段和编译器生成的字段不计
     *
     * @param clazz 类
     * @return 字段名列表
     */
    public static List<String> getFieldsName(Class<?> clazz) {
        List<String> names = new ArrayList<>();
        for (Field field : getAllFields(clazz)) {
            // A field shadowed by a subclass field of the same name is listed twice, subclass
            // first.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                names.add(field.getName());
            }
        }
        return names;
    }
}

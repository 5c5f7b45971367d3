package com.huawei.hwcommonmodel.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies that the data types hand out instead of their own fields.
 */
public final class CloneUtil {
    private CloneUtil() {
    }

    public static Integer cloneInteger(Integer value) {
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    public static Long cloneLong(Long value) {
        return value == null ? null : Long.valueOf(value.longValue());
    }

    /**
     * A new list holding the same elements; null stays null.
     */
    public static <T> List<T> cloneList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}

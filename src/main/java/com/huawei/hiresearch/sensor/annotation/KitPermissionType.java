package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The kit permission codes a config field asks for: permission() on the sides its status selects,
 * read() only for reading, write() only for writing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KitPermissionType {
    int[] permission() default {};

    int[] read() default {};

    int[] write() default {};
}

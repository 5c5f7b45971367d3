package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The kit value a field is filled from: by key, or by numeric id when the key is empty.
 * dataType: 0 String, 1 int, 2 long, 3 double, 4 float.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KitDataField {
    String key() default "";

    int id() default 0;

    int dataType() default 0;
}

/*
 * Kept at run time and allowed only on fields, so serialization can read it by reflection.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元数据字段注解：name非空时作为序列化输出的字段名，否则使用Java字段名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HiResearchField {
    String name() default "";
}

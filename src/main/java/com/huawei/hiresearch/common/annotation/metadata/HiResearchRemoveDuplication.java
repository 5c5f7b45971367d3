/*
 * Marks a class, kept at run time so it can be read by reflection, with the rule for building each
 * record's unique id from its fields and optional health code.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元数据去重注解：primaryKey为逗号分隔的字段名，由这些字段的值（useHealthCode时前缀健康码）组成数据唯一id；
 * primaryKey为空时以健康码作为唯一id。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchRemoveDuplication {
    String primaryKey() default "";

    boolean useHealthCode() default false;
}

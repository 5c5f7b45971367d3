/*
 * Kept at run time and allowed only on fields, so metadata classes can be inspected by reflection
 * while uploading.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 附件字段注解：字段值是本地文件路径，文件随元数据打包上传。name非空时作为序列化输出的字段名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HiResearchAttachmentField {
    String name() default "";
}

package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元数据类注解：上传时使用的表名、表版本、元数据类型，以及是否为系统元数据。
 * 未标注的类以类名和版本"1"上传。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchMetadata {
    /**
     * 元数据的表名
     */
    String name() default "";

    /**
     * 元数据的表版本
     */
    String version() default "1";

    /**
     * 元数据类型，空表示由服务端的主题信息决定
     */
    String metaType() default "";

    /**
     * 是否是系统元数据
     */
    boolean isSystemMeta() default false;
}

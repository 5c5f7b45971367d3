package com.huawei.hiresearch.sensor.model.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Access a permission config asks for: 0 none, 1 read, 2 write, 3 read and write.
 */
@IntDef({0, 1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface HDataType {
}

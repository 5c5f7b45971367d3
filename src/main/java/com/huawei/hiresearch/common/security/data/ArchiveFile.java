/*
 * Describes a file Archive packs: entry name, byte source or origin path, end date, and an
 * optional self-writing hook.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import org.joda.time.DateTime;

import java.io.FilterOutputStream;

/**
 * 待上传的数据文件任务信息.
 *
 */
public interface ArchiveFile {

    String getFilename();

    ByteSource getByteSource();

    String getOriginFilePath();

    DateTime getEndDate();

    default boolean isPositionWrite() {
        return false;
    }

    default void writeBytesByPosition(FilterOutputStream zos) {

    }

}

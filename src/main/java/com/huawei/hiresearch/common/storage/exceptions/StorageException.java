/*
 * Unchecked exception for local storage failures, so methods can throw it without declaring it.
 */
package com.huawei.hiresearch.common.storage.exceptions;

/**
 * 本地存储相关异常：目录创建失败、文件不存在或已存在、压缩文件写入失败等
 */
public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause for the stack trace.
     */
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}

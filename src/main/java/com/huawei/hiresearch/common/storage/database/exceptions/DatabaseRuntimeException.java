/*
 * Unchecked exception for database failures that can also carry an error code, which stays null
 * unless set.
 */
package com.huawei.hiresearch.common.storage.database.exceptions;

/**
 * 数据库相关异常
 */
public class DatabaseRuntimeException extends RuntimeException {
    /**
     * 异常提示码
     */
    private String errorCode;

    public DatabaseRuntimeException() {
        super();
    }

    public DatabaseRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DatabaseRuntimeException(String message) {
        super(message);
    }

    public DatabaseRuntimeException(Throwable cause) {
        super(cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returning this lets the code be chained when throwing: throw new
     * DatabaseRuntimeException(msg).setErrorCode(code).
     */
    public DatabaseRuntimeException setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }
}

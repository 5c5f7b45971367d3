/*
 * Unchecked exception for update failures that carries an integer error code next to the message;
 * constructors that take no code leave it at 0.
 */
package com.huawei.hiresearch.update.exceptions;

public class UpdateException extends RuntimeException {
    /**
     * 错误码
     */
    private int code;

    public UpdateException() {
    }

    public UpdateException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public UpdateException(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateException(Throwable cause) {
        super(cause);
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        // Reads the same field as getCode; the two getters are interchangeable.
        return code;
    }

    /**
     * 设置错误码
     */
    public UpdateException setErrorCode(int code) {
        // Returns this so a code can be chained onto a constructor that takes none, e.g. new
        // UpdateException(cause).setErrorCode(n).
        this.code = code;
        return this;
    }

    /**
     * 获取code 错误类型
     */
    public int getCode() {
        return code;
    }

    /**
     * set code 错误类型
     */
    public void setCode(int code) {
        this.code = code;
    }
}

/*
 * Unchecked exception that carries only a detail message, with no cause.
 */
package com.study.heart.model.dao;

/**
 * 数据库操作中，发生异常时抛出
 */
public class DbException extends RuntimeException {
    public DbException(String detailMessage) {
        super(detailMessage);
    }
}

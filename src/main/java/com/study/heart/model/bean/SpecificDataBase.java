/*
 * cursor has only a getter. Nothing here sets it.
 */
package com.study.heart.model.bean;

/**
 * 分页查询研究数据的返回，cursor 指向下一页
 */
public class SpecificDataBase {
    private String cursor;

    public String getCursor() {
        return cursor;
    }
}

/*
 * Read-only holder of a single role name, with no setter.
 */
package com.study.heart.model.bean.response;

/**
 * parse uid 对应的用户角色
 */
public class UserParseRole {
    private String name;

    public String getName() {
        return name;
    }
}

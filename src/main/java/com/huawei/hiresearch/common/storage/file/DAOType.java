/*
 * Holds a single type name that can be set through the constructor or the setter.
 */
package com.huawei.hiresearch.common.storage.file;

/**
 * DAO层
 */
public class DAOType {
    private String typName;

    public DAOType() {}

    public DAOType(String typName) {
        this.typName = typName;
    }

    public String getTypName() {
        return typName;
    }

    public void setTypName(String typName) {
        this.typName = typName;
    }
}

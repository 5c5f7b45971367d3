/*
 * Holds one int login status, read and written through a single getter and setter, and it reads 0
 * until it is set.
 */
package com.elranor.heartstudy.model.bean.response;

/**
 * HMS登录状态
 */
public class HmsLoginStatusBean {

    private int hmsLoginStatus;

    public int getHmsLoginStatus() {
        return hmsLoginStatus;
    }

    public void setHmsLoginStatus(int hmsLoginStatus) {
        this.hmsLoginStatus = hmsLoginStatus;
    }
}

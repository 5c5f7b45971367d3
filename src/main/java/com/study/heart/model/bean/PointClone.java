/*
 * start and end have getters only and stay 0 unless filled outside this class.
 */
package com.study.heart.model.bean;

/**
 * 一段数据在算法输入buffer中的起止点
 */
public class PointClone {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}

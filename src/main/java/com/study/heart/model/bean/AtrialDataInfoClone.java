/*
 * Holds one raw capture: a long start tick plus acc_data_list and ppg_data_list of Integer
 * samples. The constructor keeps both lists by reference, so a caller that later changes its list
 * also changes this object's data, and the two lists are not checked for equal length.
 */
package com.study.heart.model.bean;

import java.util.List;

/**
 * 房颤测量数据
 */
public class AtrialDataInfoClone {
    private long sys_tick; // 测量起始时间

    private List<Integer> acc_data_list;

    private List<Integer> ppg_data_list;

    public AtrialDataInfoClone(long sys_tick, List<Integer> acc_data_list, List<Integer> ppg_data_list) {
        this.sys_tick = sys_tick;
        this.acc_data_list = acc_data_list;
        this.ppg_data_list = ppg_data_list;
    }

    public long getSys_tick() {
        return sys_tick;
    }

    public void setSys_tick(long sys_tick) {
        this.sys_tick = sys_tick;
    }

    public List<Integer> getAcc_data_list() {
        return acc_data_list;
    }

    public void setAcc_data_list(List<Integer> acc_data_list) {
        this.acc_data_list = acc_data_list;
    }

    public List<Integer> getPpg_data_list() {
        return ppg_data_list;
    }

    public void setPpg_data_list(List<Integer> ppg_data_list) {
        this.ppg_data_list = ppg_data_list;
    }
}

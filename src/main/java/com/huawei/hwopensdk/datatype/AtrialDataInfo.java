/*
 * Holds one atrial record's detail, a system tick plus lists of acceleration and PPG readings.
 * Fields are package-private with plain accessors that keep the caller's lists as given, and
 * toString puts each field on its own line for logging.
 */
package com.huawei.hwopensdk.datatype;

import java.util.List;

/**
 * 房颤记录详情数据结构
 */

public class AtrialDataInfo {
    /**
     * 系统时间
     */
    long sys_tick;
    /**
     * 加速度数据列表
     */
    List<Integer> acc_data_list;
    /**
     * ppg数据列表
     */
    List<Integer> ppg_data_list;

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

    @Override
    public String toString() {
        // The lists print through their own toString, so a null list shows as null.
        return "AtrialDataInfo{"
                + "\nsys_tick=" + sys_tick
                + ", \nacc_data_list=" + acc_data_list
                + ", \nppg_data_list=" + ppg_data_list
                + "}\n";
    }
}

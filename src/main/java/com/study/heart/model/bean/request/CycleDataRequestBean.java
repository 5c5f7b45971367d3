/*
 * Pairs a day string with that day's list of RRDataBean entries; both start null, and the list is
 * kept by reference as given.
 */
package com.study.heart.model.bean.request;

import java.util.List;

/**
 * description : 周期数据上传to日报数据实体类
 */

public class CycleDataRequestBean {

    private String day;
    private List<RRDataBean> rrDataList;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<RRDataBean> getRrDataList() {
        return rrDataList;
    }

    public void setRrDataList(List<RRDataBean> rrDataList) {
        this.rrDataList = rrDataList;
    }
}

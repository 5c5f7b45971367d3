/*
 * Pairs a day string with a list of period RR results for that day. Both are stored by reference,
 * with no checks or copies.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.PeriodRriRstBean;

import java.util.List;

public class RRDrawDataBean {
    private String day;
    private List<PeriodRriRstBean> hrIdx;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<PeriodRriRstBean> getHrIdx() {
        return hrIdx;
    }

    public void setHrIdx(List<PeriodRriRstBean> hrIdx) {
        this.hrIdx = hrIdx;
    }
}

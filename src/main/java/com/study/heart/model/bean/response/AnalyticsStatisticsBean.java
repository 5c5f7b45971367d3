/*
 * Groups two statistics lists that are returned together: one of single statistics entries and one
 * of daily entries. Both are stored and returned by reference and stay null until their setters
 * run.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;

import java.util.List;

/**
 * 分析统计表
 */

public class AnalyticsStatisticsBean {
    private List<SingleStatisticsBean> active;
    private List<DailyStatisticsBean> daily;

    public List<SingleStatisticsBean> getActive() {
        return active;
    }

    public void setActive(List<SingleStatisticsBean> active) {
        this.active = active;
    }

    public List<DailyStatisticsBean> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyStatisticsBean> daily) {
        this.daily = daily;
    }
}

/*
 * Wraps a list of daily risk prediction statistics under the name dailyStatisticsList. The list is
 * stored and returned by reference and stays null until set.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;

import java.util.List;

public class RiskDailyStatisticsList {
    private List<RiskPredictionStatisticsBean> dailyStatisticsList;

    public List<RiskPredictionStatisticsBean> getDailyStatisticsList() {
        return dailyStatisticsList;
    }

    public void setDailyStatisticsList(List<RiskPredictionStatisticsBean> dailyStatisticsList) {
        this.dailyStatisticsList = dailyStatisticsList;
    }
}

/*
 * Receives risk prediction records and their statistics beans through two separate callbacks, so
 * each can be shown independently.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;

import java.util.List;

public interface RiskPredictionView extends BaseView {

    void showRiskPredictions(List<RiskPredictionBean> beans);
    void showRiskStatistics(List<RiskPredictionStatisticsBean> beans);
}

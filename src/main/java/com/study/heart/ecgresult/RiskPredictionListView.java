/*
 * Shows a list of RiskPredictionBean records or clears the displayed predictions.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.db.RiskPredictionBean;

import java.util.List;

public interface RiskPredictionListView extends BaseView {

    void showRiskPredictionList(List<RiskPredictionBean> beans);
    void clearRiskPredictions();
}

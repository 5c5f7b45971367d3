package com.study.heart.model.bean.response;

import com.study.heart.model.bean.request.AFPredictionResultRequest;

import java.util.List;

/**
 *
 * Risk Warning List: 风险预测列表.
 *
 */
public class RiskWarningList {
    /**
     * Null until set, not an empty list. The setter keeps the caller's own list, so later changes
     * to that list show here.
     */
    private List<AFPredictionResultRequest> warningList;

    /**
     * get the warningList.
     *
     * @return this list
     */
    public List<AFPredictionResultRequest> getWarningList() {
        return warningList;
    }

    /**
     * set the warningList.
     *
     * @param warningList value
     */
    public void setWarningList(List<AFPredictionResultRequest> warningList) {
        this.warningList = warningList;
    }
}

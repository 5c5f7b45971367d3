/*
 * Carries the inputs for an AF prediction step as one object: a list of prediction entries, one
 * history record and one judge record. Each is held by reference and exposed through plain getters
 * and setters with no checks or defaults.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.AFJudgeInfo;
import com.study.heart.model.bean.AFPredictionBean;
import com.study.heart.model.bean.AFPredictionHistoryInfo;

import java.util.List;

public class AFPredictInputParam {
    /**
     * Stored as passed, not copied, so later changes to the caller's list show up here; null until
     * set.
     */
    private List<AFPredictionBean> afPredictionBeanList;
    private AFPredictionHistoryInfo historyInfo;
    private AFJudgeInfo afJudgeInfo;

    public List<AFPredictionBean> getAfPredictionBeanList() {
        return afPredictionBeanList;
    }

    public void setAfPredictionBeanList(List<AFPredictionBean> afPredictionBeanList) {
        this.afPredictionBeanList = afPredictionBeanList;
    }

    public AFPredictionHistoryInfo getHistoryInfo() {
        return historyInfo;
    }

    public void setHistoryInfo(AFPredictionHistoryInfo historyInfo) {
        this.historyInfo = historyInfo;
    }

    public AFJudgeInfo getAfJudgeInfo() {
        return afJudgeInfo;
    }

    public void setAfJudgeInfo(AFJudgeInfo afJudgeInfo) {
        this.afJudgeInfo = afJudgeInfo;
    }
}

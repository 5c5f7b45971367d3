/*
 * Pairs the inputs of a prediction for transfer: the history state as one String and a list of
 * per-measurement result requests. Both are kept by reference, with no copy or null handling, so a
 * fresh instance returns null from each getter until set.
 */
package com.study.heart.model.bean;

import com.study.heart.model.bean.request.AFPredictionResultRequest;

import java.util.List;

/**
 * 房颤预测
 */
public class AFPrediction {
    // 历史数据
    private String historyInfo;
    // 预测结果数据
    private List<AFPredictionResultRequest> predictionResults;

    /**
     * @return 历史数据
     */
    public String getHistoryInfo() {
        return historyInfo;
    }

    /**
     * @param historyInfo 历史数据
     */
    public void setHistoryInfo(String historyInfo) {
        this.historyInfo = historyInfo;
    }

    /**
     * @return 预测结果数据
     */
    public List<AFPredictionResultRequest> getPredictionResults() {
        return predictionResults;
    }

    /**
     * @param predictionResults 预测结果数据
     */
    public void setPredictionResults(List<AFPredictionResultRequest> predictionResults) {
        this.predictionResults = predictionResults;
    }
}

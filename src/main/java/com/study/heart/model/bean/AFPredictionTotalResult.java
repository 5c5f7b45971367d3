/*
 * Bundles the output of an AF prediction run: the list of per-measurement results and the history
 * state that goes with them. Both references are stored and returned as given, without copies, so
 * changes made through a returned list or history object show up in this holder too.
 */
package com.study.heart.model.bean;

import java.util.List;

/**
 * 房颤预测结果
 */
public class AFPredictionTotalResult {
    // 预测结果
    private List<AFPredictionResult> predictionResults;
    // 历史数据
    private AFPredictionHistoryInfo historyInfo;

    /**
     * Leaves both fields null, so callers must set them before reading.
     */
    public AFPredictionTotalResult() {
    }

    /**
     * @param predictionResults 预测结果
     * @param historyInfo       历史数据
     */
    public AFPredictionTotalResult(List<AFPredictionResult> predictionResults, AFPredictionHistoryInfo historyInfo) {
        this.predictionResults = predictionResults;
        this.historyInfo = historyInfo;
    }

    /**
     * @return 预测结果
     */
    public List<AFPredictionResult> getPredictionResults() {
        return predictionResults;
    }

    /**
     * @param predictionResults 预测结果
     */
    public void setPredictionResults(List<AFPredictionResult> predictionResults) {
        this.predictionResults = predictionResults;
    }

    /**
     * @return 历史数据
     */
    public AFPredictionHistoryInfo getHistoryInfo() {
        return historyInfo;
    }

    /**
     * @param historyInfo 历史数据
     */
    public void setHistoryInfo(AFPredictionHistoryInfo historyInfo) {
        this.historyInfo = historyInfo;
    }
}

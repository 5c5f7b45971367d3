/*
 * Holds one measurement's feature vector together with its timestamp, analysis result, AF risk
 * value and classification. Every array passed through the full constructor or setFeatures has
 * each element replaced in place with the value from RiskHelper.roundRisk. The array is kept by
 * reference, so the caller's own array is rewritten too. Values written later through the array
 * returned by getFeatures skip that rounding.
 */
package com.study.heart.model.bean;

import com.study.heart.util.RiskHelper;

/**
 * PPG 特征值
 */

public class MeasureFeature {
    /**
     * Used only by the no-arg constructor, whose array of zeros is never passed through cut.
     */
    private static final int FEAUTRE_SIZE = 33;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 分析结果
     */
    private int analysisResult;
    /**
     * 33个特征值
     */
    private double[] features;

    /**
     * 房颤风险指数
     */
    private double afRisk;

    private int afClassification;


    public MeasureFeature(double[] features, int analysisResult, long timestamp, double afRisk, int afClassification) {
        this.features = features;
        this.analysisResult = analysisResult;
        this.timestamp = timestamp;
        this.afRisk = afRisk;
        this.afClassification = afClassification;
        // Runs after the assignment, so it rewrites the caller's array rather than a copy.
        cut();
    }

    public MeasureFeature() {
        features = new double[FEAUTRE_SIZE];
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getAnalysisResult() {
        return analysisResult;
    }

    public void setAnalysisResult(int analysisResult) {
        this.analysisResult = analysisResult;
    }

    public double[] getFeatures() {
        return features;
    }

    public void setFeatures(double[] features) {
        this.features = features;
        cut();
    }


    public double getAfRisk() {
        return afRisk;
    }

    public void setAfRisk(double afRisk) {
        this.afRisk = afRisk;
    }

    public int getAfClassification() {
        return afClassification;
    }

    public void setAfClassification(int afClassification) {
        this.afClassification = afClassification;
    }

    private void cut() {
        // A null array is left null, and an empty array passes through unchanged.
        if (features != null) {
            for (int i = 0; i < features.length; i++) {
                features[i] = RiskHelper.roundRisk(features[i]);
            }
        }
    }

}

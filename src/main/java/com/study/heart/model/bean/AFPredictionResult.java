package com.study.heart.model.bean;

import com.study.heart.util.RiskHelper;

import java.util.List;

/**
 * 房颤预测结果
 */
public class AFPredictionResult {
    // 时间
    private long timestamp;
    // 房颤风险
    private double afRisk;
    // 房颤分类
    private byte afClassification;
    // 阴性风险图集
    private List<AFRiskTimeData> noneAfGraph;
    // 阳性风险图集
    private List<AFRiskTimeData> afGraph;
    // 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
    private int resultType;

    /**
     * @param timestamp 时间
     * @param risk 房颤风险
     * @param afClassification 房颤分类
     * @param noneAfGraph 阴性风险图集
     * @param afGraph 阳性风险图集
     * @param resultType 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
     */
    public AFPredictionResult(long timestamp, double risk, byte afClassification, List<AFRiskTimeData> noneAfGraph, List<AFRiskTimeData> afGraph, int resultType) {
        // Only the risk is rounded. Classification, result type and lists are stored as passed,
        // and the lists by reference.
        this.timestamp = timestamp;
        this.afRisk = RiskHelper.roundRisk(risk);
        this.afClassification = afClassification;
        this.noneAfGraph = noneAfGraph;
        this.afGraph = afGraph;
        this.resultType = resultType;
    }

    /**
     * Leaves both graph lists null and the risk at 0 until the setters run.
     */
    public AFPredictionResult() {
    }

    /**
     * @return 时间
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp 时间
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return 房颤风险
     */
    public double getAfRisk() {
        return afRisk;
    }

    /**
     * @param risk 房颤风险
     */
    public void setAfRisk(double risk) {
        // Rounds as the constructor does, so afRisk holds a rounded value whichever way it is set.
        this.afRisk = RiskHelper.roundRisk(risk);
    }

    /**
     * @return 房颤分类
     */
    public byte getAfClassification() {
        return afClassification;
    }

    /**
     * @param afClassification 房颤分类
     */
    public void setAfClassification(byte afClassification) {
        this.afClassification = afClassification;
    }

    /**
     * @return 阴性风险图集
     */
    public List<AFRiskTimeData> getNoneAfGraph() {
        return noneAfGraph;
    }

    /**
     * @param noneAfGraph 阴性风险图集
     */
    public void setNoneAfGraph(List<AFRiskTimeData> noneAfGraph) {
        // Graph lists are kept by reference, so the caller's later edits show through.
        this.noneAfGraph = noneAfGraph;
    }

    /**
     * @return 阳性风险图集
     */
    public List<AFRiskTimeData> getAfGraph() {
        return afGraph;
    }

    /**
     * @param afGraph 阳性风险图集
     */
    public void setAfGraph(List<AFRiskTimeData> afGraph) {
        this.afGraph = afGraph;
    }

    /**
     * @return 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
     */
    public int getResultType() {
        return resultType;
    }

    /**
     * @param resultType 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}

package com.study.heart.model.bean;

import com.study.heart.util.RiskHelper;

/**
 * 测量记录
 */
public class AFMeasureType {
    // 测量时间
    private long timestamp;
    // 当前风险
    private double curRisk;
    // 当前风险的特征值
    private double[] riskFeas;

    // 房颤分类
    private int afClassification;
    // 测量结果
    private int analysisResult;
    // 结果类型 0 规律 / 1 不规律 / 2 无效
    private int resultType;

    /**
     * Length of the feature array built by the no-argument constructor. The other constructor
     * keeps whatever length it is given.
     */
    public static final int RISK_FEA_NUM = 10;

    /**
     * Starts with ten zero features, so getRiskFeas never returns null for an empty record.
     */
    public AFMeasureType() {
        riskFeas = new double[RISK_FEA_NUM];
    }

    /**
     * @param risk 风险值
     * @param riskFeas 10个风险特征值
     * @param afClassification 房颤分类类型(0未知/1规律/2不规律)
     * @param analysisResult 测量结果(0temp/1 HR /3 RR/ 4 ECG/5 afecg/6 PPG/ 7afrst)
     * @param resultType 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
     * @param timestamp  测量时间(ms)
     */
    public AFMeasureType(double risk, double[] riskFeas, int afClassification, int analysisResult,
                         int resultType, long timestamp) {
        // The risk is stored rounded through RiskHelper.roundRisk. setCurRisk stores its value
        // unrounded.
        this.curRisk = RiskHelper.roundRisk(risk);
        // The caller's array is kept, not copied, so the loop below overwrites the caller's own
        // values with rounded ones. A null array throws at riskFeas.length.
        this.riskFeas = riskFeas;
        this.afClassification = afClassification;
        this.analysisResult = analysisResult;
        this.timestamp = timestamp;
        this.resultType = resultType;

        for (int i = 0; i < riskFeas.length; i++) {
            this.riskFeas[i] = RiskHelper.roundRisk(riskFeas[i]);
        }
    }

    /**
     * @return 当前风险
     */
    public double getCurRisk() {
        return curRisk;
    }

    /**
     * @param curRisk 当前风险
     */
    public void setCurRisk(double curRisk) {
        this.curRisk = curRisk;
    }

    /**
     * @return 这次风险时的特征
     */
    public double[] getRiskFeas() {
        return riskFeas;
    }

    /**
     * @param riskFeas 这次风险时的特征
     */
    public void setRiskFeas(double[] riskFeas) {
        this.riskFeas = riskFeas;
    }

    /**
     * @return 房颤分类(0未知/1规律/2不规律)
     */
    public int getAfClassification() {
        return afClassification;
    }

    /**
     * @param afClassification 房颤分类(0未知/1规律/2不规律)
     */
    public void setAfClassification(int afClassification) {
        this.afClassification = afClassification;
    }

    /**
     * @return 测量结果 (0temp/1 HR /3 RR/ 4 ECG/5 afecg/6 PPG/ 7afrst)
     */
    public int getAnalysisResult() {
        return analysisResult;
    }

    /**
     * @param analysisResult 测量结果(0temp/1 HR /3 RR/ 4 ECG/5 afecg/6 PPG/ 7afrst)
     */
    public void setAnalysisResult(int analysisResult) {
        this.analysisResult = analysisResult;
    }

    /**
     * @return 测量时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp 测量时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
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

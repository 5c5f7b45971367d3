package com.study.heart.model.bean.response;

/**
 *
 * Risk Prediction Total: 风险预测统计.
 *
 */
public class RiskPredictionTotal {
    /**
     * Plain int fields, so a count that was never set, or is absent from the response, reads as 0
     * rather than null.
     */
    private int afRiskTotal;
    private int warningNum;

    /**
     * get the afRiskTotal.
     *
     * @return int
     */
    public int getAfRiskTotal() {
        return afRiskTotal;
    }

    /**
     * set the afRiskTotal.
     *
     * @param afRiskTotal value
     */
    public void setAfRiskTotal(int afRiskTotal) {
        this.afRiskTotal = afRiskTotal;
    }

    /**
     * get the warningNum.
     *
     * @return this warningNum
     */
    public int getWarningNum() {
        return warningNum;
    }

    /**
     * set the warningNum.
     *
     * @param warningNum value
     */
    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }
}

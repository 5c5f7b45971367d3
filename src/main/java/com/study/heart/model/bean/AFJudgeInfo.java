/*
 * Carries an atrial fibrillation judgement between components as a plain holder: an int risk
 * result plus two long times, the diagnosis time and the most recent AF event time. Values are
 * stored exactly as given, with no rounding or checks. The no-argument constructor leaves the
 * result and both times at 0 until the setters fill them.
 */
package com.study.heart.model.bean;

/**
 * Desc：房颤结果在传递时的结构体
 */
public class AFJudgeInfo {
    private int mafaResult;
    private long mafaDiagnosticTime;
    private long algAfRecentTime;

    public AFJudgeInfo() {
    }

    public AFJudgeInfo(int mafaResult, long mafaDiagnosticTime, long algAfRecentTime) {
        this.mafaResult = mafaResult;
        this.mafaDiagnosticTime = mafaDiagnosticTime;
        this.algAfRecentTime = algAfRecentTime;
    }

    /**
     * @return 房颤风险
     */
    public int getMafaResult() {
        return mafaResult;
    }

    /**
     * @param mafaResult 房颤风险
     */
    public void setMafaResult(int mafaResult) {
        this.mafaResult = mafaResult;
    }

    /**
     * @return 房颤判断时间
     */
    public long getMafaDiagnosticTime() {
        return mafaDiagnosticTime;
    }

    /**
     * @param mafaDiagnosticTime 房颤判断时间
     */
    public void setMafaDiagnosticTime(long mafaDiagnosticTime) {
        this.mafaDiagnosticTime = mafaDiagnosticTime;
    }

    /**
     * @return 最近一次房颤事件
     */
    public long getAlgAfRecentTime() {
        return algAfRecentTime;
    }

    /**
     * @param algAfRecentTime 最近一次房颤事件
     */
    public void setAlgAfRecentTime(long algAfRecentTime) {
        this.algAfRecentTime = algAfRecentTime;
    }
}

package com.study.apnea.model.bean;

/**
 * Holds three tip strings, for instruction, measuring and results, each of which can be set on its
 * own.
 */
public class OsaMeasureTipInfo {
    private String instructionTips;
    private String measureTips;
    private String resultTips;
    public OsaMeasureTipInfo() {

    }

    /**
     * Takes the result tips first and the instruction tips last, the reverse of the field order,
     * so argument order matters when calling it.
     */
    public OsaMeasureTipInfo(String resultTips, String measureTips, String instructionTips) {
        this.resultTips = resultTips;
        this.measureTips = measureTips;
        this.instructionTips = instructionTips;
    }

    public void setInstructionTips(String instructionTips) {
        this.instructionTips = instructionTips;
    }

    public void setMeasureTips(String measureTips) {
        this.measureTips = measureTips;
    }

    public void setResultTips(String resultTips) {
        this.resultTips = resultTips;
    }

    public String getInstructionTips() {
        return instructionTips;
    }

    public String getMeasureTips() {
        return measureTips;
    }

    public String getResultTips() {
        return resultTips;
    }
}

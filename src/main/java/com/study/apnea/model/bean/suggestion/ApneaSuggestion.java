/*
 * Plain data holder for one suggestion: a category, its text content, an integer risk level and a
 * condition string, filled through the full constructor or the setters.
 */
package com.study.apnea.model.bean.suggestion;

public class ApneaSuggestion {


    private String category;
    private String content;
    private int riskLevel;
    private String condition;

    /**
     * The no-arg constructor leaves both strings null and riskLevel at 0, so code that builds an
     * instance with setters must set every field it later reads.
     */
    public ApneaSuggestion(){}
    public ApneaSuggestion(String category, String content, int riskLevel, String condition) {
        this.category = category;
        this.content = content;
        this.riskLevel = riskLevel;
        this.condition = condition;

    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public String getCondition() {
        return condition;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}

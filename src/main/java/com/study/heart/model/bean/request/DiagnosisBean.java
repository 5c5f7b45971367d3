/*
 * Holds one diagnosis as a time string plus lists of result, method and photo strings stored by
 * reference, and toString prints them in braces as key=value pairs, each list in its own toString
 * form, for example diagnosisResult=[a, b], with a null list printed as null.
 */
package com.study.heart.model.bean.request;

import java.util.List;

public class DiagnosisBean {
    /**
     * The time is kept as a string, so its format is whatever the caller supplies.
     */
    private String diagnosisTime;
    private List<String> diagnosisResult;
    private List<String> diagnosisMethod;
    private List<String> diagnosisPhoto;

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public List<String> getDiagnosisResult() {
        return diagnosisResult;
    }

    public void setDiagnosisResult(List<String> diagnosisResult) {
        this.diagnosisResult = diagnosisResult;
    }

    public List<String> getDiagnosisMethod() {
        return diagnosisMethod;
    }

    public void setDiagnosisMethod(List<String> diagnosisMethod) {
        this.diagnosisMethod = diagnosisMethod;
    }

    public List<String> getDiagnosisPhoto() {
        return diagnosisPhoto;
    }

    public void setDiagnosisPhoto(List<String> diagnosisPhoto) {
        this.diagnosisPhoto = diagnosisPhoto;
    }

    @Override
    public String toString() {
        return "{" +
                "diagnosisTime='" + diagnosisTime + '\'' +
                ", diagnosisResult=" + diagnosisResult +
                ", diagnosisMethod=" + diagnosisMethod +
                ", diagnosisPhoto=" + diagnosisPhoto +
                '}';
    }
}

/*
 * Holds a confirmed diagnosis result: an integer result code and two time strings, one for
 * diagnosis and one for data upload. The fields are package-private, so code in the same package
 * can read and write them without the accessors. The strings are kept unparsed.
 */
package com.study.heart.model.bean.response;

/**
 * 确认诊断结果信息
 */
public class PatientDiagnosisInfoBean {
    /**
     * 确诊结果
     */
    int confirmResult;

    /**
     * 诊断时间
     */
    String mafaDiagnosticTime;

    /**
     * 上传数据的时间
     */
    String appUploadTime;

    public int getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(int confirmResult) {
        this.confirmResult = confirmResult;
    }

    public String getMafaDiagnosticTime() {
        return mafaDiagnosticTime;
    }

    public void setMafaDiagnosticTime(String mafaDiagnosticTime) {
        this.mafaDiagnosticTime = mafaDiagnosticTime;
    }

    public String getAppUploadTime() {
        return appUploadTime;
    }

    public void setAppUploadTime(String appUploadTime) {
        this.appUploadTime = appUploadTime;
    }
}

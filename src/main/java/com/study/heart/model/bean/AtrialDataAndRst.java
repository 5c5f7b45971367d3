/*
 * Groups one day's RR interval points, PPG points and device measurement results under a String
 * day label. All three lists are stored and returned by reference, with no copy, and stay null
 * until set, so readers must expect null.
 */
package com.study.heart.model.bean;

import java.util.List;

public class AtrialDataAndRst {
    private String day;

    private List<RRISamplePointClone> rriList;
    private List<PPGSamplePointClone> ppgList;
    private List<DeviceMeasureRstBean> rstList;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<RRISamplePointClone> getRriList() {
        return rriList;
    }

    public void setRriList(List<RRISamplePointClone> rriList) {
        this.rriList = rriList;
    }

    public List<PPGSamplePointClone> getPpgList() {
        return ppgList;
    }

    public void setPpgList(List<PPGSamplePointClone> ppgList) {
        this.ppgList = ppgList;
    }

    public List<DeviceMeasureRstBean> getRstList() {
        return rstList;
    }

    public void setRstList(List<DeviceMeasureRstBean> rstList) {
        this.rstList = rstList;
    }
}

/*
 * Pairs the RR interval and PPG plot point lists of AF history. Lists are kept by reference in
 * both the constructor and the setters; the no-argument constructor leaves both null until set.
 */
package com.study.heart.model.bean;

import java.util.List;

/**
 * 房颤历史数据
 */
public class AtrialHistoryInfoClone {
    private List<RRISamplePointClone> rriList;
    private List<PPGSamplePointClone> ppgList;

    public AtrialHistoryInfoClone() {
    }

    public AtrialHistoryInfoClone(List<RRISamplePointClone> rriList, List<PPGSamplePointClone> ppgList) {
        this.rriList = rriList;
        this.ppgList = ppgList;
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
}

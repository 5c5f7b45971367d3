/*
 * Holds one composed batch: the ECG, PPG and ACC value lists and the timestamp of the packet each
 * list came from. EngineDataDisposer.composite fills it through the setters and hands it to the
 * callback. The fields are package-private, so same-package code can reach them directly.
 */
package com.study.heart.core.detect.ecg;

import java.util.List;

public final class RawData {

    long accTimeStamp;

    long ppgTimeStamp;

    long ecgTimeStamp;

    List<Integer> accData;

    List<Integer> ppgData;

    List<Integer> ecgData;

    public RawData() {
    }

    public long getAccTimeStamp() {
        return accTimeStamp;
    }

    public void setAccTimeStamp(long accTimeStamp) {
        this.accTimeStamp = accTimeStamp;
    }

    public long getPpgTimeStamp() {
        return ppgTimeStamp;
    }

    public void setPpgTimeStamp(long ppgTimeStamp) {
        this.ppgTimeStamp = ppgTimeStamp;
    }

    public long getEcgTimeStamp() {
        return ecgTimeStamp;
    }

    public void setEcgTimeStamp(long ecgTimeStamp) {
        this.ecgTimeStamp = ecgTimeStamp;
    }

    public List<Integer> getAccData() {
        return accData;
    }

    public void setAccData(List<Integer> accData) {
        this.accData = accData;
    }

    public List<Integer> getPpgData() {
        return ppgData;
    }

    public void setPpgData(List<Integer> ppgData) {
        this.ppgData = ppgData;
    }

    public List<Integer> getEcgData() {
        return ecgData;
    }

    public void setEcgData(List<Integer> ecgData) {
        this.ecgData = ecgData;
    }

}

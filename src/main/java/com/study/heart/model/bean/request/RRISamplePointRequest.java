/*
 * Holds a timestamp and several parallel lists. Each list is stored and returned by reference with
 * no copying, null checks or length checks, so callers share and must keep any alignment between
 * them.
 */
package com.study.heart.model.bean.request;

import java.util.List;

public class RRISamplePointRequest {
    private long timeStamp;
    /**
     * Any index relation between these lists is the caller's duty; the class never compares their
     * sizes.
     */
    private List<Integer> peakIdxes;
    /**
     * The list of RRIBasicPointClone objects is shared: changes to it or to its elements after
     * setDataArray are visible here.
     */
    private List<RRIBasicPointClone> dataArray;
    private List<Integer> valleyDataAmp;
    private List<Integer> peakDataArr;
    private List<Integer> peakDataAmp;
    /**
     * Elements are boxed Byte, so null entries are possible and unboxing one would throw
     * NullPointerException.
     */
    private List<Byte> sqiAf;
    private List<Byte> waveClass;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<Integer> getPeakIdxes() {
        // Returns the stored list itself, or null when it was never set.
        return peakIdxes;
    }

    public void setPeakIdxes(List<Integer> peakIdxes) {
        this.peakIdxes = peakIdxes;
    }

    public List<RRIBasicPointClone> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<RRIBasicPointClone> dataArray) {
        this.dataArray = dataArray;
    }

    public List<Integer> getValleyDataAmp() {
        return valleyDataAmp;
    }

    public void setValleyDataAmp(List<Integer> valleyDataAmp) {
        this.valleyDataAmp = valleyDataAmp;
    }

    public List<Integer> getPeakDataArr() {
        return peakDataArr;
    }

    public void setPeakDataArr(List<Integer> peakDataArr) {
        this.peakDataArr = peakDataArr;
    }

    public List<Integer> getPeakDataAmp() {
        return peakDataAmp;
    }

    public void setPeakDataAmp(List<Integer> peakDataAmp) {
        this.peakDataAmp = peakDataAmp;
    }

    public List<Byte> getSqiAf() {
        return sqiAf;
    }

    public void setSqiAf(List<Byte> sqiAf) {
        this.sqiAf = sqiAf;
    }

    public List<Byte> getWaveClass() {
        return waveClass;
    }

    public void setWaveClass(List<Byte> waveClass) {
        this.waveClass = waveClass;
    }
}

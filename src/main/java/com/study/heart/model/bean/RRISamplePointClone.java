/*
 * Carries one timestamped sample made of a point list, valley and peak index and amplitude lists,
 * and two byte lists, and turns it into an RRISamplePointRequest. Fields are filled either all at
 * once through the eight-argument constructor, whose parameters follow field declaration order, or
 * one at a time through setters. getRequest then reads every field and hands each one to a new
 * request.
 */
package com.study.heart.model.bean;

import com.study.heart.model.bean.request.RRIBasicPointClone;
import com.study.heart.model.bean.request.RRISamplePointRequest;

import java.util.List;

public class RRISamplePointClone {
    private long timeStamp;

    // index 数组
    private List<Integer> valleyDataIdxes;
    private List<RRIBasicPointClone> dataArray;

    /**
     * Index lists and amplitude lists are held separately, and nothing here checks that an index
     * list and its amplitude list have the same length.
     */
    private List<Integer> valleyDataAmp;

    private List<Integer> peakDataIdxes;
    private List<Integer> peakDataAmp;

    private List<Byte> sqiAf;
    private List<Byte> waveClass;

    /**
     * Leaves every list null and timeStamp 0. getRequest does not check for null, so any list not
     * yet set reaches the request as null.
     */
    public RRISamplePointClone() {
    }

    public RRISamplePointClone(long timeStamp, List<Integer> valleyDataIdxes, List<RRIBasicPointClone> dataArray, List<Integer> valleyDataAmp, List<Integer> peakDataIdxes, List<Integer> peakDataAmp, List<Byte> sqiAf, List<Byte> waveClass) {
        this.timeStamp = timeStamp;
        this.valleyDataIdxes = valleyDataIdxes;
        this.dataArray = dataArray;
        this.valleyDataAmp = valleyDataAmp;
        this.peakDataIdxes = peakDataIdxes;
        this.peakDataAmp = peakDataAmp;
        this.sqiAf = sqiAf;
        this.waveClass = waveClass;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<Integer> getValleyDataIdxes() {
        return valleyDataIdxes;
    }

    public void setValleyDataIdxes(List<Integer> valleyDataIdxes) {
        this.valleyDataIdxes = valleyDataIdxes;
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

    public List<Integer> getPeakDataIdxes() {
        return peakDataIdxes;
    }

    public void setPeakDataIdxes(List<Integer> peakDataIdxes) {
        this.peakDataIdxes = peakDataIdxes;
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

    /**
     * Builds a new request on each call and sets all eight values on it. The request's setter
     * names do not pair one-to-one with this class's field names, so this method alone records
     * which list goes to which request property; keep it in step when adding or renaming a field.
     */
    public RRISamplePointRequest getRequest() {
        RRISamplePointRequest rrisSamplePointT = new RRISamplePointRequest();
        rrisSamplePointT.setDataArray(this.dataArray);
        rrisSamplePointT.setPeakDataAmp(this.peakDataAmp);
        rrisSamplePointT.setPeakDataArr(this.peakDataIdxes);
        rrisSamplePointT.setPeakIdxes(this.valleyDataIdxes);
        rrisSamplePointT.setSqiAf(this.sqiAf);
        rrisSamplePointT.setTimeStamp(this.timeStamp);
        rrisSamplePointT.setWaveClass(this.waveClass);
        rrisSamplePointT.setValleyDataAmp(this.valleyDataAmp);
        return rrisSamplePointT;
    }
}

/*
 * Gathers the inputs of an atrial fibrillation measurement: lists of RR interval and PPG plot
 * points, device measurement results, an array of RR history entries, four counts and two byte
 * flags for AF and premature beats. Every list and array getter and setter passes its value
 * through ObjectUtil.ifNotNull on both write and read, so whatever that helper does with null
 * applies in each direction. The four counts are plain fields set separately and are not computed
 * from the sizes of the lists or the array.
 */
package com.study.heart.model.bean;

import com.study.heart.util.ObjectUtil;

import java.util.List;

/**
 * 房颤测量参数信息
 */
public class AllParamsBean {

    // 测量数据
    private List<RRISamplePointClone> mRRISamplePointCloneList;
    private List<PPGSamplePointClone> mPPGSamplePointCloneList;
    private List<DeviceMeasureRstBean> mDeviceMeasureRstBeanList;
    private RRHistoryBean[] mRRHistoryBeans;

    /**
     * rriLen, ppgLen, rstLen and historyLen are kept apart from the collections; a caller that
     * replaces a list must also update the matching count if other code relies on it.
     */
    private int rriLen;
    private int ppgLen;
    private int rstLen;
    private int historyLen;

    // 房颤信息
    private byte afFlag;
    // 早搏标志
    private byte premFlag;

    /**
     * @return RR 绘图点
     */
    public List<RRISamplePointClone> getRRISamplePointCloneList() {
        // The same helper wraps both storing and returning, so a value handed to the setter as
        // null passes through it twice before a caller reads it.
        return ObjectUtil.ifNotNull(mRRISamplePointCloneList);
    }

    /**
     * @param RRISamplePointCloneList RR 绘图点
     */
    public void setRRISamplePointCloneList(List<RRISamplePointClone> RRISamplePointCloneList) {
        mRRISamplePointCloneList = ObjectUtil.ifNotNull(RRISamplePointCloneList);
    }

    /**
     * @return PPG 绘图点
     */
    public List<PPGSamplePointClone> getPPGSamplePointCloneList() {
        return ObjectUtil.ifNotNull(mPPGSamplePointCloneList);
    }

    /**
     * @param PPGSamplePointCloneList PPG 绘图点
     */
    public void setPPGSamplePointCloneList(List<PPGSamplePointClone> PPGSamplePointCloneList) {
        mPPGSamplePointCloneList = ObjectUtil.ifNotNull(PPGSamplePointCloneList);
    }

    /**
     * @return 测量结果
     */
    public List<DeviceMeasureRstBean> getDeviceMeasureRstBeanList() {
        return ObjectUtil.ifNotNull(mDeviceMeasureRstBeanList);
    }

    /**
     * @param DeviceMeasureRstBeanList 测量结果
     */
    public void setDeviceMeasureRstBeanList(List<DeviceMeasureRstBean> DeviceMeasureRstBeanList) {
        mDeviceMeasureRstBeanList = ObjectUtil.ifNotNull(DeviceMeasureRstBeanList);
    }

    /**
     * @return 历史
     */
    public RRHistoryBean[] getRRHistoryBeans() {
        return ObjectUtil.ifNotNull(mRRHistoryBeans);
    }

    /**
     * @param RRHistoryBeans 历史
     */
    public void setRRHistoryBeans(RRHistoryBean[] RRHistoryBeans) {
        mRRHistoryBeans = ObjectUtil.ifNotNull(RRHistoryBeans);
    }

    /**
     * @return RR数量
     */
    public int getRriLen() {
        return rriLen;
    }

    /**
     * @param rriLen RR数量
     */
    public void setRriLen(int rriLen) {
        this.rriLen = rriLen;
    }

    /**
     * @return PPG 数量
     */
    public int getPpgLen() {
        return ppgLen;
    }

    /**
     * @param ppgLen PPG 数量
     */
    public void setPpgLen(int ppgLen) {
        this.ppgLen = ppgLen;
    }

    /**
     * @return 结果数量
     */
    public int getRstLen() {
        return rstLen;
    }

    /**
     * @param rstLen 结果数量
     */
    public void setRstLen(int rstLen) {
        this.rstLen = rstLen;
    }

    /**
     * @return 历史数量
     */
    public int getHistoryLen() {
        return historyLen;
    }

    /**
     * @param historyLen 历史数量
     */
    public void setHistoryLen(int historyLen) {
        this.historyLen = historyLen;
    }

    /**
     * @return 房颤标志
     */
    public byte getAfFlag() {
        // afFlag and premFlag are raw bytes whose values are not checked here, and they stay 0
        // until set.
        return afFlag;
    }

    /**
     * @param afFlag 房颤标志
     */
    public void setAfFlag(byte afFlag) {
        this.afFlag = afFlag;
    }

    /**
     * @return 早搏标志
     */
    public byte getPremFlag() {
        return premFlag;
    }

    /**
     * @param premFlag 早搏标志
     */
    public void setPremFlag(byte premFlag) {
        this.premFlag = premFlag;
    }
}

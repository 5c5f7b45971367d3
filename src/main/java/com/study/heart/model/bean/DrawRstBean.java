/*
 * Carries a device drawing result: one algorithm result flag plus two lists of per-type result
 * beans, one RR and one PPG. The lists pass through ObjectUtil.ifNotNull in the full constructor,
 * the setters and the getters alike, while the flag is stored as given.
 */
package com.study.heart.model.bean;

import com.study.heart.util.ObjectUtil;

import java.util.List;

/**
 * Device draw result
 */
public class DrawRstBean {
    private byte algRstFlag;
    private List<RRTypeRstBean> mRRTypeRstBeanList;
    private List<PPGTypeRstBean> mPPGTypeRstBeanList;

    /**
     * The empty constructor leaves the flag at zero and both list fields null;
     * ObjectUtil.ifNotNull is then applied only when the getters read them.
     */
    public DrawRstBean() {

    }

    public DrawRstBean(byte rstFlag,
                       List<RRTypeRstBean> rrTypeRstBeanList,
                       List<PPGTypeRstBean> ppgTypeRstBeanList) {
        this.algRstFlag = rstFlag;
        this.mRRTypeRstBeanList = ObjectUtil.ifNotNull(rrTypeRstBeanList);
        this.mPPGTypeRstBeanList = ObjectUtil.ifNotNull(ppgTypeRstBeanList);
    }

    public byte getAlgRstFlag() {
        return algRstFlag;
    }

    public void setAlgRstFlag(byte algRstFlag) {
        this.algRstFlag = algRstFlag;
    }

    public List<RRTypeRstBean> getRRTypeRstBeanList() {
        return ObjectUtil.ifNotNull(mRRTypeRstBeanList);
    }

    public void setRRTypeRstBeanList(List<RRTypeRstBean> rrTypeRstBeanList) {
        this.mRRTypeRstBeanList = ObjectUtil.ifNotNull(rrTypeRstBeanList);
    }

    public List<PPGTypeRstBean> getPPGTypeRstBeanList() {
        return ObjectUtil.ifNotNull(mPPGTypeRstBeanList);
    }

    public void setPPGTypeRstBeanList(List<PPGTypeRstBean> ppgTypeRstBeanList) {
        this.mPPGTypeRstBeanList = ObjectUtil.ifNotNull(ppgTypeRstBeanList);
    }
}

/*
 * Groups one period's RRI result beans and PPG result beans with a single byte flag. Both arrays
 * are shallow-copied on the way in and on every read. Replacing a slot in the caller's array
 * therefore does not affect this bean, while the element beans themselves stay shared.
 */
package com.study.heart.model.bean;

public class PeriodAlgRstBean {

    private byte algRstFlag;

    private PeriodRriRstBean[] rriRstBeans;

    private PeriodPpgRstBean[] ppgRstBeans;

    public PeriodAlgRstBean(PeriodRriRstBean[] rriRstBeans, PeriodPpgRstBean[] ppgRstBeans, byte algRstFlag) {
        // A null argument is kept as null rather than turned into an empty array.
        if (ppgRstBeans != null){
            this.ppgRstBeans = ppgRstBeans.clone();
        } else {
            this.ppgRstBeans = null;
        }

        if (rriRstBeans != null) {
            this.rriRstBeans = rriRstBeans.clone();
        } else {
            this.rriRstBeans = null;
        }
        this.algRstFlag = algRstFlag;
    }

    public byte getAlgRstFlag() {
        return algRstFlag;
    }

    public void setAlgRstFlag(byte algRstFlag) {
        this.algRstFlag = algRstFlag;
    }

    public PeriodRriRstBean[] getRriRstBeans() {
        // Both a stored null and a stored empty array read back as a length-0 array, so callers
        // cannot tell them apart. Each call allocates a new copy.
        return (this.rriRstBeans != null) ? this.rriRstBeans.clone() : new PeriodRriRstBean[0];
    }

    public void setRriRstBeans(PeriodRriRstBean[] rriRstBeans) {
        if (rriRstBeans != null){
            this.rriRstBeans = rriRstBeans.clone();
        } else {
            this.rriRstBeans = null;
        }
    }

    public PeriodPpgRstBean[] getPpgRstBeans() {
        return (this.ppgRstBeans != null) ? this.ppgRstBeans.clone() : new PeriodPpgRstBean[0];
    }

    public void setPpgRstBeans(PeriodPpgRstBean[] ppgRstBeans) {
        if (ppgRstBeans != null) {
            this.ppgRstBeans = ppgRstBeans.clone();
        } else {
            this.ppgRstBeans = null;
        }
    }
}

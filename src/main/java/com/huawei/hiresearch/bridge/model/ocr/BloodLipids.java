/*
 * Holds four blood lipid panel readings, each a SubPhysicalExaminationIndex, behind plain getters
 * and setters that do no checks, so any field may be null; toString prints all four by name.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 血脂
 *
 */
public class BloodLipids {
    /**
     * 总胆固醇
     */
    private SubPhysicalExaminationIndex cho;
    /**
     * 甘油三酯
     */
    private SubPhysicalExaminationIndex tg;
    /**
     * 高密度脂蛋白胆固醇
     */
    private SubPhysicalExaminationIndex hdl_c;
    /**
     * 低密度脂蛋白胆固醇
     */
    private SubPhysicalExaminationIndex ldl_c;

    public SubPhysicalExaminationIndex getCho() {
        return cho;
    }

    public SubPhysicalExaminationIndex getTg() {
        return tg;
    }

    public SubPhysicalExaminationIndex getHdl_c() {
        return hdl_c;
    }

    public SubPhysicalExaminationIndex getLdl_c() {
        return ldl_c;
    }

    public void setCho(SubPhysicalExaminationIndex cho) {
        this.cho = cho;
    }

    public void setTg(SubPhysicalExaminationIndex tg) {
        this.tg = tg;
    }

    public void setHdl_c(SubPhysicalExaminationIndex hdl_c) {
        this.hdl_c = hdl_c;
    }

    public void setLdl_c(SubPhysicalExaminationIndex ldl_c) {
        this.ldl_c = ldl_c;
    }

    @Override
    public String toString() {
        // Each field is concatenated through its own toString, and a null field prints as the text
        // null instead of throwing.
        return "BloodLipids{"
                + "cho=" + cho
                + ", tg=" + tg
                + ", hdl_c=" + hdl_c
                + ", ldl_c=" + ldl_c
                + '}';
    }
}

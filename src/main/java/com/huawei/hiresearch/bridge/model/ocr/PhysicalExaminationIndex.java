/*
 * Groups three blood test sections from one examination: liver function, blood lipids and routine
 * blood values. Each section is a separate object reference that starts null and is replaced as a
 * whole by its setter, while toString nests each section's own toString.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 *描述 体检指标
 */
public class PhysicalExaminationIndex {

    /**
     * 肝功
     */
    private LiverFunction liverFunction;

    /**
     * 血脂
     */
    private BloodLipid bloodLipids;

    /**
     * 血常规
     */
    private BloodRoutine bloodRoutine;

    public LiverFunction getLiverFunction() {
        return liverFunction;
    }

    public BloodLipid getBloodLipids() {
        return bloodLipids;
    }

    public BloodRoutine getBloodRoutine() {
        return bloodRoutine;
    }

    public void setLiverFunction(LiverFunction liverFunction) {
        this.liverFunction = liverFunction;
    }

    public void setBloodLipids(BloodLipid bloodLipids) {
        this.bloodLipids = bloodLipids;
    }

    public void setBloodRoutine(BloodRoutine bloodRoutine) {
        this.bloodRoutine = bloodRoutine;
    }

    @Override
    public String toString() {
        // A section that was never set prints as null, so the output shows which of the three
        // sections were filled.
        return "PhysicalExaminationIndex{"
            + "liverFunction="
            + liverFunction
            + ", bloodLipids="
            + bloodLipids
            + ", bloodRoutine="
            + bloodRoutine
            + '}';
    }
}

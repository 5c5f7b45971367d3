/*
 * Holds a set of liver-function blood test results, one BloodExaminationUnitValue per test, filled
 * in field by field through setters and read back through getters. Each field starts as null and
 * stays null until its setter runs, so callers must expect any subset of tests to be missing. The
 * two ratio fields are stored exactly as given: nothing here derives them from albumin and
 * globulin or from AST and ALT, or checks that they agree. Setters keep the passed reference
 * without copying it, and toString lists every field in declaration order.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

/**
 *描述 肝功数据对象
 */
public class LiverFunction {
    /**
     * 丙氨酸转氨( ALT )
     */
    private BloodExaminationUnitValue alanineAminotransferase;

    /**
     * 天冬氨酸转氨( AST )
     */
    private BloodExaminationUnitValue aspartateAminotransferase;

    /**
     * 碱性磷酸酶 ( ALP )
     */
    private BloodExaminationUnitValue alkalinePhosphatase;

    /**
     * γ-谷氨酰转移酶 ( GGT )
     */
    private BloodExaminationUnitValue gammaGlutamylTransferase;

    /**
     * 总蛋白 ( TP )
     */
    private BloodExaminationUnitValue totalProtein;

    /**
     * 白蛋白 ( ALB )
     */
    private BloodExaminationUnitValue albumin;

    /**
     * 球蛋白 ( GLB )
     */
    private BloodExaminationUnitValue globulin;

    /**
     * 白蛋白与球蛋白比值
     */
    private BloodExaminationUnitValue ratioOfAlbuminAndGlobulin;

    /**
     * 总胆红素 ( TBIL )
     */
    private BloodExaminationUnitValue totalBilirubin;

    /**
     * 直接胆红素 ( DBIL )
     */
    private BloodExaminationUnitValue directBilirubin;

    /**
     * 间接胆红素 ( IBIL )
     */
    private BloodExaminationUnitValue indirectBilirubin;

    /**
     * 天冬氨酸转氨酶/丙氨酸转氨酶
     */
    private BloodExaminationUnitValue ratioOfAsparticAminotransferaseAndAlanineAminotransferase;

    /**
     * Returns the stored reference as is, or null when no ALT value was ever set.
     */
    public BloodExaminationUnitValue getAlanineAminotransferase() {
        return alanineAminotransferase;
    }

    /**
     * Stores the reference without copying or validating it; passing null clears the value.
     */
    public void setAlanineAminotransferase(BloodExaminationUnitValue alanineAminotransferase) {
        this.alanineAminotransferase = alanineAminotransferase;
    }

    public BloodExaminationUnitValue getAspartateAminotransferase() {
        return aspartateAminotransferase;
    }

    public void setAspartateAminotransferase(BloodExaminationUnitValue aspartateAminotransferase) {
        this.aspartateAminotransferase = aspartateAminotransferase;
    }

    public BloodExaminationUnitValue getAlkalinePhosphatase() {
        return alkalinePhosphatase;
    }

    public void setAlkalinePhosphatase(BloodExaminationUnitValue alkalinePhosphatase) {
        this.alkalinePhosphatase = alkalinePhosphatase;
    }

    public BloodExaminationUnitValue getGammaGlutamylTransferase() {
        return gammaGlutamylTransferase;
    }

    public void setGammaGlutamylTransferase(BloodExaminationUnitValue gammaGlutamylTransferase) {
        this.gammaGlutamylTransferase = gammaGlutamylTransferase;
    }

    public BloodExaminationUnitValue getTotalProtein() {
        return totalProtein;
    }

    public void setTotalProtein(BloodExaminationUnitValue totalProtein) {
        this.totalProtein = totalProtein;
    }

    public BloodExaminationUnitValue getAlbumin() {
        return albumin;
    }

    public void setAlbumin(BloodExaminationUnitValue albumin) {
        this.albumin = albumin;
    }

    public BloodExaminationUnitValue getGlobulin() {
        return globulin;
    }

    public void setGlobulin(BloodExaminationUnitValue globulin) {
        this.globulin = globulin;
    }

    /**
     * Returns whatever ratio was set, which need not equal albumin divided by globulin, because no
     * such calculation is made here.
     */
    public BloodExaminationUnitValue getRatioOfAlbuminAndGlobulin() {
        return ratioOfAlbuminAndGlobulin;
    }

    /**
     * The ratio is kept apart from albumin and globulin, so changing either of those does not
     * update it; a caller that sets all three must keep them consistent.
     */
    public void setRatioOfAlbuminAndGlobulin(BloodExaminationUnitValue ratioOfAlbuminAndGlobulin) {
        this.ratioOfAlbuminAndGlobulin = ratioOfAlbuminAndGlobulin;
    }

    public BloodExaminationUnitValue getTotalBilirubin() {
        return totalBilirubin;
    }

    public void setTotalBilirubin(BloodExaminationUnitValue totalBilirubin) {
        this.totalBilirubin = totalBilirubin;
    }

    public BloodExaminationUnitValue getDirectBilirubin() {
        return directBilirubin;
    }

    public void setDirectBilirubin(BloodExaminationUnitValue directBilirubin) {
        this.directBilirubin = directBilirubin;
    }

    /**
     * Indirect bilirubin is likewise stored as supplied, not computed as total minus direct
     * bilirubin.
     */
    public BloodExaminationUnitValue getIndirectBilirubin() {
        return indirectBilirubin;
    }

    public void setIndirectBilirubin(BloodExaminationUnitValue indirectBilirubin) {
        this.indirectBilirubin = indirectBilirubin;
    }

    /**
     * Returns the stored AST/ALT ratio, which is independent of the AST and ALT fields themselves.
     */
    public BloodExaminationUnitValue getRatioOfAsparticAminotransferaseAndAlanineAminotransferase() {
        return ratioOfAsparticAminotransferaseAndAlanineAminotransferase;
    }

    /**
     * Same store-as-given rule as the other ratio setter; nothing is recomputed when AST or ALT
     * change.
     */
    public void setRatioOfAsparticAminotransferaseAndAlanineAminotransferase(
        BloodExaminationUnitValue ratioOfAsparticAminotransferaseAndAlanineAminotransferase) {
        this.ratioOfAsparticAminotransferaseAndAlanineAminotransferase =
            ratioOfAsparticAminotransferaseAndAlanineAminotransferase;
    }

    @Override
    public String toString() {
        // String concatenation calls each value's own toString, and an unset field prints as the
        // word null, so a fresh object gives LiverFunction{alanineAminotransferase=null, ...} for
        // all twelve fields.
        return "LiverFunction{"
            + "alanineAminotransferase="
            + alanineAminotransferase
            + ", aspartateAminotransferase="
            + aspartateAminotransferase
            + ", alkalinePhosphatase="
            + alkalinePhosphatase
            + ", gammaGlutamylTransferase="
            + gammaGlutamylTransferase
            + ", totalProtein="
            + totalProtein
            + ", albumin="
            + albumin
            + ", globulin="
            + globulin
            + ", ratioOfAlbuminAndGlobulin="
            + ratioOfAlbuminAndGlobulin
            + ", totalBilirubin="
            + totalBilirubin
            + ", directBilirubin="
            + directBilirubin
            + ", indirectBilirubin="
            + indirectBilirubin
            + ", ratioOfAsparticAminotransferaseAndAlanineAminotransferase="
            + ratioOfAsparticAminotransferaseAndAlanineAminotransferase
            + '}';
    }
}

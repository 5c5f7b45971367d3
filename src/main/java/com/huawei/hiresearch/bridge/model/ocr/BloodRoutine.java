/*
 * Holds the twenty-five readings of a blood routine panel as BloodExaminationUnitValue fields,
 * each with a getter, a setter and an entry in toString. Eleven fields carry fastjson @JSONField
 * names: the five pairs ending in # and %, such as NEUT# for neutrophils and NEUT% for
 * neutrophilPercentage, plus LUC% for largePlateletRatio. The other fields keep the library's
 * default naming. Apart from toString, each method only reads or writes one field, with no
 * validation or unit handling.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

/**
 * 血常规
 */
public class BloodRoutine {
    /**
     * 白细胞属性
     */
    private BloodExaminationUnitValue whiteBloodCell;
    /**
     * 红细胞属性
     */
    private BloodExaminationUnitValue redBloodCell;

    /**
     * 血小板属性
     */
    private BloodExaminationUnitValue platelet;

    /**
     * 血红蛋白属性
     */
    private BloodExaminationUnitValue hemoglobin;

    /**
     * 红细胞比积属性
     */
    private BloodExaminationUnitValue HCT;
    /**
     * 平均红细胞体积属性
     */
    private BloodExaminationUnitValue MCV;

    /**
     * 平均红细胞血红蛋白含量属性
     */
    private BloodExaminationUnitValue CH;

    /**
     * 平均红细胞血红蛋白浓度属性
     */
    private BloodExaminationUnitValue CHCM;

    /**
     * 红细胞分布宽度属性
     */
    private BloodExaminationUnitValue RDW;
    /**
     * 平均红细胞血红蛋白量属性
     */
    private BloodExaminationUnitValue MCH;
    /**
     * 平均红细胞血红蛋白浓度属性
     */
    private BloodExaminationUnitValue MCHC;
    /**
     * 中性粒细胞属性
     */
    @JSONField(name = "NEUT#")
    private BloodExaminationUnitValue neutrophils;
    /**
     * 中性粒细胞百分比属性
     */
    @JSONField(name = "NEUT%")
    private BloodExaminationUnitValue neutrophilPercentage;
    /**
     * 淋巴细胞属性
     */
    @JSONField(name = "LY#")
    private BloodExaminationUnitValue lymphocytes;
    /**
     * 淋巴细胞百分比属性
     */
    @JSONField(name = "LY%")
    private BloodExaminationUnitValue lymphocytePercentage;
    /**
     * 嗜酸性粒细胞属性
     */
    @JSONField(name = "EOS#")
    private BloodExaminationUnitValue eosinophils;
    /**
     * 嗜酸性粒细胞百分比属性
     */
    @JSONField(name = "EOS%")
    private BloodExaminationUnitValue eosinophilsPercentage;
    /**
     * 嗜碱性粒细胞属性
     */
    @JSONField(name = "BASO#")
    private BloodExaminationUnitValue basophils;
    /**
     * 嗜碱性粒细胞百分比属性
     */
    @JSONField(name = "BASO%")
    private BloodExaminationUnitValue basophilPercentage;

    /**
     * 单核细胞属性
     */
    @JSONField(name = "MONO#")
    private BloodExaminationUnitValue monocytes;

    /**
     * 单核细胞百分比属性
     */
    @JSONField(name = "MONO%")
    private BloodExaminationUnitValue monocytesPercentage;

    /**
     * 血小板分布宽度属性
     */
    private BloodExaminationUnitValue PDW;
    /**
     * 平均血小板体积属性
     */
    private BloodExaminationUnitValue MPV;
    /**
     * 血小板比积属性
     */
    private BloodExaminationUnitValue PCT;
    /**
     * 大板细胞比例属性
     */
    @JSONField(name = "LUC%")
    private BloodExaminationUnitValue largePlateletRatio;

    /**
     * 获取白细胞
     *
     * @return 白细胞
     */
    public BloodExaminationUnitValue getWhiteBloodCell() {
        // Returns the stored reference as is; null means no value was set or parsed for it.
        return whiteBloodCell;
    }

    /**
     * 设置白细胞
     *
     * @param whiteBloodCell 白细胞
     */
    public void setWhiteBloodCell(BloodExaminationUnitValue whiteBloodCell) {
        // Accepts any BloodExaminationUnitValue, null included; nothing is checked here, and
        // toString prints whatever is stored.
        this.whiteBloodCell = whiteBloodCell;
    }

    /**
     * 获取红细胞
     *
     * @return 红细胞
     */
    public BloodExaminationUnitValue getRedBloodCell() {
        return redBloodCell;
    }

    /**
     * 设置红细胞
     *
     * @param redBloodCell 红细胞
     */
    public void setRedBloodCell(BloodExaminationUnitValue redBloodCell) {
        this.redBloodCell = redBloodCell;
    }

    /**
     * 获取血小板
     *
     * @return 血小板
     */
    public BloodExaminationUnitValue getPlatelet() {
        // Only the platelet count; PDW, MPV, PCT and largePlateletRatio are separate fields with
        // their own accessors.
        return platelet;
    }

    /**
     * 设置血小板
     *
     * @param platelet 血小板
     */
    public void setPlatelet(BloodExaminationUnitValue platelet) {
        this.platelet = platelet;
    }

    /**
     * 获取血红蛋白
     *
     * @return 血红蛋白
     */
    public BloodExaminationUnitValue getHemoglobin() {
        return hemoglobin;
    }

    /**
     * 设置血红蛋白
     *
     * @param hemoglobin 血红蛋白
     */
    public void setHemoglobin(BloodExaminationUnitValue hemoglobin) {
        this.hemoglobin = hemoglobin;
    }

    /**
     * 获取红细胞比积
     *
     * @return 红细胞比积
     */
    public BloodExaminationUnitValue getHCT() {
        // HCT has no @JSONField annotation, so its JSON key comes from fastjson's default naming
        // rather than a fixed string like NEUT#.
        return HCT;
    }

    /**
     * 设置红细胞比积
     *
     * @param HCT 红细胞比积
     */
    public void setHCT(BloodExaminationUnitValue HCT) {
        // The parameter shadows the field of the same name, so the this qualifier is needed for
        // the value to reach the field.
        this.HCT = HCT;
    }

    /**
     * 获取平均红细胞体积
     *
     * @return 平均红细胞体积
     */
    public BloodExaminationUnitValue getMCV() {
        return MCV;
    }

    /**
     * 设置平均红细胞体积
     *
     * @param MCV 平均红细胞体积
     */
    public void setMCV(BloodExaminationUnitValue MCV) {
        this.MCV = MCV;
    }

    /**
     * 获取平均红细胞血红蛋白含量
     *
     * @return 平均红细胞血红蛋白含量
     */
    public BloodExaminationUnitValue getCH() {
        return CH;
    }

    /**
     * 设置平均红细胞血红蛋白含量
     *
     * @param CH 平均红细胞血红蛋白含量
     */
    public void setCH(BloodExaminationUnitValue CH) {
        this.CH = CH;
    }

    /**
     * 获取平均红细胞血红蛋白浓度
     *
     * @return 平均红细胞血红蛋白浓度
     */
    public BloodExaminationUnitValue getCHCM() {
        // CHCM and MCHC share the same description but are distinct fields with separate accessors
        // and toString entries; setting one never changes the other.
        return CHCM;
    }

    /**
     * 设置平均红细胞血红蛋白浓度
     *
     * @param CHCM 平均红细胞血红蛋白浓度
     */
    public void setCHCM(BloodExaminationUnitValue CHCM) {
        this.CHCM = CHCM;
    }

    /**
     * 获取红细胞分布宽度
     *
     * @return 红细胞分布宽度
     */
    public BloodExaminationUnitValue getRDW() {
        return RDW;
    }

    /**
     * 设置红细胞分布宽度
     *
     * @param RDW 红细胞分布宽度
     */
    public void setRDW(BloodExaminationUnitValue RDW) {
        this.RDW = RDW;
    }

    /**
     * 获取平均红细胞血红蛋白量
     *
     * @return 平均红细胞血红蛋白量
     */
    public BloodExaminationUnitValue getMCH() {
        return MCH;
    }

    /**
     * 设置平均红细胞血红蛋白量
     *
     * @param MCH 平均红细胞血红蛋白量
     */
    public void setMCH(BloodExaminationUnitValue MCH) {
        this.MCH = MCH;
    }

    /**
     * 获取平均红细胞血红蛋白浓度
     *
     * @return 平均红细胞血红蛋白浓度
     */
    public BloodExaminationUnitValue getMCHC() {
        // Reads the MCHC field only, independent of CHCM.
        return MCHC;
    }

    /**
     * 设置平均红细胞血红蛋白浓度
     *
     * @param MCHC 平均红细胞血红蛋白浓度
     */
    public void setMCHC(BloodExaminationUnitValue MCHC) {
        this.MCHC = MCHC;
    }

    /**
     * 获取中性粒细胞
     *
     * @return 中性粒细胞
     */
    public BloodExaminationUnitValue getNeutrophils() {
        // Backed by the field fastjson binds to key NEUT#; the NEUT% value is read through
        // getNeutrophilPercentage instead.
        return neutrophils;
    }

    /**
     * 设置中性粒细胞
     *
     * @param neutrophils 中性粒细胞
     */
    public void setNeutrophils(BloodExaminationUnitValue neutrophils) {
        this.neutrophils = neutrophils;
    }

    /**
     * 获取中性粒细胞百分比
     *
     * @return 中性粒细胞百分比
     */
    public BloodExaminationUnitValue getNeutrophilPercentage() {
        return neutrophilPercentage;
    }

    /**
     * 设置中性粒细胞百分比
     *
     * @param neutrophilPercentage 中性粒细胞百分比
     */
    public void setNeutrophilPercentage(BloodExaminationUnitValue neutrophilPercentage) {
        // Sets the value fastjson writes and reads under key NEUT%.
        this.neutrophilPercentage = neutrophilPercentage;
    }

    /**
     * 获取淋巴细胞
     *
     * @return 淋巴细胞
     */
    public BloodExaminationUnitValue getLymphocytes() {
        // Field bound to key LY#; its LY% counterpart is lymphocytePercentage.
        return lymphocytes;
    }

    /**
     * 设置淋巴细胞
     *
     * @param lymphocytes 淋巴细胞
     */
    public void setLymphocytes(BloodExaminationUnitValue lymphocytes) {
        this.lymphocytes = lymphocytes;
    }

    /**
     * 获取淋巴细胞百分比
     *
     * @return 淋巴细胞百分比
     */
    public BloodExaminationUnitValue getLymphocytePercentage() {
        // Field bound to key LY%.
        return lymphocytePercentage;
    }

    /**
     * 设置淋巴细胞百分比
     *
     * @param lymphocytePercentage 淋巴细胞百分比
     */
    public void setLymphocytePercentage(BloodExaminationUnitValue lymphocytePercentage) {
        this.lymphocytePercentage = lymphocytePercentage;
    }

    /**
     * 获取嗜酸性粒细胞
     *
     * @return 嗜酸性粒细胞
     */
    public BloodExaminationUnitValue getEosinophils() {
        // Field bound to key EOS#; EOS% belongs to eosinophilsPercentage.
        return eosinophils;
    }

    /**
     * 设置嗜酸性粒细胞
     *
     * @param eosinophils 嗜酸性粒细胞
     */
    public void setEosinophils(BloodExaminationUnitValue eosinophils) {
        this.eosinophils = eosinophils;
    }

    /**
     * 获取嗜酸性粒细胞百分比
     *
     * @return 嗜酸性粒细胞百分比
     */
    public BloodExaminationUnitValue getEosinophilsPercentage() {
        // Field bound to key EOS%.
        return eosinophilsPercentage;
    }

    /**
     * 设置嗜酸性粒细胞百分比
     *
     * @param eosinophilsPercentage 嗜酸性粒细胞百分比
     */
    public void setEosinophilsPercentage(BloodExaminationUnitValue eosinophilsPercentage) {
        this.eosinophilsPercentage = eosinophilsPercentage;
    }

    /**
     * 获取嗜碱性粒细胞
     *
     * @return 嗜碱性粒细胞
     */
    public BloodExaminationUnitValue getBasophils() {
        // Field bound to key BASO#; BASO% belongs to basophilPercentage.
        return basophils;
    }

    /**
     * 设置嗜碱性粒细胞
     *
     * @param basophils 嗜碱性粒细胞
     */
    public void setBasophils(BloodExaminationUnitValue basophils) {
        this.basophils = basophils;
    }

    /**
     * 获取嗜碱性粒细胞百分比
     *
     * @return 嗜碱性粒细胞百分比
     */
    public BloodExaminationUnitValue getBasophilPercentage() {
        // Field bound to key BASO%.
        return basophilPercentage;
    }

    /**
     * 设置嗜碱性粒细胞百分比
     *
     * @param basophilPercentage 嗜碱性粒细胞百分比
     */
    public void setBasophilPercentage(BloodExaminationUnitValue basophilPercentage) {
        this.basophilPercentage = basophilPercentage;
    }

    /**
     * 获取单核细胞百分比
     *
     * @return 单核细胞百分比
     */
    public BloodExaminationUnitValue getMonocytesPercentage() {
        // Field bound to key MONO%. Its accessors come before those of monocytes, although the
        // field is declared after it.
        return monocytesPercentage;
    }

    /**
     * 设置单核细胞百分比
     *
     * @param monocytesPercentage 单核细胞百分比
     */
    public void setMonocytesPercentage(BloodExaminationUnitValue monocytesPercentage) {
        this.monocytesPercentage = monocytesPercentage;
    }

    /**
     * 获取单核细胞
     *
     * @return 单核细胞
     */
    public BloodExaminationUnitValue getMonocytes() {
        // Field bound to key MONO#.
        return monocytes;
    }

    /**
     * 设置单核细胞
     *
     * @param monocytes 单核细胞
     */
    public void setMonocytes(BloodExaminationUnitValue monocytes) {
        this.monocytes = monocytes;
    }

    /**
     * 获取血小板分布宽度
     *
     * @return 血小板分布宽度
     */
    public BloodExaminationUnitValue getPDW() {
        return PDW;
    }

    /**
     * 设置血小板分布宽度
     *
     * @param PDW 血小板分布宽度
     */
    public void setPDW(BloodExaminationUnitValue PDW) {
        // PDW, MPV and PCT carry no @JSONField, unlike largePlateletRatio declared after them.
        this.PDW = PDW;
    }

    /**
     * 获取平均血小板体积
     *
     * @return 平均血小板体积
     */
    public BloodExaminationUnitValue getMPV() {
        return MPV;
    }

    /**
     * 设置平均血小板体积
     *
     * @param MPV 平均血小板体积
     */
    public void setMPV(BloodExaminationUnitValue MPV) {
        this.MPV = MPV;
    }

    /**
     * 获取血小板比积
     *
     * @return 血小板比积
     */
    public BloodExaminationUnitValue getPCT() {
        // No value is derived or converted between PCT and any other field; each reading is stored
        // independently.
        return PCT;
    }

    /**
     * 设置血小板比积
     *
     * @param PCT 血小板比积
     */
    public void setPCT(BloodExaminationUnitValue PCT) {
        this.PCT = PCT;
    }

    /**
     * 获取大板细胞比例
     *
     * @return 大板细胞比例
     */
    public BloodExaminationUnitValue getLargePlateletRatio() {
        // Field bound to key LUC%, the only annotated field outside the five #/% pairs.
        return largePlateletRatio;
    }

    /**
     * 设置大板细胞比例
     *
     * @param largePlateletRatio 大板细胞比例
     */
    public void setLargePlateletRatio(BloodExaminationUnitValue largePlateletRatio) {
        // The value set here is what fastjson writes under LUC%.
        this.largePlateletRatio = largePlateletRatio;
    }

    /**
     * 重写toString方法
     *
     * @return 对象属性
     */
    @Override
    public String toString() {
        // Concatenation uses each value's own toString, and unset readings print as null. Entries
        // follow field declaration order, except that monocytesPercentage is printed before
        // monocytes.
        return "BloodRoutine{" +
                "whiteBloodCell=" + whiteBloodCell +
                ", redBloodCell=" + redBloodCell +
                ", platelet=" + platelet +
                ", hemoglobin=" + hemoglobin +
                ", HCT=" + HCT +
                ", MCV=" + MCV +
                ", CH=" + CH +
                ", CHCM=" + CHCM +
                ", RDW=" + RDW +
                ", MCH=" + MCH +
                ", MCHC=" + MCHC +
                ", neutrophils=" + neutrophils +
                ", neutrophilPercentage=" + neutrophilPercentage +
                ", lymphocytes=" + lymphocytes +
                ", lymphocytePercentage=" + lymphocytePercentage +
                ", eosinophils=" + eosinophils +
                ", eosinophilsPercentage=" + eosinophilsPercentage +
                ", basophils=" + basophils +
                ", basophilPercentage=" + basophilPercentage +
                ", monocytesPercentage=" + monocytesPercentage +
                ", monocytes=" + monocytes +
                ", PDW=" + PDW +
                ", MPV=" + MPV +
                ", PCT=" + PCT +
                ", largePlateletRatio=" + largePlateletRatio +
                '}';
    }
}

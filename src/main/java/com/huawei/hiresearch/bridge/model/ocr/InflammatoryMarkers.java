/*
 * Holds three inflammation-marker readings as BloodExaminationUnitValue fields with plain
 * accessors and a toString listing them. No JSON key annotations are present, so any mapping uses
 * default naming.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

/**
 * 炎症标志物数据类
 */
public class InflammatoryMarkers {
    /**
     * 超敏C-反应蛋白属性
     */
    private BloodExaminationUnitValue hypersensitiveCreactiveProtein;
    /**
     * C-反应蛋白属性
     */
    private BloodExaminationUnitValue CreactiveProtein;
    /**
     * 血清降钙素原属性
     */
    private BloodExaminationUnitValue procalcitonin;

    /**
     * 获取超敏型C-反应蛋白属性
     * @return 超敏型C-反应蛋白属性
     */
    public BloodExaminationUnitValue getHypersensitiveCreactiveProtein() {
        // Returns the stored reference; null means the reading was never set.
        return hypersensitiveCreactiveProtein;
    }

    /**
     * 设置超敏型C-反应蛋白属性
     * @param hypersensitiveCreactiveProtein 超敏型C-反应蛋白属性
     */
    public void setHypersensitiveCreactiveProtein(BloodExaminationUnitValue hypersensitiveCreactiveProtein) {
        // Stores the given reference without checks; null clears the reading.
        this.hypersensitiveCreactiveProtein = hypersensitiveCreactiveProtein;
    }

    /**
     * 获取C—反应蛋白属性
     * @return C—反应蛋白属性
     */
    public BloodExaminationUnitValue getCreactiveProtein() {
        // The field name begins with an uppercase C while its accessor is getCreactiveProtein;
        // toString prints it under the field's spelling, CreactiveProtein.
        return CreactiveProtein;
    }

    /**
     * 设置C—反应蛋白属性
     * @param creactiveProtein C—反应蛋白属性
     */
    public void setCreactiveProtein(BloodExaminationUnitValue creactiveProtein) {
        // No this qualifier is needed: the parameter creactiveProtein differs from the field
        // CreactiveProtein in case, and Java names are case-sensitive, so neither shadows the
        // other.
        CreactiveProtein = creactiveProtein;
    }

    /**
     * 获取降钙素原属性
     * @return 降钙素原属性
     */
    public BloodExaminationUnitValue getProcalcitonin() {
        return procalcitonin;
    }

    /**
     * 设置降钙素原属性
     * @param procalcitonin 降钙素原属性
     */
    public void setProcalcitonin(BloodExaminationUnitValue procalcitonin) {
        this.procalcitonin = procalcitonin;
    }

    /**
     * 重写toString方法
     * @return 对象属性
     */
    @Override
    public String toString() {
        // Concatenation prints each value through its own toString and null for unset readings,
        // e.g. InflammatoryMarkers{hypersensitiveCreactiveProtein=null, CreactiveProtein=null,
        // procalcitonin=null}.
        return "InflammatoryMarkers{" +
                "hypersensitiveCreactiveProtein=" + hypersensitiveCreactiveProtein +
                ", CreactiveProtein=" + CreactiveProtein +
                ", procalcitonin=" + procalcitonin +
                '}';
    }
}

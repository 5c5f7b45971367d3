package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

import java.util.List;

/**
 * 脂肪细节
 */
public class FatDetail {

    // Body fat list.
    private List<BodyFat> fat;

    // Visceral fat.
    private MassUnitValue visceralFat;

    // visceral fat level.
    private int visceralFatLevel;

    /**
     * 得到的人体的脂肪列表
     *
     * @return  {@link BodyFat}
     */
    public List<BodyFat> getFat() {
        // Returns the stored list itself, so changes made by a caller show up in this object.
        return fat;
    }

    /**
     * 设置人体的脂肪
     *
     * @param fat {@link BodyFat}
     */
    public void setFat(List<BodyFat> fat) {
        // Keeps the caller's list reference without copying it; null is accepted.
        this.fat = fat;

    }

    /**
     * 获取内脏脂肪
     *
     * @return {@link MassUnitValue}
     */
    public MassUnitValue getVisceralFat() {
        return visceralFat;
    }

    /**
     * 设置内脏脂肪
     *
     * @param visceralFat {@link MassUnitValue}
     */
    public void setVisceralFat(MassUnitValue visceralFat) {
        this.visceralFat = visceralFat;
    }

    /**
     * 获取内脏脂肪定级结果
     *
     * @return  int
     */
    public int getVisceralFatLevel() {
        // Returns 0 when no level was set; the setter applies no range check.
        return visceralFatLevel;
    }

    /**
     * 设置内脏脂肪分级
     *
     * @param visceralFatLevel int
     */
    public void setVisceralFatLevel(int visceralFatLevel) {
        this.visceralFatLevel = visceralFatLevel;

    }
}

/*
 * System metadata record named BloodGlucose, version 1, wrapping one standard-field blood glucose
 * value. The outer class has the same simple name, so every reference to the nested type is
 * written fully qualified.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

@HiResearchMetadata(name = "BloodGlucose", version = "1", isSystemMeta = true)
public class BloodGlucose  extends HiResearchBaseMetadata {
    /**
     * 血糖信息
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose bloodGlucose;

    public BloodGlucose() {
    }

    /**
     * Stores the given object as is. A null argument leaves the record with no glucose value.
     */
    public BloodGlucose(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    /**
     * Builds a glucose value from a float reading in millimoles per litre, with specimen type
     * BREATH and the given meal relation.
     */
    private static com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose createBloodSugar(
        float bloodSugarValue, TemporalRelationshipToMeal mealInfo) {
        // Float.valueOf(x).doubleValue() widens the float's binary value exactly, so 5.6f arrives
        // as about 5.599999904632568 rather than 5.6.
        BloodGlucoseUnitValue bloodGlucoseUnitValue = new BloodGlucoseUnitValue(Float.valueOf(bloodSugarValue).doubleValue(), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        return new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose.Builder(bloodGlucoseUnitValue)
                .setBloodSpecimenType(SpecimenSource.BREATH)
                .setTemporalRelationshipToMeal(mealInfo).build();
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }
}

/*
 * Holds one muscle mass reading tied to a body location as a mutable bean. Values arrive through
 * the two-argument constructor or the setters and are read back through the getters, with no
 * checks on either.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 骨骼肌信息
 */
public class BodyMuscle {

    private MassUnitValue muscleMass;

    private BodyLocation bodyLocation;

    /**
     * Leaves both fields null until the setters are called.
     */
    public BodyMuscle() {

    }

    /**
     * Stores the given references as they are, and either may be null.
     */
    public BodyMuscle(MassUnitValue muscleMass, BodyLocation bodyLocation) {
        this.muscleMass = muscleMass;
        this.bodyLocation = bodyLocation;
    }

    /**
     * 获取身体部位信息
     *
     * @return {@link BodyLocation}
     */
    public BodyLocation getBodyLocation() {
        return bodyLocation;

    }

    /**
     * 设置人体的身体部位信息
     *
     * @param bodyLocation {@link BodyLocation}
     */
    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }

    /**
     * 获取肌肉的质量
     *
     * @return {@link MassUnitValue}
     */
    public MassUnitValue getMuscleMass() {
        return muscleMass;
    }

    /**
     * 设置肌肉的质量
     *
     * @param muscleMass {@link MassUnitValue}
     */
    public void setMuscleMass(MassUnitValue muscleMass) {
        this.muscleMass = muscleMass;
    }
}

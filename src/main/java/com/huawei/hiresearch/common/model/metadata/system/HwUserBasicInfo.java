/*
 * System metadata record for a user's basic profile, registered as HwUserBasicInfo version 1. It
 * holds height and weight as schema measures, each carrying its own fixed schema id, and gender as
 * an enum that serializes to its schema string.
 */
package com.huawei.hiresearch.common.model.metadata.system;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

/**
 * 用户基本信息元数据：身高、体重、性别
 */
@HiResearchMetadata(name = "HwUserBasicInfo", version = "1", isSystemMeta = true)
public class HwUserBasicInfo extends HiResearchBaseMetadata {
    /**
     * Built through BodyHeight.Builder, since that class has no public constructor.
     */
    private BodyHeight height;

    /**
     * Built through BodyWeight.Builder, for the same reason.
     */
    private BodyWeight weight;

    /**
     * Written to JSON as "male" or "female" through the enum's own write method.
     */
    private Gender gender;

    public BodyHeight getHeight() {
        return height;
    }

    public void setHeight(BodyHeight height) {
        this.height = height;
    }

    public BodyWeight getWeight() {
        return weight;
    }

    public void setWeight(BodyWeight weight) {
        this.weight = weight;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}

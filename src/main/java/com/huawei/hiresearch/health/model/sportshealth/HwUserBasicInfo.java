/*
 * Holds a user's basic body data: two identifiers, weight, height, a modification time and a unit
 * type. It is a plain bean bound to fixed JSON keys for fastjson and Gson, with one field whose
 * JSON key differs from its Java name.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 用户生理信息基本实体类
 *
 */
public class HwUserBasicInfo {
    /**
     * The key is all lower-case, so JSON written with a different casing will not bind to this
     * field.
     */
    private static final String UNIQUEID = "uniqueid";

    private static final String HEALTHID = "healthId";

    private static final String WEIGHT = "weight";

    private static final String HEIGHT = "height";

    private static final String MODIFYTIME = "modifyTime";

    private static final String UNITTYPE = "unitType";

    @JSONField(name = UNIQUEID)
    @SerializedName(UNIQUEID)
    private String uniqueid;

    /**
     * JSON carries this as "healthId" while the Java field and its accessors are named healthCode;
     * renaming the field leaves the wire key unchanged.
     */
    @JSONField(name = HEALTHID)
    @SerializedName(HEALTHID)
    private String healthCode;

    @JSONField(name = WEIGHT)
    @SerializedName(WEIGHT)
    private int weight;

    @JSONField(name = HEIGHT)
    @SerializedName(HEIGHT)
    private int height;

    @JSONField(name = MODIFYTIME)
    @SerializedName(MODIFYTIME)
    private long modifyTime;

    @JSONField(name = UNITTYPE)
    @SerializedName(UNITTYPE)
    private int unitType;

    /**
     * Gives the JSON libraries an empty instance to create before filling fields from JSON.
     */
    public HwUserBasicInfo() {
    }

    /**
     * 用户基本信息
     *
     * @param uniqueid 匿名ID
     * @param healthCode 健康id
     * @param weight 体重
     * @param height 身高
     * @param modifyTime 修改时间戳
     * @param unitType 维度/度量
     */
    public HwUserBasicInfo(String uniqueid, String healthCode, int weight, int height,
                           long modifyTime, int unitType) {
        // Copies all six arguments straight into the fields, with no null or range checks.
        this.uniqueid = uniqueid;
        this.healthCode = healthCode;
        this.weight = weight;
        this.height = height;
        this.modifyTime = modifyTime;
        this.unitType = unitType;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getUnitType() {
        return unitType;
    }

    /**
     * The setters store values unchanged, so callers keep their own checks.
     */
    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }
}

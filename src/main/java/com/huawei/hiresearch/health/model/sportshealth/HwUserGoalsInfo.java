/*
 * Holds one user goal: a type, a period and a value. It is a plain bean bound to fixed JSON keys
 * for both fastjson and Gson, with an empty constructor for the libraries and a full one for
 * callers.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 用户目标信息基本实体类
 *
 */
public class HwUserGoalsInfo {
    private static final String GOALTYPE = "goalType";

    private static final String GOALPERIOD = "goalPeriod";

    private static final String GOALVALUE = "goalValue";

    @JSONField(name = GOALTYPE)
    @SerializedName(GOALTYPE)
    private int goalType;

    @JSONField(name = GOALPERIOD)
    @SerializedName(GOALPERIOD)
    private int goalPeriod;

    @JSONField(name = GOALVALUE)
    @SerializedName(GOALVALUE)
    private String goalValue;

    /**
     * Lets the JSON libraries create an empty instance before filling fields.
     */
    public HwUserGoalsInfo() {
    }

    /**
     * 用户目标信息
     *
     * @param goalType 目标id/标识
     * @param goalPeriod 目标周期
     * @param goalValue 目标值
     */
    public HwUserGoalsInfo(int goalType, int goalPeriod, String goalValue) {
        // Stores the three arguments unchanged; goalValue may be null.
        this.goalType = goalType;
        this.goalPeriod = goalPeriod;
        this.goalValue = goalValue;
    }

    public int getGoalType() {
        return goalType;
    }

    public int getGoalPeriod() {
        return goalPeriod;
    }

    public String getGoalValue() {
        return goalValue;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public void setGoalPeriod(int goalPeriod) {
        this.goalPeriod = goalPeriod;
    }

    /**
     * Stores the given text as is, including null or an empty string.
     */
    public void setGoalValue(String goalValue) {
        this.goalValue = goalValue;
    }
}

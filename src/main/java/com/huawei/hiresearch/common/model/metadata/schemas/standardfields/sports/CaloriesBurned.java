/*
 * Holds one calories-burned measurement: a required kcal value, plus an optional activity type and
 * a statistic denominator telling how the value was aggregated. Callers create a Builder with the
 * kcal value, chain any optional setters, then call build(). build() hands the builder to the
 * private constructor, which lets Measure take its own fields through super(builder) before
 * copying the three fields here. Instances expose only getters, so values are fixed once built.
 * The schema id is one constant for every instance and is kept out of the JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;

/**
 * 这个类描述消耗的能量相关信息.
 */

public class CaloriesBurned extends Measure {

    /**
     * Namespace and name pair identifying this record type; getSchemaId() returns it for every
     * instance.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","CaloriesBurned");
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;
    private KcalUnitValue caloriesBurned;
    private ActivityType activityName;

    /**
     * Private, so build() is the only way to get an instance; fields the builder never set stay
     * null here.
     */
    private CaloriesBurned(CaloriesBurned.Builder builder) {
        super(builder);
        this.caloriesBurned = builder.caloriesBurned;
        this.activityName = builder.activityName;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    public ActivityType getActivityName() {
        return activityName;
    }

    /**
     * Excluded from fastjson output, so this class-wide constant is not repeated in each record's
     * JSON.
     */
    @JSONField(serialize =false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<CaloriesBurned, CaloriesBurned.Builder> {
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;
        private KcalUnitValue caloriesBurned;
        private ActivityType activityName;

        /**
         * 构建消耗的能量构建器.
         *
         * @param caloriesBurned  卡路里的消耗值
         */
        public Builder(@NonNull KcalUnitValue caloriesBurned) {
            // The NonNull annotation is checked only by tooling, so a null value is still stored
            // here.
            this.caloriesBurned = caloriesBurned;
        }

        /**
         * 设置消耗的能量值
         * @param caloriesBurned 热量
         * @return CaloriesBurned.Builder
         */
        public CaloriesBurned.Builder setCaloriesBurned(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        /**
         * 设置活动名称
         * @param activityName 活动类型
         * @return CaloriesBurned.Builder
         */
        public CaloriesBurned.Builder setActivityName(ActivityType activityName){
            this.activityName = activityName;
            return this;
        }

        /**
         * 设置数据聚合值类型
         * @param descriptiveStatisticDenominator 聚合值类型
         * @return CaloriesBurned.Builder
         */
        public CaloriesBurned.Builder setDescriptiveStatisticDenominator(
            DescriptiveStatisticDenominator descriptiveStatisticDenominator){
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        /**
         * 构建消耗的能量
         *
         * @return 消耗的能量
         */
        @Override
        public CaloriesBurned build() {
            // Reads the builder's current fields, so the builder can be changed and built again;
            // the unit value objects are passed by reference, not copied.
            CaloriesBurned caloriesBurned = new CaloriesBurned(this);
            return caloriesBurned;
        }
    }
}

/*
 * Holds one step-count measurement with an optional aggregation denominator. The Builder can start
 * from a raw Integer, which it wraps in a new StepUnitValue, or from a ready StepUnitValue.
 * Setters then replace either field, and build() passes the builder to the private constructor.
 * That constructor lets Measure copy its part before taking these two. The schema id is constant
 * and left out of the JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

/**
 * 这个类描述步数相关信息.
 */
public class StepCount extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","StepCount");

    /**
     * Written to JSON using the enum's toString() output.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private StepUnitValue stepCount;

    /**
     * Private, so instances come only from Builder.build().
     */
    private StepCount(StepCount.Builder builder){
        super(builder);
        this.stepCount = builder.stepCount;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    public StepUnitValue getStepCount() {
        return stepCount;
    }

    @JSONField(serialize =false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
    /**
     * 枚举类、stepUnitValue、descriptiveStatisticDenominator.
     */
    public static class Builder extends Measure.Builder<StepCount, StepCount.Builder> {
        private StepUnitValue stepCount;

        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * Wraps the raw count, so new Builder(1200) holds new StepUnitValue(1200); how a null
         * Integer is treated is up to StepUnitValue.
         */
        public Builder(Integer stepCount){
            this.stepCount = new StepUnitValue(stepCount);
        }

        /**
         * 构建步数Builder.
         *
         * @param stepCount  步数Unit
         */
        public Builder(StepUnitValue stepCount){
            // Unlike the Integer form, the given object is kept as is and shared with any
            // StepCount built from it.
            this.stepCount = stepCount;
        }

        /**
         * 设置步数范围.
         *
         * @param stepCount StepUnitValue.
         * @return 步数Builder
         */
        public StepCount.Builder setStepCount(StepUnitValue stepCount) {
            this.stepCount = stepCount;
            return this;
        }

        /**
         * 设置统计学枚举类型
         *
         * @param descriptiveStatisticDenominator 枚举值
         * @return StepCount.Builder
         */
        public StepCount.Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator){
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        /**
         * 构建步数类
         *
         * @return 步数
         */
        @Override
        public StepCount build(){
           // Builds from the builder's current state; the denominator is null unless it was set.
           return new StepCount(this);
        }
    }
}

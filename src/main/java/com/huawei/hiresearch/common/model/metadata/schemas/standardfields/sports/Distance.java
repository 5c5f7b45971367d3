/*
 * Holds one distance measurement: a required length value and an optional denominator describing
 * how it was aggregated. A Builder is seeded with the length, setters replace either field and
 * return the same builder for chaining, and build() passes it to the private constructor. That
 * constructor lets Measure take its own fields before copying these two. The schema id is constant
 * and omitted from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 这个类描述距离相关信息.
 */
public class Distance extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","Distance");

    /**
     * Written to JSON as the enum's toString() result rather than its constant name.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private LengthUnitValue distance;

    /**
     * Only reachable through Builder.build(); the denominator stays null unless its setter was
     * called.
     */
    private Distance(Distance.Builder builder){
      super(builder);
      this.distance = builder.distance;
      this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
      return descriptiveStatisticDenominator;
    }

    public LengthUnitValue getDistance() {
        return distance;
    }

    @JSONField(serialize =false)
    @Override
    public SchemaId getSchemaId() {
      return SCHEMA_ID;
    }

    /**
     * 枚举类、lengthUnitValue、descriptiveStatisticDenominator.
     */
    public static class Builder extends Measure.Builder<Distance, Distance.Builder> {
        private LengthUnitValue distance;

      @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * 构建距离Builder.
         *
         * @param distance  距离Unit
         */
        public Builder(@NonNull LengthUnitValue distance){
            // Not checked at runtime: the annotation only informs lint, so a null length would be
            // kept.
            this.distance = distance;
        }

        /**
         * 设置距离范围.
         *
         * @param distance lengthUnitValue.
         * @return 距离Builder
         */
        public Distance.Builder setDistance(LengthUnitValue distance) {
            this.distance = distance;
            return this;
        }

        /**
         * 设置统计学枚举类型
         *
         * @param descriptiveStatisticDenominator 枚举值
         * @return Distance.Builder
         */
        public Distance.Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator){
          this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
          return this;
        }

        /**
         * 构建距离类
         *
         * @return 距离
         */
        @Override
        public Distance build() {
          // Makes a new instance on each call; later setter calls on this builder do not alter
          // instances already built.
          return new Distance(this);
        }
    }
}

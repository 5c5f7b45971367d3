/*
 * Abstract base for schema measures, holding the time frame, descriptive statistic and free-text
 * notes that every subclass shares. Objects are filled either through the no-argument constructor
 * plus setters, or through a subclass of the generic Builder whose collected values reach the
 * object via the protected Measure(Builder) constructor. The type parameter B lets each builder
 * setter return the concrete builder, so chained calls keep subclass methods available. toString
 * renders the object as fastjson JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;

/**
 * 测量值类，可以表示某个指标。
 */
public abstract class Measure implements SchemaSupport {

    /**
     * 指标的有效时间范围，最早开始时间，最晚结束时间
     *
     */
    private TimeFrame timeFrame;
    /**
     * 指标的统计类型，例如求和，平均等
     *
     */
    private DescriptiveStatistic descriptiveStatistic;
    /**
     * 自定义字段，用于备注
     *
     */
    private String userNotes;

    /**
     * Leaves all three fields null, for callers that fill them through the setters afterwards.
     */
    protected Measure() {

    }

    /**
     * Copies the builder's current values. A builder on which no setter was called yields a null
     * time frame, statistic and notes.
     */
    protected Measure(Builder builder) {
        this.timeFrame = builder.timeFrame;
        this.descriptiveStatistic = builder.descriptiveStatistic;
        this.userNotes = builder.userNotes;
    }

    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(TimeFrame timeFrame) {
        this.timeFrame = timeFrame;
    }

    public void setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
        this.descriptiveStatistic = descriptiveStatistic;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    public DescriptiveStatistic getDescriptiveStatistic() {
        return descriptiveStatistic;
    }

    public String getUserNotes() {
        return userNotes;
    }

    /**
     * 开启fastjson的JavaBean兼容模式后，将对象序列化为JSON字符串
     *
     */
    @Override
    public String toString() {
        // Both flags are static fastjson settings, so setting them here keeps them on for every
        // later serialization in the process, not just this call.
        TypeUtils.compatibleWithJavaBean = true;
        //如果该字段在父类和子类中同时存在，设置该字段为true时可以正确的处理这种场景,通过父类的字段访问父类字段时可以得到父类的值,而不是得到子类的值。
        TypeUtils.compatibleWithFieldName = true;
        // Serializes the runtime object, so subclass fields appear alongside the three shared
        // ones.
        return JSON.toJSONString(this);
    }

    /**
     * Builder类，可以通过链式调用将对象创建出来。
     *
     * @param <M> 继承自Measure, 表示Measure的子类
     * @param <B> 继承自Builder<M, B>, 表示Builder的子类
     */
    public abstract static class Builder<M extends Measure, B extends Builder<M, B>> {
        /**
         * Builder fields stay null until their setter runs, and only these setters change them. A
         * builder reused for several objects therefore carries earlier values forward.
         */
        private TimeFrame timeFrame;

        private DescriptiveStatistic descriptiveStatistic;

        private String userNotes;

        /**
         * 通过开始和结束时间，构建时间间隔。
         *
         * @param startTime 开始时间
         * @param endTime 结束时间
         * @return 设置处理后的Builder
         */
        public B setTimeFrame(long startTime, long endTime) {
            this.timeFrame = new TimeFrame(startTime, endTime);
            // The unchecked cast returns this builder typed as B. It holds when a subclass names
            // itself as B, for example XBuilder extends Builder<X, XBuilder>.
            return (B) this;
        }

        /**
         * 通过时间戳，构建时间间隔。
         *
         * @param timestamp 时间戳
         * @return 设置处理后的Builder
         */
        public B setTimeFrame(long timestamp) {
            // Each call creates a new TimeFrame, so the last setTimeFrame call wins and replaces
            // any start/end frame set earlier.
            this.timeFrame = new TimeFrame(timestamp);
            return (B) this;
        }

        public B setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
            this.descriptiveStatistic = descriptiveStatistic;
            return (B) this;
        }

        public B setUserNotes(String userNotes) {
            this.userNotes = userNotes;
            return (B) this;
        }

        /**
         * build the Measuring object
         *
         * @return return the Measuring object
         */
        public abstract M build();
    }
}

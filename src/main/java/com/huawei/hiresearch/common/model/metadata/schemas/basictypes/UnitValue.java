/*
 * Generic holder for a number and its unit that subclasses narrow to concrete types.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

/**
 * 带单位的数值。单位一般是{@link com.huawei.hiresearch.common.model.metadata.schemas.base.Unit}枚举，
 * 序列化时输出其Schema字符串；也可以直接是单位字符串，例如"steps/min"。
 *
 * @param <V> 数值类型
 * @param <U> 单位类型
 */
public class UnitValue<V, U> {
    private V value;

    private U unit;

    /**
     * Leaves both value and unit null; the setters fill them in later.
     */
    public UnitValue() {
    }

    public UnitValue(V value, U unit) {
        this.value = value;
        this.unit = unit;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    public U getUnit() {
        return unit;
    }

    public void setUnit(U unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return value + " " + unit;
    }
}

/*
 * Holds one stored RRI value with its signal quality index as plain ints; toString ends each entry
 * with a newline so a list prints one entry per line.
 */
package com.huawei.hwopensdk.datatype;

/**
 * rri历史数据，包括心率间隔及信号质量信息
 */

public class RRiHistoryInfo {
    private int rriValue;
    private int sqiValue;

    /**
     * 获取心率信号间隔
     *
     * @return 心率信号间隔
     */
    public int getRriValue() {
        return rriValue;
    }

    public void setRriValue(int rriValue) {
        this.rriValue = rriValue;
    }

    /**
     * 获取信号质量索引
     *
     * @return 信号质量索引
     */
    public int getSqiValue() {
        return sqiValue;
    }

    public void setSqiValue(int sqiValue) {
        this.sqiValue = sqiValue;
    }

    @Override
    public String toString() {
        return "{" +
                "rriValue=" + rriValue +
                ", sqiValue=" + sqiValue +
                '}'+'\n';
    }
}

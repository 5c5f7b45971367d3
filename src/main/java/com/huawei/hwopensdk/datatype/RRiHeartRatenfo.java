/*
 * Holds one real-time RRI reading as a heart rate interval and a signal quality index, both plain
 * ints with no range checks.
 */
package com.huawei.hwopensdk.datatype;

/**
 * rri心率，包括心率间隔及信号质量信息
 */

public class RRiHeartRatenfo {
    private int heartRateInterval;
    private int signalQualityIndex;

    /**
     * 设置心率信号间隔
     *
     * @param heartRateInterval 心率信号间隔
     */
    public void setHeartRateInterval(int heartRateInterval) {
        this.heartRateInterval = heartRateInterval;
    }

    /**
     * 设置信号质量索引
     *
     * @param signalQualityIndex 信号质量索引
     */
    public void setSignalQualityIndex(int signalQualityIndex) {
        this.signalQualityIndex = signalQualityIndex;
    }

    /**
     * 获取心率信号间隔
     *
     * @return 心率信号间隔
     */
    public int getHeartRateInterval() {
        return heartRateInterval;
    }

    /**
     * 获取信号质量索引
     *
     * @return 信号质量索引
     */
    public int getSignalQualityIndex() {
        return signalQualityIndex;
    }

    @Override
    public String toString() {
        // Labels the two values RRiValue and SQiValue and ends with a newline, so a list of these
        // prints one entry per line.
        return "{" +
                "RRiValue=" + heartRateInterval +
                ", SQiValue=" + signalQualityIndex +
                '}'+'\n';
    }
}

/*
 * Holds one blood-oxygen summary, with its maximum, minimum, mean and latest readings, on top of
 * the inherited record type, start and end time and device info, and turns it into a Spo2Data
 * through convert(). An instance can be built from an existing base record, which copies the
 * timing and device details but not the readings, or from the four readings alone. Equality and
 * hashing look only at the start and end time, so two summaries for the same window count as equal
 * in a HashSet even when their readings differ.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import java.util.Objects;

/**
 * 内部使用的血氧模型数据
 *
 */
public class InnerSpo2Data extends InnerDeviceBasicData implements Convertible {
    /**
     * The four readings stay at 0 after the no-argument or copy constructor until their setters
     * are called.
     */
    private int maxSpo2;
    private int minSpo2;
    private int meanSpo2;
    private int lastSpo2;

    public InnerSpo2Data() {
    }

    /**
     * 拷贝构造函数，拷贝基类参数
     *
     * @param data basic data
     */
    public InnerSpo2Data(InnerDeviceBasicData data) {
        // A null source yields a record whose inherited fields and readings are all left at their
        // defaults.
        if (data != null) {
            setDataType(data.getDataType());
            setDataStartTime(data.getDataStartTime());
            setDataEndTime(data.getDataEndTime());
            // A new InnerDeviceInfo is built from the code, name and model, so this record does
            // not hold the source's info object itself.
            InnerDeviceInfo info = data.getDeviceInfo();
            if (info != null) {
                setDeviceInfo(new InnerDeviceInfo(info.getDeviceUniqueCode(), info.getDeviceName(),
                    info.getDeviceModel()));
            }
        }
    }

    /**
     * 构造函数
     *
     * @param maxSpo2 最大血氧
     * @param minSpo2 最小血氧
     * @param meanSpo2 平均血氧
     * @param lastSpo2 最新血氧
     */
    public InnerSpo2Data(int maxSpo2, int minSpo2, int meanSpo2, int lastSpo2) {
        // Only the readings are set here; the inherited type, times and device info are not
        // touched.
        this.maxSpo2 = maxSpo2;
        this.minSpo2 = minSpo2;
        this.meanSpo2 = meanSpo2;
        this.lastSpo2 = lastSpo2;
    }

    /**
     * 最大血氧
     *
     * @return maxSpo2
     */
    public int getMaxSpo2() {
        return maxSpo2;
    }

    /**
     * 最小血氧
     *
     * @param minSpo2 血氧
     */
    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    /**
     * 平均SPO2
     *
     * @return meanSpo2
     */
    public int getMeanSpo2() {
        return meanSpo2;
    }

    /**
     * 平均SPO2
     *
     * @param meanSpo2 spo2
     */
    public void setMeanSpo2(int meanSpo2) {
        this.meanSpo2 = meanSpo2;
    }

    /**
     * 最小SPO2
     *
     * @return minSpo2
     */
    public int getMinSpo2() {
        return minSpo2;
    }

    /**
     * 最大SPO2
     *
     * @param maxSpo2 最大spo2
     */
    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    /**
     * spo2
     *
     * @param lastSpo2 最新spo2
     */
    public void setLastSpo2(int lastSpo2) {
        this.lastSpo2 = lastSpo2;
    }

    /**
     * spo2
     *
     * @return lastSpo2
     */
    public int getLastSpo2() {
        return lastSpo2;
    }

    @Override
    public int hashCode() {
        // Uses the same two times that equals compares, so equal objects always hash alike.
        return Objects.hash(getDataStartTime(), getDataEndTime());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == null || !(obj instanceof InnerSpo2Data)) {
            return false;
        }
        InnerSpo2Data other = (InnerSpo2Data) obj;
        // Readings and device info play no part in equality.
        result = result && Objects.equals(getDataStartTime(), other.getDataStartTime());
        result = result && Objects.equals(getDataEndTime(), other.getDataEndTime());
        return result;
    }

    /**
     * convert
     *
     * @return Spo2Data
     */
    @Override
    public Spo2Data convert() {
        Spo2Data data = new Spo2Data();
        // Only the start time is used, to derive the day-level date; end time and device info are
        // not carried into the result.
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setLastSpo2(getLastSpo2());
        data.setMaxSpo2(getMaxSpo2());
        data.setMeanSpo2(getMeanSpo2());
        data.setMinSpo2(getMinSpo2());
        return data;
    }
}

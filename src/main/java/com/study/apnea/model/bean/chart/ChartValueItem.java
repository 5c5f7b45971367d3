/*
 * Models one chart point: a raw value (Integer or Float), a separate display value, a time, a
 * weight and the index of the source record. setValue classifies the raw value. A value equal to
 * soberFlag becomes SOBER and is stored as zero, zero becomes NODATA, and anything else becomes
 * NORMAL. An optional controlPointState, when set, overrides state in toString, and the drawing
 * code reads it the same way. The tip strings are read from app resources when the class loads, so
 * ApneaApplication's context must exist before this class is first used.
 */
package com.study.apnea.model.bean.chart;

import com.study.apnea.ApneaApplication;
import com.study.apnea.R;
import com.study.apnea.utils.TimeUtils;

/**
 * 图表中的数据点
 *
 */
public class ChartValueItem<T> {

    /**
     * 点的状态：正常
     */
    public static final int POINT_STATE_NORMAL = 0;
    /**
     * 点的状态：无数据
     */
    public static final int POINT_STATE_NODATA = 1;
    /**
     * 点的状态：SOBER
     */
    public static final int POINT_STATE_SOBER = 2;
    /**
     * 点的状态：其他
     */
    public static final int POINT_STATE_OTHER = 3;
    /**
     * 点的状态：设备信号弱
     */
    public static final int POINT_STATE_DEVICE_SIGNAL_WEAK = 4;
    /**
     * 文字提示：无数据
     */
    public static final String TIP_NODATA = ApneaApplication.getContext().getString(R.string.tip_no_data);

    public static final String OSA_TIP_NODATA = ApneaApplication.getContext().getString(R.string.osa_tv_count);

    public static final String TIP_SOBER = ApneaApplication.getContext().getString(R.string.tip_hr_999);
    /**
     * SOBER时返回的心率值
     */
    public final static int SOBER_HR = 999;
    /**
     * SOBER时返回的血氧值
     */
    public final static int SOBER_SPO2 = 255;
    /**
     * NODATA时返回的 值
     */
    public final static int NODATA = 0;
    /**
     * 当前点状态
     */
    private int state = POINT_STATE_NODATA;
    /**
     * 当前点表示的时间： 格式：毫秒
     */
    private long currentTime;
    /**
     * 当前点表示的值
     */
    private T value;
    /**
     * 实际标志值
     */
    private int soberFlag = SOBER_HR;
    /**
     * OC有多种情况（正常，静默，无数据），在做插值或双曲线下（点的状态不变），用此控状态管制做中间点（插值或双曲线时的辅助点）的状态
     * 该值优先于 {@link #state}
     *
     */
    private Integer controlPointState = null;
    //该Item对应原始数据的索引
    private int originalIndex = 0;

    /**
     * 权重
     */
    private int weight;

    private T displayValue;
    /**
     * soberFlag is assigned before setValue because setValue compares the incoming value against
     * it. Weight and display value are set after it, and setValue never touches them.
     */
    public ChartValueItem(int soberFlag, T value, T mDisplayValue, int weight, int originalIndex, Integer controlPointState) {
        this.originalIndex = originalIndex;
        this.soberFlag = soberFlag;
        this.controlPointState = controlPointState;
        setValue(value);
        this.weight = weight;
        this.displayValue = mDisplayValue;
    }

    public ChartValueItem(int soberFlag, T value, T mDisplayValue, int weight, int originalIndex) {
        this(soberFlag, value, mDisplayValue, weight, originalIndex, null);
    }

    public ChartValueItem(int soberFlag, T value, T mDisplayValue) {
        this(soberFlag, value, mDisplayValue, 1, 0, null);
    }

    /**
     * Only soberFlag is set here. Value and display value stay null, weight stays 0 and state
     * stays NODATA until setValue or setState is called.
     */
    public ChartValueItem(int soberFlag) {
        this.soberFlag = soberFlag;
    }

    /**
     * 获取当前点的值
     *
     * @see #getDisplayValue()
     */
    public T getValue() {
        return value;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * 获取显示的值
     */
    public T getDisplayValue() {
        return displayValue;
    }

    public void setValue(T value) {
        // Only Float or Integer values are expected. Any other type throws ClassCastException, and
        // a null value throws NullPointerException when it is unboxed.
        int check;
        if (value instanceof Float) {
            // Float values are truncated toward zero before they are compared. With soberFlag 999,
            // the value 999.4f counts as SOBER, and 0.7f becomes 0, which counts as NODATA.
            check = ((Float) value).intValue();
        } else {
            check = (Integer) value;
        }

        // The sober test runs before the zero test, so a soberFlag of 0 would classify zero as
        // SOBER rather than NODATA.
        if (check == soberFlag) {
            state = POINT_STATE_SOBER;
            if (value instanceof Float) {
                // The sober marker is replaced by a zero of the same boxed type. The display value
                // is left untouched.
                value = (T) new Float(0);
            } else if (value instanceof Integer) {
                value = (T) new Integer(0);
            }
        } else if (check == NODATA) {
            state = POINT_STATE_NODATA;
        } else {
            state = POINT_STATE_NORMAL;
        }
        this.value = value;

    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDisplayValue(T displayValue) {
        this.displayValue = displayValue;
    }

    /**
     * 获取当前时间
     */
    public String getCurrentTime(String format) {
        return TimeUtils.formatTime(currentTime, format);
    }

    public Long getTime() {
        return currentTime;
    }

    /**
     * 设置当前时间
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * 获取当前状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置当前状态
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return toString(0);
    }

    public String toString(int intLength) {

        // The effective state is controlPointState when it is set, otherwise state.
        int cps = controlPointState == null ? state : controlPointState;

        if (POINT_STATE_SOBER == cps) {
            return TIP_SOBER;
        } else if (POINT_STATE_NODATA == cps) {
            return TIP_NODATA;
        } else if (POINT_STATE_DEVICE_SIGNAL_WEAK == cps) {
            // A weak device signal shows the same no-data tip as a missing value.
            return TIP_NODATA;
        }
        String temp = String.valueOf(displayValue);
        // A positive intLength left-justifies the text in that many characters. For example,
        // display value 72 with intLength 5 gives "72   ".
        if (intLength > 0) {
            String format = "%-" + intLength + "s";
            temp = String.format(format, temp);
        }
        if (cps == POINT_STATE_NORMAL) {
            if (displayValue instanceof Integer) {
                return temp;
            } else if (displayValue instanceof Float) {
                // For a normal Float, intLength is reused as the number of decimal places, with a
                // minimum of 1, and the padding is discarded. So 97.456f gives "97.5" with
                // intLength 0, and "97.46" with intLength 2.
                int dlen = intLength < 1 ? 1 : intLength;
                String format = "%." + dlen + "f";
                return String.format(format, displayValue);
            }
        }
        // OTHER-state points, and display values that are neither Integer nor Float, return the
        // padded String.valueOf text. A null display value gives "null".
        return temp;
    }

    /**
     * 获取状态管制。它可以影响插值或双曲线下的点的状态显示（如果当前点与相邻点的状态不一致且为跨点插值或双曲线，那个状态就应该用此值做为显示状态）
     *
     * @see #POINT_STATE_NODATA
     * @see #state
     */
    public Integer getControlPointState() {
        return controlPointState;
    }

    /**
     * 设置状态管制
     *
     * @see #getControlPointState()
     */
    public void setControlPointState(Integer controlPointState) {
        this.controlPointState = controlPointState;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    /**
     * @return 实际标志值
     */
    public int getSoberFlag() {
        return soberFlag;
    }
}

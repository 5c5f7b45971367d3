/*
 * Integer codes for kinds of fitness data, running from steps at 1 to sport heart rate at 7.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

public class FitnessDataType {
    public static final int DATA_TYPE_OFFSET = 1000;
    public static final int HW_FITNESS_DATA_CALORIES = 2;
    public static final int HW_FITNESS_DATA_DISTANCE = 3;
    public static final int HW_FITNESS_DATA_DURATION = 4;
    public static final int HW_FITNESS_DATA_HEIGHT = 5;
    public static final int HW_FITNESS_DATA_REST_HR = 6;
    public static final int HW_FITNESS_DATA_SPORT_HR = 7;
    public static final int HW_FITNESS_DATA_STEPS = 1;
    /**
     * This is the only negative code and marks an unknown data kind.
     */
    public static final int HW_FITNESS_DATA_UNKONW = -1;
}

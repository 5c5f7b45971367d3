/*
 * Integer codes for kinds of sport. Code 0 stands for all sports, and the codes jump from 5 to 9
 * for swimming.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

public class FitnessSportType {
    public static final int HW_FITNESS_SPORT_ALL = 0;
    public static final int HW_FITNESS_SPORT_CLIMB = 3;
    public static final int HW_FITNESS_SPORT_RIDE = 4;
    public static final int HW_FITNESS_SPORT_RUN = 2;
    public static final int HW_FITNESS_SPORT_STAND = 5;
    public static final int HW_FITNESS_SPORT_SWIM = 9;
    public static final int HW_FITNESS_SPORT_WALK = 1;
}

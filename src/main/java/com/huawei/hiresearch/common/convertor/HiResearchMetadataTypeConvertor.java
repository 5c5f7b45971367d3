package com.huawei.hiresearch.common.convertor;

import com.google.common.base.Strings;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 持久化类的映射关系：类名与字段类型
 */
public class HiResearchMetadataTypeConvertor {
    /**
     * 时长数值对象
     */
    public static final String TIME_FRAME = "TimeFrame";

    /**
     * 脉率值对象
     */
    public static final String HEART_RATE = "HeartRate";

    /**
     * RR间期
     */
    public static final String RRI = "RRI";

    /**
     * 血压数值对象
     */
    public static final String BLOOD_PRESSURE = "BloodPressure";

    /**
     * 身高
     */
    public static final String BODY_HEIGHT = "BodyHeight";

    /**
     * 体重
     */
    public static final String BODY_WEIGHT = "BodyWeight";

    /**
     * 腕围
     */
    public static final String WRIST_CIRCUMFERENCE = "WristCircumference";

    /**
     * 环境温度
     */
    public static final String AMBIENT_TEMPERATURE = "AmbientTemperature";

    /**
     * 体表湿润状态
     */
    public static final String BODY_SURFACE_WET_STATUS = "BodySurfaceWetStatus";

    /**
     * 整体湿润状态
     */
    public static final String WET_STATUS = "WetStatus";

    /**
     * 步数
     */
    public static final String STEP_COUNT = "StepCount";

    /**
     * 运动距离
     */
    public static final String DISTANCE = "Distance";

    /**
     * 消耗的卡路里
     */
    public static final String CALORIES_BURNED = "CaloriesBurned";

    /**
     * 用户活动强度
     */
    public static final String REPORTED_ACTIVITY_INTENSITY = "ReportedActivityIntensity";

    /**
     * 用户活动
     */
    public static final String PHYSICAL_ACTIVITY = "PhysicalActivity";

    /**
     * 血糖数值对象
     */
    public static final String BLOOD_GLUCOSE = "BloodGlucose";

    /**
     * 血氧饱和度
     */
    public static final String OXYGEN_SATURATION = "OxygenSaturation";


    /**
     * 光电容描波
     */
    public static final String PPG = "PPG";


    /**
     * 心电
     */
    public static final String ECG = "ECG";


    /**
     * 睡眠分段状态
     */
    public static final String SLEEP_STATISTICS = "SleepStatistics";

    /**
     * 方向
     */
    public static final String ORIENTATION = "Orientation";

    /**
     * 加速度
     */
    public static final String ACCELERATION = "Acceleration";

    /**
     * Attachment类型
     */
    public static final String ATTACHMENT = "Attachment";

    /**
     * 带单位的数值
     */
    public static final String UNIT_VALUE = "UnitValue";

    /**
     * 带单位的体温数值
     */
    public static final String TEMPERATURE_UNIT_VALUE = "TemperatureUnitValue";

    /**
     * 带单位且缩放后的长度数值
     */
    public static final String LENGTH_UNIT_VALUE = "LengthUnitValue";

    /**
     * 带单位且缩放后的时间数值
     */
    public static final String DURATION_UNIT_VALUE = "DurationUnitValue";

    /**
     * 带单位的卡路里数值
     */
    public static final String KCAL_UNIT_VALUE = "KcalUnitValue";

    /**
     * 带单位的质量数值
     */
    public static final String MASS_UNIT_VALUE = "MassUnitValue";

    /**
     * 带单位的步数
     */
    public static final String STEP_UNIT_VALUE = "StepUnitValue";

    /**
     * 带单位的脉率值
     */
    public static final String HEART_RATE_UNIT_VALUE = "HeartRateUnitValue";

    /**
     * 带单位且缩放后的血压数值
     */
    public static final String BLOOD_PRESSURE_UNIT_VALUE = "BloodPressureUnitValue";

    /**
     * 带单位且缩放后的血糖值
     */
    public static final String BLOOD_GLUCOSE_UNIT_VALUE = "BloodGlucoseUnitValue";

    /**
     * 带单位的加速度
     */
    public static final String ACCELERATION_UNIT_VALUE = "AccelerationUnitValue";

    /**
     * 带单位的角速度
     */
    public static final String ANGULAR_VELOCITY_UNIT_VALUE = "AngularVelocityUnitValue";

    /**
     * 带单位的电流
     */
    public static final String CURRENT_UNIT_VALUE = "CurrentUnitValue";

    /**
     * 带单位的电压
     */
    public static final String VOLTAGE_UNIT_VALUE = "VoltageUnitValue";

    /**
     * 带单位的电阻抗
     */
    public static final String ELECTRICAL_IMPEDANCE_UNIT_VALUE = "ElectricalImpedanceUnitValue";

    /**
     * Text类型
     */
    public static final String TEXT = "Text";

    /**
     * String类型
     */
    public static final String STRING = "String";

    /**
     * Int类型
     */
    public static final String INTEGER = "Integer";

    /**
     * double类型
     */
    public static final String DOUBLE = "Double";

    /**
     * boolean类型
     */
    public static final String BOOLEAN = "Boolean";

    /**
     * number类型
     */
    public static final String NUMBER = "Number";

    /**
     * array类型
     */
    public static final String ARRAY = "Array";

    /**
     * These are the names Class.getName() returns; primitives use their keyword, so int.class
     * gives "int".
     */
    public static final String CLASS_STRING = "java.lang.String";
    public static final String CLASS_NUMBER = "java.lang.Number";
    public static final String CLASS_INTEGER = "java.lang.Integer";
    public static final String CLASS_INT = "int";
    public static final String CLASS_LONG = "java.lang.Long";
    public static final String CLASS_LONG_SMALL = "long";
    public static final String CLASS_DOUBLE = "java.lang.Double";
    public static final String CLASS_DOUBLE_SMALL = "double";
    public static final String CLASS_LIST = "java.util.List";

    /**
     * mapIS maps a field type id to its name, and mapCI maps a Java class name to such an id. Both
     * are public mutable HashMaps filled once here. Names in mapIS must stay unique ignoring case,
     * because convert(String) returns the first match in unordered iteration.
     */
    public static final Map<Integer, String> mapIS = new HashMap<>();
    public static final Map<String, Integer> mapCI = new HashMap<>();

    static {
        //初始产生对象字段映射关系
        mapIS.put(1, STRING);
        mapIS.put(2, TEXT);
        mapIS.put(3, INTEGER);
        mapIS.put(4, BOOLEAN);
        mapIS.put(5, DOUBLE);
        mapIS.put(7, NUMBER);
        mapIS.put(6, ATTACHMENT);
        mapIS.put(8, ARRAY);

        mapIS.put(17, UNIT_VALUE);
        mapIS.put(18, TEMPERATURE_UNIT_VALUE);
        mapIS.put(19, LENGTH_UNIT_VALUE);
        mapIS.put(20, DURATION_UNIT_VALUE);
        mapIS.put(21, KCAL_UNIT_VALUE);
        mapIS.put(22, MASS_UNIT_VALUE);
        mapIS.put(23, STEP_UNIT_VALUE);
        mapIS.put(24, HEART_RATE_UNIT_VALUE);
        mapIS.put(25, BLOOD_PRESSURE_UNIT_VALUE);
        mapIS.put(32, BLOOD_GLUCOSE_UNIT_VALUE);
        mapIS.put(33, ACCELERATION_UNIT_VALUE);
        mapIS.put(34, ANGULAR_VELOCITY_UNIT_VALUE);
        mapIS.put(35, CURRENT_UNIT_VALUE);
        mapIS.put(36, VOLTAGE_UNIT_VALUE);
        mapIS.put(37, ELECTRICAL_IMPEDANCE_UNIT_VALUE);

        //数值类型
        mapIS.put(49, TIME_FRAME);
        // 随动健康
        mapIS.put(65, CALORIES_BURNED);
        mapIS.put(66, DISTANCE);
        mapIS.put(67, STEP_COUNT);
        mapIS.put(68, REPORTED_ACTIVITY_INTENSITY);
        mapIS.put(69, PHYSICAL_ACTIVITY);
        // 详细健康
        mapIS.put(85, HEART_RATE);
        mapIS.put(86, RRI);
        mapIS.put(81, BLOOD_PRESSURE);
        mapIS.put(82, BLOOD_GLUCOSE);
        mapIS.put(84, SLEEP_STATISTICS);
        mapIS.put(83, OXYGEN_SATURATION);
        // 身体测量
        mapIS.put(97, BODY_HEIGHT);
        mapIS.put(98, BODY_WEIGHT);
        mapIS.put(99, WRIST_CIRCUMFERENCE);
        // 生存环境
        mapIS.put(113, AMBIENT_TEMPERATURE);
        mapIS.put(114, BODY_SURFACE_WET_STATUS);
        mapIS.put(115, WET_STATUS);

        //时序信号类型
        mapIS.put(129, PPG);
        mapIS.put(130, ECG);
        mapIS.put(131, ACCELERATION);
        mapIS.put(132, ORIENTATION);

        // Every id in mapCI must exist in mapIS so convert(int) maps it back. Long and long share
        // id 3 with Integer. Boolean, Float and other unlisted classes have no entry and fall back
        // to 1.
        mapCI.put(CLASS_STRING, 1);
        mapCI.put(CLASS_NUMBER, 7);
        mapCI.put(CLASS_DOUBLE, 5);
        mapCI.put(CLASS_DOUBLE_SMALL, 5);
        mapCI.put(CLASS_INTEGER, 3);
        mapCI.put(CLASS_INT, 3);
        mapCI.put(CLASS_LONG, 3);
        mapCI.put(CLASS_LONG_SMALL, 3);
        mapCI.put(CLASS_LIST, 8);
    }

    /**
     * 类型转换
     *
     * @param str 字符串
     * @return 获取PDP字段类型id
     */
    public static int convert(String str) {
        // Returns the String id 1 for a null or empty name, the same as the fallback for an unknown
        // name.
        if (Strings.isNullOrEmpty(str)) {
            return 1;
        }

        // Case-insensitive linear scan: "heartrate" gives 85 and "unknown" gives 1.
        Iterator<Map.Entry<Integer, String>> iterator = mapIS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            if (entry.getValue().equalsIgnoreCase(str)) {
                return entry.getKey();
            }
        }
        return 1; // 默认字符串
    }

    /**
     * 类型转换
     *
     * @param type pdp类型id
     * @return 获取PDP字段类型字符
     */
    public static String convert(int type) {
        // Unknown ids map to "String", for example 9, or the 0 from convert(Class) on null.
        if (mapIS.containsKey(type)) {
            return mapIS.get(type);
        }
        return STRING; // 默认字符串
    }

    /**
     * 类型转换
     *
     * @param type 类型
     * @return 获取PDP字段类型id
     */
    public static int convert(Type type) {
        // Class.toString() 带有 "class " 前缀，需取类名
        String classType = type instanceof Class ? ((Class<?>) type).getName() : type.toString();
        // Parameterized types keep their arguments in toString(), so
        // "java.util.List<java.lang.String>" misses mapCI and gets 1, while a raw List.class gets
        // 8.
        return convertByClassName(classType);
    }

    /**
     * 类型转换
     *
     * @param classType 类型
     * @return 获取PDP字段类型id
     */
    public static int convert(Class<?> classType) {
        // Null returns 0, an id with no mapIS entry, unlike the fallback 1 for unknown classes.
        if (classType == null) {
            return 0;
        }
        String className = classType.getName();
        return convertByClassName(className);
    }

    /**
     * Exact match on the fully qualified name, so subclasses and unlisted types get 1;
     * java.lang.Float gives 1.
     */
    private static int convertByClassName(String className) {
        if (mapCI.containsKey(className)) {
            return mapCI.get(className);
        }
        return 1;
    }
}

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
     * typeNamesById maps a field type id to its name, and typeIdsByClassName maps a Java class
     * name to such an id. Both are public mutable HashMaps filled once here. Names in
     * typeNamesById must stay unique ignoring case, because convert(String) returns the first
     * match in unordered iteration.
     */
    public static final Map<Integer, String> typeNamesById = new HashMap<>();
    public static final Map<String, Integer> typeIdsByClassName = new HashMap<>();

    static {
        //初始产生对象字段映射关系
        typeNamesById.put(1, STRING);
        typeNamesById.put(2, TEXT);
        typeNamesById.put(3, INTEGER);
        typeNamesById.put(4, BOOLEAN);
        typeNamesById.put(5, DOUBLE);
        typeNamesById.put(7, NUMBER);
        typeNamesById.put(6, ATTACHMENT);
        typeNamesById.put(8, ARRAY);

        typeNamesById.put(17, UNIT_VALUE);
        typeNamesById.put(18, TEMPERATURE_UNIT_VALUE);
        typeNamesById.put(19, LENGTH_UNIT_VALUE);
        typeNamesById.put(20, DURATION_UNIT_VALUE);
        typeNamesById.put(21, KCAL_UNIT_VALUE);
        typeNamesById.put(22, MASS_UNIT_VALUE);
        typeNamesById.put(23, STEP_UNIT_VALUE);
        typeNamesById.put(24, HEART_RATE_UNIT_VALUE);
        typeNamesById.put(25, BLOOD_PRESSURE_UNIT_VALUE);
        typeNamesById.put(32, BLOOD_GLUCOSE_UNIT_VALUE);
        typeNamesById.put(33, ACCELERATION_UNIT_VALUE);
        typeNamesById.put(34, ANGULAR_VELOCITY_UNIT_VALUE);
        typeNamesById.put(35, CURRENT_UNIT_VALUE);
        typeNamesById.put(36, VOLTAGE_UNIT_VALUE);
        typeNamesById.put(37, ELECTRICAL_IMPEDANCE_UNIT_VALUE);

        //数值类型
        typeNamesById.put(49, TIME_FRAME);
        // 随动健康
        typeNamesById.put(65, CALORIES_BURNED);
        typeNamesById.put(66, DISTANCE);
        typeNamesById.put(67, STEP_COUNT);
        typeNamesById.put(68, REPORTED_ACTIVITY_INTENSITY);
        typeNamesById.put(69, PHYSICAL_ACTIVITY);
        // 详细健康
        typeNamesById.put(85, HEART_RATE);
        typeNamesById.put(86, RRI);
        typeNamesById.put(81, BLOOD_PRESSURE);
        typeNamesById.put(82, BLOOD_GLUCOSE);
        typeNamesById.put(84, SLEEP_STATISTICS);
        typeNamesById.put(83, OXYGEN_SATURATION);
        // 身体测量
        typeNamesById.put(97, BODY_HEIGHT);
        typeNamesById.put(98, BODY_WEIGHT);
        typeNamesById.put(99, WRIST_CIRCUMFERENCE);
        // 生存环境
        typeNamesById.put(113, AMBIENT_TEMPERATURE);
        typeNamesById.put(114, BODY_SURFACE_WET_STATUS);
        typeNamesById.put(115, WET_STATUS);

        //时序信号类型
        typeNamesById.put(129, PPG);
        typeNamesById.put(130, ECG);
        typeNamesById.put(131, ACCELERATION);
        typeNamesById.put(132, ORIENTATION);

        // Every id in typeIdsByClassName must exist in typeNamesById so convert(int) maps it back.
        // Long and long share id 3 with Integer. Boolean, Float and other unlisted classes have no
        // entry and fall back to 1.
        typeIdsByClassName.put(CLASS_STRING, 1);
        typeIdsByClassName.put(CLASS_NUMBER, 7);
        typeIdsByClassName.put(CLASS_DOUBLE, 5);
        typeIdsByClassName.put(CLASS_DOUBLE_SMALL, 5);
        typeIdsByClassName.put(CLASS_INTEGER, 3);
        typeIdsByClassName.put(CLASS_INT, 3);
        typeIdsByClassName.put(CLASS_LONG, 3);
        typeIdsByClassName.put(CLASS_LONG_SMALL, 3);
        typeIdsByClassName.put(CLASS_LIST, 8);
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
        Iterator<Map.Entry<Integer, String>> iterator = typeNamesById.entrySet().iterator();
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
        if (typeNamesById.containsKey(type)) {
            return typeNamesById.get(type);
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
        // "java.util.List<java.lang.String>" misses typeIdsByClassName and gets 1, while a raw List.class gets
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
        // Null returns 0, an id with no typeNamesById entry, unlike the fallback 1 for unknown classes.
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
        if (typeIdsByClassName.containsKey(className)) {
            return typeIdsByClassName.get(className);
        }
        return 1;
    }
}

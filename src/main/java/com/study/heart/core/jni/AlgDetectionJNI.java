package com.study.heart.core.jni;

import android.util.Log;

import com.study.heart.model.bean.AtrialDataInfoClone;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;
import com.study.heart.model.bean.RRHistoryBean;

import java.util.List;

/**
 * 算法检测 jni 方法接口描述类
 */

public class AlgDetectionJNI {

    /**
     * The log tag is the simple class name and is used only by the load message below.
     */
    private static final String TAG = AlgDetectionJNI.class.getSimpleName();
    private static volatile AlgDetectionJNI instance;

    static {
        // Loads the native library once, when the class is first initialized. Every static native
        // method below binds to it, so a missing library surfaces as an error on first use of the
        // class.
        System.loadLibrary("AlgDetectionJNI");
        Log.d(TAG, "loadLibrary success.");
    }

    private AlgDetectionJNI() {
    }

    /**
     * Lazy singleton with double-checked locking; volatile lets other threads see the fully
     * constructed instance. Every native method is static, so the instance carries no state.
     */
    public static AlgDetectionJNI getInstance() {
        if (instance == null) {
            synchronized (AlgDetectionJNI.class) {
                if (instance == null) {
                    instance = new AlgDetectionJNI();
                }
            }
        }
        return instance;
    }

    //testjni：测试方法
    public static native String testJni();

    /**
     * 功能：获取SQI（数据质量）
     *
     * @param algData           数据列表
     * @param sessionType       会话类型
     * @param sessionIdentifier 会话标识符
     */
    public static native byte getSqiResult(List<AtrialDataInfoClone> algData, byte sessionType, int sessionIdentifier);

    /**
     * 功能：设置单次测量的数据
     *
     * @param dataType          数据类型
     * @param measurementStatus 测量状态
     * @param algData           数据列表
     * @param sessionType       会话类型
     */
    public static native byte setSingleMeasureData(byte dataType, byte measurementStatus, List<AtrialDataInfoClone> algData, byte sessionType);

    /**
     * 功能：获取算法结果
     *
     * @param algHistoryRstData 算法历史结果
     * @param calculationMode   计算模式
     * @param isFast            是否快速
     * @param computeType       计算类型
     * @return 返回算法结果
     */
    public static native HeartRateAlgResultBeanTest getAlgRstTest(
            RRHistoryBean[] algHistoryRstData,
            int calculationMode,
            byte isFast,
            byte computeType
    );

    /**
     * 功能：获取算法结果标识
     */
    public static native int getAlgRstFlag();

    /**
     * 功能：设置产品模型参数
     *
     * @param modelParam           模型参数
     * @param boolParam            布尔值参数
     * @param stringParam1         字符串参数1
     * @param stringParam2         字符串参数2
     * @param stringParam3         字符串参数3
     * @param secondBoolParam      第二个布尔值参数
     * @param calculationModeParam 计算模式参数
     * @param intParam             整型参数
     */
    public static native byte setProductModelPara(
            int modelParam,
            boolean boolParam,
            String stringParam1,
            String stringParam2,
            String stringParam3,
            boolean secondBoolParam,
            int calculationModeParam,
            int intParam
    );

    /**
     * 功能：获取绘制数据
     *
     * @param modelParam 模型参数
     */
    public static native String getDrawData(String modelParam);
}

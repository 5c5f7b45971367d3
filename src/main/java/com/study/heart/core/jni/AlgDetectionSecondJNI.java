package com.study.heart.core.jni;

import android.util.Log;

import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.PeriodAlgRstBean;
import com.study.heart.model.bean.RRHistoryBean;

/**
 * 算法检测 jni 方法接口描述类
 */

public class AlgDetectionSecondJNI {

    /**
     * The tag is used only by the load message in the static block.
     */
    private static final String TAG = AlgDetectionSecondJNI.class.getSimpleName();
    private static volatile AlgDetectionSecondJNI instance;

    static {
        // This native library is separate from AlgDetectionJNI's. AlgAsyncRunner sends the same
        // product model parameters to both libraries.
        System.loadLibrary("AlgDetectionSecondJNI");
        Log.d(TAG, "loadLibrary success.");
    }

    private AlgDetectionSecondJNI() {
    }

    /**
     * Same double-checked lazy singleton as AlgDetectionJNI. The instance holds no state because
     * every native method is static.
     */
    public static AlgDetectionSecondJNI getInstance() {
        if (instance == null) {
            synchronized (AlgDetectionSecondJNI.class) {
                if (instance == null) {
                    instance = new AlgDetectionSecondJNI();
                }
            }
        }
        return instance;
    }

    /**
     * 功能：获取周期算法结果
     *
     * @param info           历史记录信息
     * @param hour           小时
     * @param minutes        分钟
     * @param dataType       数据类型
     * @param algRstHistory  算法结果历史记录
     * @param calcMode       计算模式
     * @param simpleModeFlag 简单模式标识
     * @param computeType    计算类型
     */
    public static native PeriodAlgRstBean getPeriodAlgRst(
            AtrialHistoryInfoClone info,
            int hour,
            int minutes,
            byte dataType,
            RRHistoryBean[] algRstHistory,
            int calcMode,
            byte simpleModeFlag,
            byte computeType
    );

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

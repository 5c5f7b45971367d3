/*
 * Runs calls into the native algorithm libraries off the calling thread and hands each result back
 * on the main thread. Each public method submits one Runnable to ThreadPoolManager.executeSingle.
 * That Runnable makes one static native call on AlgDetectionJNI and passes the result to
 * postCallback; setProductModelPara also calls AlgDetectionSecondJNI. postCallback posts to a
 * Handler bound to the main looper, so JniCallback.onJNICallback always runs on the main thread.
 * Results arrive as Object, so callers cast to the boxed type of the native return: Byte, Integer,
 * String or HeartRateAlgResultBeanTest.
 */
package com.study.heart.core.jni;

import android.os.Handler;
import android.os.Looper;

import com.study.common.util.ThreadPoolManager;
import com.study.heart.model.bean.AtrialDataInfoClone;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;
import com.study.heart.model.bean.RRHistoryBean;

import java.util.List;

public class AlgAsyncRunner {

    private static final String TAG = "a";
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AlgAsyncRunner instance;
    private Handler handler;

    private AlgAsyncRunner() {
        // Bound to the main looper rather than the current thread's, so getInstance may be called
        // first from any thread, including a worker thread that has no looper.
        handler = new Handler(Looper.getMainLooper());
    }

    public static AlgAsyncRunner getInstance() {
        if (instance == null) {
            synchronized (AlgAsyncRunner.class) {
                if (instance == null) {
                    instance = new AlgAsyncRunner();
                }
            }
        }
        return instance;
    }

    /**
     * 异步查询 SQI 结果
     *
     * @param algData           用于算法处理的数据列表
     * @param sessionType       会话类型
     * @param sessionIdentifier 会话标识符
     * @param callback          查询完成后的回调接口
     */
    public void querySqiResult(
            List<AtrialDataInfoClone> algData,
            byte sessionType,
            int sessionIdentifier,
            JniCallback callback
    ) {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                // The primitive byte is boxed when handed to postCallback, so the callback
                // receives a Byte.
                byte sqi = AlgDetectionJNI.getSqiResult(algData, sessionType, sessionIdentifier);
                postCallback(callback, sqi);
            }
        });
    }

    /**
     * 异步设置单次测量数据
     *
     * @param dataType            数据类型
     * @param measurementStatus   测量状态
     * @param algData             采集数据
     * @param sessionType         会话类型
     * @param callback            设置完成后的回调接口
     */
    public void setSingleMeasureData(
            byte dataType,
            byte measurementStatus,
            List<AtrialDataInfoClone> algData,
            byte sessionType,
            JniCallback callback
    ) {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                byte result = AlgDetectionJNI.setSingleMeasureData(dataType, measurementStatus, algData, sessionType);
                postCallback(callback, result);
            }
        });
    }

    /**
     * 异步查询算法测试的结果
     *
     * @param histories       输入算法的 RR 数据
     * @param calcMode        计算模式
     * @param simpleModeFlag  简单模式标记
     * @param computeType     计算类型
     * @param callback        算法查询完成后的回调接口
     */
    public void queryAlgRstTest(RRHistoryBean[] histories, int calcMode, byte simpleModeFlag, byte computeType, JniCallback callback) {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                HeartRateAlgResultBeanTest result = AlgDetectionJNI.getAlgRstTest(histories, calcMode, simpleModeFlag, computeType);
                postCallback(callback, result);
            }
        });
    }

    /**
     * 异步查询算法结果标识
     *
     * @param callback 查询完成后的回调接口
     */
    public void queryAlgRstFlag(JniCallback callback) {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                int flag = AlgDetectionJNI.getAlgRstFlag();
                // The int flag reaches the callback as an Integer.
                postCallback(callback, flag);
            }
        });
    }

    /**
     * 异步设置产品型号参数，同时设置到两个算法库
     *
     * @param callback 设置完成后的回调接口
     */
    public void setProductModelPara(
            int modelParam,
            boolean boolParam,
            String stringParam1,
            String stringParam2,
            String stringParam3,
            boolean secondBoolParam,
            int calculationModeParam,
            int intParam,
            JniCallback callback
    ) {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                byte paramResult = AlgDetectionJNI.setProductModelPara(
                        modelParam, boolParam, stringParam1, stringParam2, stringParam3, secondBoolParam, calculationModeParam, intParam);
                // The second library gets the same parameters right after the first. Its return
                // value is ignored, so the callback reports only the first library's result.
                AlgDetectionSecondJNI.setProductModelPara(
                        modelParam, boolParam, stringParam1, stringParam2, stringParam3, secondBoolParam, calculationModeParam, intParam);
                postCallback(callback, paramResult);
            }
        });
    }

    public void queryDrawData(String modelNumber, JniCallback callback) {
        ThreadPoolManager.instance.executeSingle(new Runnable() {
            @Override
            public void run() {
                // Draw data comes from the first library only.
                String result = AlgDetectionJNI.getDrawData(modelNumber);
                postCallback(callback, result);
            }
        });
    }

    /**
     * 异步回调跳转主线程
     */
    private void postCallback(JniCallback callback, Object result) {
        // With a null callback nothing is posted and the result is dropped, although the native
        // call has already run by this point.
        if (callback != null) {
            // Posting instead of calling directly moves the callback from the worker thread onto
            // the main thread, where UI may be touched.
            handler.post(() -> {
                invokeCallback(callback, result);
            });
        }
    }

    /**
     * 结果回调
     */
    private static void invokeCallback(JniCallback callback, Object result) {
        callback.onJNICallback(result);
    }

    /**
     * JNI 结果回调接口
     */
    public interface JniCallback {
        /**
         * response of JNI
         *
         * @param result response
         */
        void onJNICallback(Object result);
    }
}

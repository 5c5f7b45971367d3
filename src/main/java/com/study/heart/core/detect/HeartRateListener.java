package com.study.heart.core.detect;

import com.study.heart.model.bean.db.HeartRateBean;

import java.util.List;

/**
 * 心率检测异步回调监听
 *
 * <p>实现类需根据返回内容和状态码处理对应业务逻辑。</p>
 */
public interface HeartRateListener {

    /**
     * 检测状态回调
     * @param status 状态码
     */
    void onStatus(int status);

    /**
     * 心率检测结果回调
     * @param result HeartRateBean
     */
    void onHeartRate(HeartRateBean result);

    /**
     * 心率区间检测结果回调
     * @param intervals 心率区间
     */
    void onRRIntervals(List<Integer> intervals);

    /**
     * 异常回调
     * @param code int 错误码
     */
    void onErrorCode(int code);

    /**
     * 监心完成回调
     */
    void onComplete();

}

/*
 * Receiver for integral event strings posted through IntegralApi.
 */
package com.study.common.integral;

/**
 * 积分类
 */

public interface IntegralPoster {

    void onEvent(String event);

}

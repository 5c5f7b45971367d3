package com.study.heart.core.detect;

/**
 * 心率检测控制器
 */

public interface Detector extends AtrialDetector, DeviceDetectController {

}

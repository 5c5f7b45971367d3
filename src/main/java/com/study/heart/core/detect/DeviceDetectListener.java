package com.study.heart.core.detect;

import com.study.heart.model.bean.DeviceMeasureRstBean;

import java.util.List;

/**
 * 心率测量消息接收
 */

public interface DeviceDetectListener {
  /**
   * 测量结果
   */
  void onMeasureResult(DeviceMeasureRstBean deviceMeasureRstBean);

  /**
   * 接收到波形数据
   */
  void onDataReceived(List<AtrialDataInfo> list);

  /**
   * 数据发生错误
   */
  void onDataError(int errorCode);

  /**
   * 设备本身发生错误
   */
  void onDeviceError(int errorCode);

  /**
   * 设备准备就绪
   */
  void onDeviceReady();

  /**
   * 设备标志发生变化
   */
  void onDeviceFlagChanged(int deviceFlag);
}

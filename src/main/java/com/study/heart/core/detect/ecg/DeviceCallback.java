package com.study.heart.core.detect.ecg;

/**
 * Data arrives as RawData and failures as an int code.
 */
interface DeviceCallback
{
  void onDataResponse(RawData rawData);
  void onError(int errorCode);
}

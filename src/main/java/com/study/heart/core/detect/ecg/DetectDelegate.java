/*
 * Contract for starting and stopping detection, with output going to a package-private
 * DeviceCallback that receives RawData.
 */
package com.study.heart.core.detect.ecg;

public abstract interface DetectDelegate
{
  public abstract void registerCallback(DeviceCallback callback);
  
  public abstract void startDetect();
  
  public abstract void stopDetect();
}

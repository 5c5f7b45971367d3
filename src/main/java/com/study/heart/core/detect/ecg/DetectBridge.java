/*
 * Contract for starting and stopping detection, reporting through a registered BridgeCallback used
 * as a raw type.
 */
package com.study.heart.core.detect.ecg;

public abstract interface DetectBridge
{
  public abstract void registerCallback(BridgeCallback callback);

  
  public abstract void startDetect();

  
  public abstract void stopDetect();
}

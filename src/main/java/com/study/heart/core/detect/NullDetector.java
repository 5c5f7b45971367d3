/*
 * Implements every Detector method as a no-op. DetectManager uses it for device type 0 so calls on
 * its delegate succeed without a device. setListener keeps no reference, so no data, errors or
 * results ever come back from it.
 */
package com.study.heart.core.detect;

import com.study.heart.manager.DeviceAppInstallListener;

import java.util.Date;

public class NullDetector implements Detector {
  @Override
  public void stopAtrialHistory() {

  }

  @Override
  public void setListener(DeviceDetectListener listener) {

  }

  @Override
  public void bindManager(DeviceAppInstallListener manager) {

  }

  @Override
  public void getAtrialHistoryData(Date start, Date end, AtrialHistoryCallback callback) {

  }

  @Override
  public void stopDetect(boolean isSignalError) {

  }

  @Override
  public void startWithMode(boolean fastMode, boolean cancel, TimeoutCallback callback) {

  }

  @Override
  public void startDetect() {

  }

  @Override
  public void stop() {

  }

  @Override
  public void release() {

  }

  @Override
  public void setAtrialProgressListener(AtrialProgressListener listener) {

  }
}

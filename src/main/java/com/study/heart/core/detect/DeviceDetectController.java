package com.study.heart.core.detect;

/**
 * OpenSdkDetector.getController returns the shared detector as this interface.
 */
public interface DeviceDetectController {

    void setListener(DeviceDetectListener listener);

    void startDetect();

    void stop();

    void stopDetect(boolean isForce);

    void release();

}

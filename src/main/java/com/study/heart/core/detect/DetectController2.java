package com.study.heart.core.detect;

/**
 * AtrialDetector3.getController returns the shared detector as this interface.
 */
public interface DetectController2 {

    void setListener(DetectListener2 listener);

    void startDetect();

    void stop();

    void stopDetect(boolean isForce);

    void release();

}

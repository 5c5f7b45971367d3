package com.study.heart.ui.callback;

/**
 * Asked by the error screen to reconnect the device or to measure again.
 */
public interface EcgDetectController {

    void reconnectDevice();

    void restartDetect();

}

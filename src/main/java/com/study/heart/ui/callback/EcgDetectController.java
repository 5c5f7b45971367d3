package com.study.heart.ui.callback;

/**
 * Notified when an Ecg detection starts and when it ends.
 */
public interface EcgDetectController {

    void onDetectEnd();

    void onDetectStart();

}

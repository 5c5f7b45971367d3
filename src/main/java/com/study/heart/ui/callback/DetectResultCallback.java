/*
 * Receives the outcome of an ECG detection: an error type or a result bean.
 */
package com.study.heart.ui.callback;

import com.study.heart.model.bean.db.EcgDetectResultBean;

public interface DetectResultCallback {

    void onDetectError(int errorType);

    void onDetectSuccess(EcgDetectResultBean result);
}

/*
 * Single-method callback that a caller implements to reload after a failure.
 */
package com.study.apnea.model.interfaces;

public interface OnRetryCallback {
    void onReload();
}

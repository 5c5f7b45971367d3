/*
 * Single-method callback that a caller implements to react when a popup is triggered.
 */
package com.study.apnea.model.interfaces;

public interface OnPopupCallback {
    void onPopup();
}

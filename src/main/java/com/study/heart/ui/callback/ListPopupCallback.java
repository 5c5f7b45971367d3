package com.study.heart.ui.callback;

/**
 * Reports the status picked in a popup, or that it closed.
 */
public interface ListPopupCallback {

    void onPopupDismiss();

    void onStatusSelected(int status);

}

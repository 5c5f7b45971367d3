package com.study.heart.ui.callback;

/**
 * Reports the item picked in a popup, or that it closed.
 */
public interface ListPopupCallback {

    void onDismiss();

    void onItemSelected(int pos);

}

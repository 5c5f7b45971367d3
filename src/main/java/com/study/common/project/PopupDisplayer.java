/*
 * Displays a supplied View as a popup.
 */
package com.study.common.project;

import android.view.View;

public interface PopupDisplayer {

    void displayPopup(View popup);

}

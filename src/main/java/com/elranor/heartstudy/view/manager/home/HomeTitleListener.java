/*
 * Callbacks raised by the home title; HomeTitleManager calls onModuleSelected and onAddClick.
 */
package com.elranor.heartstudy.view.manager.home;

import android.view.View;

public interface HomeTitleListener {
    void onModuleSelected(int moduleType);
    void onAddClick(View titleView);

    void onProjectJoined(int projectCode);
    void onStateReset();
}

package com.elranor.heartstudy.view.manager.home;

import android.view.View;

/**
 * Calls a screen forwards to the controller of its views: Bluetooth switched on or off, the
 * screen restored, and the root view to bind.
 */
public interface ViewActionListener {

    void onBluetoothToggle(boolean enabled);

    void onRestore();

    void bindViews(View view);
}

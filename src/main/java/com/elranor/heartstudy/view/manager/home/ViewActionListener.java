package com.elranor.heartstudy.view.manager.home;

import android.view.View;

/**
 * Callbacks a view forwards to its owner: a toggle, an action and raw clicks.
 */
public interface ViewActionListener {

    void onToggle(boolean is);

    void onAction();

    void onViewClick(View view);
}

/*
 * Application-wide lifecycle hooks: init with a Context, onClear taking an isSync flag, and
 * exitApp.
 */
package com.study.common.event;

import android.content.Context;

public interface AppLifecycle {

    void init(Context context);

    void onClear(boolean isSync);

    void exitApp();
}

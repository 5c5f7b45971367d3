package com.study.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated taps: each check answers true when the same view (or the same position or id)
 * was tapped less than MIN_INTERVAL ms before, and the caller then ignores the tap.
 */
public final class ClickFilter {

    private static final long MIN_INTERVAL = 500L;

    private static final ClickFilter INSTANCE = new ClickFilter();

    private int lastKey;

    private long lastTime;

    private ClickFilter() {
    }

    public static ClickFilter getInstance() {
        return INSTANCE;
    }

    public boolean isRepeatedClick(View view) {
        return isRepeated(view == null ? 0 : view.getId());
    }

    public boolean isFastClick(View view) {
        return isRepeatedClick(view);
    }

    public boolean isRepeatedClick(View view, int position) {
        return isRepeated(31 * (view == null ? 0 : view.getId()) + position);
    }

    public boolean isRepeatedId(int id) {
        return isRepeated(id);
    }

    private synchronized boolean isRepeated(int key) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = key == lastKey && now - lastTime < MIN_INTERVAL;
        lastKey = key;
        lastTime = now;
        return repeated;
    }
}

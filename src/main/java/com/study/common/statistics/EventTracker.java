/*
 * Process-wide entry point for analytics events: one sink is set through setSink, and track
 * forwards events with a non-empty id to it only when the sink reports itself enabled.
 */
package com.study.common.statistics;

import android.text.TextUtils;

/**
 * 事件追踪器
 */
public class EventTracker {

    private static class InstanceHolder {
        private static final EventTracker INSTANCE = new EventTracker();
    }

    public static EventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 事件记录器
     */
    private static EventSink sink;

    public static void setSink(EventSink sink) {
        // The first non-null sink stays; later calls are ignored, and passing null leaves the slot
        // open.
        if (EventTracker.sink == null) {
            EventTracker.sink = sink;
        }
    }

    /**
     * 构造器
     */
    private EventTracker() {
    }

    /**
     * 埋点记录事件
     * @param id 标签ID
     */
    public void track(String id, String title,String desc) {
        // An empty or null id is dropped before the sink is asked anything.
        if (TextUtils.isEmpty(id)) return;
        if (sink.isEnabled()) {
            sink.record(id, title,desc);
        }
    }
}

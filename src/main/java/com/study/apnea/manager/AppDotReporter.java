/*
 * Keeps one lazily created reporter that forwards app dot events to EventTracker. It also holds a
 * pending list of statistics points, which flush sends to PointReporter in one batch under a
 * shared lock. FlushHandler starts that flush when it receives message code 1.
 */
package com.study.apnea.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.study.apnea.rest.model.bean.AppDotInfo;
import com.study.common.log.Logger;
import com.study.common.statistics.EventTracker;
import com.study.common.statistics.PointReporter;
import com.study.common.statistics.StatisticsPoint;

import java.util.ArrayList;
import java.util.List;

public class AppDotReporter {
    private static final String TAG;
    private static volatile AppDotReporter instance;
    private static Object lock;
    private HandlerThread handlerThread;
    private FlushHandler handler;
    /**
     * Batch buffer with an initial capacity of 20; flush reads and clears it only while holding
     * lock.
     */
    private List<StatisticsPoint> pending;
    
    static {
        TAG = "k";
        AppDotReporter.lock = new Object();
    }
    
    private AppDotReporter() {
        this.handlerThread = null;
        this.handler = null;
        this.pending = new ArrayList<StatisticsPoint>(20);
    }
    
    /**
     * Double-checked locking on the volatile instance; the slow path locks on the class object,
     * not on lock.
     */
    public static AppDotReporter getInstance() {
        if (AppDotReporter.instance == null) {
            synchronized (AppDotReporter.class) {
                if (AppDotReporter.instance == null) {
                    AppDotReporter.instance = new AppDotReporter();
                }
            }
        }
        return AppDotReporter.instance;
    }
    
    /**
     * A null dot is ignored. The bi type is only logged; EventTracker receives the type, parameter
     * name and parameter value.
     */
    public void report(final AppDotInfo dot) {
        if (dot != null) {
            Logger.info(AppDotReporter.TAG, "add :" + dot.getBiType());
            EventTracker.getInstance().track(dot.getType(), dot.getParamName(), dot.getParamValue());
        }
    }
    
    /**
     * Copies and clears under the lock, so a point added after this runs waits for the next batch.
     * If reportPoints throws, the error is logged and the batch is dropped, since the points were
     * already cleared.
     */
    private void flush() {
        final List<StatisticsPoint> flush = new ArrayList<StatisticsPoint>();
        synchronized (AppDotReporter.lock) {
            for (final StatisticsPoint sp : this.pending) {
                flush.add(sp);
            }
            this.pending.clear();
            if (!flush.isEmpty()) {
                try {
                    PointReporter.getInstance().reportPoints(flush);
                }
                catch (Exception e) {
                    Logger.error(AppDotReporter.TAG, "send command :" + e.getMessage());
                }
            }
        }
    }
    
    private class FlushHandler extends Handler
    {
        AppDotReporter owner;
        
        @Override
        public void handleMessage(final Message msg) {
            Logger.info(AppDotReporter.TAG, "rec msg :" + msg.what);
            super.handleMessage(msg);
            // Only code 1 triggers a flush; any other code is just logged.
            if (msg.what == 1) {
                owner.flush();
            }
        }
    }
}

/*
 * Singleton recorder that turns each named statistics call into a numeric type code, a short
 * value, an optional activity name and an int remark, and hands that to PointReporter. The public
 * methods funnel through emitSimple, emitWithValue and emitWithLabel, each filling one default
 * (value 0, label null, remark 0) before emitFull makes the report. Several methods share a type
 * code and differ only in the value, so the pair of type and value is what tells them apart. flush
 * is forwarded straight to PointReporter.
 */
package com.elranor.heartstudy.model.statistics;

import com.study.common.statistics.PointReporter;

/**
 * 事件打点记录器
 */
public final class EventStatisticsRecorder extends BaseStatisticsRecorder {

    private EventStatisticsRecorder() {

    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile EventStatisticsRecorder instance;

    /**
     * DCL 创建其
     */
    public static BaseStatisticsRecorder getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (EventStatisticsRecorder.class) {
                if (instance == null) {
                    instance = new EventStatisticsRecorder();
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        PointReporter.getInstance().flush();
    }

    @Override
    public void emitTheme() {
        emitSimple(16842752);
    }

    @Override
    public void emitThemeValue() {
        emitWithValue(16842752, (short) 1);
    }

    @Override
    public void emitCodeA() {
        emitSimple(100794368);
    }

    @Override
    public void emitCodeB() {
        emitSimple(134283264);
    }

    @Override
    public void emitCodeBValue() {
        emitWithValue(134283264, (short) 1);
    }

    @Override
    public void emitCodeC() {
        emitSimple(285474816);
    }

    @Override
    public void emitCodeD() {
        emitSimple(302055424);
    }

    @Override
    public void emitCodeDValue() {
        emitWithValue(302055424, (short) 1);
    }

    @Override
    public void emitCode(int code) {
        emitSimple(code);
    }

    @Override
    public void recordEnter(String activityName, int remark) {
        // Shares its type code with recordEnterFinish (value 1) and recordEventStart (value 3);
        // value 0 marks the plain enter.
        emitFull(134348800, (short) 0, activityName, remark);
    }

    private void emitSimple(int type) {
        emitWithValue(type, (short) 0);
    }

    private void emitWithValue(int type, short value) {
        emitWithLabel(type, value, null);
    }

    private void emitWithLabel(int type, short value, String activityName) {
        emitFull(type, value, activityName, 0);
    }

    private void emitFull(int type, short value, String activityName, int remark) {
        PointReporter.getInstance().report(type, value, activityName, remark);
    }

    @Override
    public void recordLeave(String activityName, int remark) {
        // Same type code as recordLeaveFinish (value 1), recordEventTick (value 2) and
        // recordEventEnd (value 3); value 0 here.
        emitFull(134414336, (short) 0, activityName, remark);
    }

    @Override
    public void recordPageOpen(int remark) {
        // Shares its type code with recordAppLaunch, which reports value 1 with a null name and
        // remark 0.
        emitFull(134479872, (short) 0, null, remark);
    }

    @Override
    public void recordEnterFinish(String activityName, int remark) {
        emitFull(134348800, (short) 1, activityName, remark);
    }

    @Override
    public void recordPageClose(int remark) {
        emitFull(134807552, (short) 0, null, remark);
    }

    @Override
    public void recordLeaveFinish(String activityName, int remark) {
        emitFull(134414336, (short) 1, activityName, remark);
    }

    @Override
    public void activateSwitch(int type) {
        emitSwitch(true, type);
    }

    @Override
    public void deactivateSwitch(int type) {
        emitSwitch(false, type);
    }

    /**
     * 打点开关，未知的操作类型不打点
     */
    private void emitSwitch(boolean activate, int actionType) {
        // Zero means unmapped: only action types 1 to 4 get a code, so for example
        // activateSwitch(7) reports nothing.
        int code = 0;
        switch (actionType) {
            case 1:
                code = 134545408;
                break;
            case 2:
                code = 134610944;
                break;
            case 3:
                code = 134676480;
                break;
            case 4:
                code = 134742016;
                break;
        }
        if (code == 0) {
            return;
        }
        // Activation reports the code with value 0, deactivation the same code with value 1.
        if (activate) {
            emitSimple(code);
        } else {
            emitWithValue(code, (short) 1);
        }
    }

    @Override
    public void recordEventStart(String activityName, int biType) {
        emitFull(134348800, (short) 3, activityName, biType);
    }

    @Override
    public void recordEventEnd(String activityName, int biType) {
        emitFull(134414336, (short) 3, activityName, biType);
    }

    @Override
    public void recordEventTick(String activityName, int biType) {
        emitFull(134414336, (short) 2, activityName, biType);
    }

    @Override
    public void recordAppLaunch() {
        emitWithValue(134479872, (short) 1);
    }

    @Override
    public void recordAppPause() {
        emitSimple(268697600);
    }

    @Override
    public void recordAppStop() {
        emitWithValue(268697600, (short) 1);
    }

}

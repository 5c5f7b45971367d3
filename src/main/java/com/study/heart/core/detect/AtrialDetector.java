/*
 * Contract for a detector that callers drive by attaching listeners, starting in trend and/or draw
 * mode, and fetching or stopping a date-ranged history pull.
 */
package com.study.heart.core.detect;

import com.study.heart.manager.DeviceAppInstallListener;

import java.util.Date;

public interface AtrialDetector {

    void setAtrialProgressListener(AtrialProgressListener progressListener);

    void startWithMode(boolean startTrend, boolean startDraw, TimeoutCallback callback);

    void getAtrialHistoryData(Date startDate, Date endDate, AtrialHistoryCallback historyCallback);

    void bindManager(DeviceAppInstallListener deviceAppInstallListener);

    void stopAtrialHistory();
}

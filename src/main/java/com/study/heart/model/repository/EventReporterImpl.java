/*
 * Implements EventReporter as a lazily created singleton. Each report method sends a fixed integer
 * event code and a short flag to PointReporter, with flag 0 unless stated. Reservation start and
 * end share one code, as do sync and muted sync, and the questionnaire events share another; in
 * each group only the flag tells the events apart.
 */
package com.study.heart.model.repository;

import com.study.common.statistics.PointReporter;

public class EventReporterImpl implements EventReporter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile EventReporterImpl instance;

    private EventReporterImpl(){}

    public static EventReporter getInstance(){
        if(instance == null){
            synchronized (EventReporterImpl.class){
                if(instance == null){
                    instance = new EventReporterImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void reportMeasureStart() {
        logEvent(67174400);
    }

    private void logEvent(int eventCode) {
        logEventWithFlag(eventCode, (short) 0);
    }

    /**
     * The remaining report arguments are always null and 0 here; only the code and the flag vary.
     */
    private void logEventWithFlag(int eventCode, short flag) {
        PointReporter.getInstance().report(eventCode, flag, null, 0);
    }


    @Override
    public void reportMeasureResult() {
        logEventWithFlag(67239936, (short) 1);
    }

    @Override
    public void reportReservationStart() {
        logEvent(84082688);
    }

    @Override
    public void reportStatusD() {
        logEvent(268566528);
    }

    /**
     * Same code as reservation start; flag 1 marks the end.
     */
    @Override
    public void reportReservationEnd() {
        logEventWithFlag(84082688, (short) 1);
    }

    @Override
    public void reportShare() {
        logEvent(100728832);
    }

    @Override
    public void reportRriMeasure() {
        logEvent(67305472);
    }

    @Override
    public void reportStatusH() {
        logEvent(67371008);
    }

    @Override
    public void reportSyncEvent() {
        logEvent(135266304);
    }

    /**
     * Same code as reportSyncEvent; flag 1 marks the muted variant.
     */
    @Override
    public void reportMutedSyncEvent() {
        logEventWithFlag(135266304, (short) 1);
    }

    @Override
    public void reportQuestionnaireOpened() {
        // The questionnaire events share one code and differ only by flag 0 to 3, so these flag
        // values must stay distinct.
        logEventWithFlag(335609856, (short) 0);
    }

    @Override
    public void reportQuestionnaireSubmitted() {
        logEventWithFlag(335609856, (short) 1);
    }

    @Override
    public void reportQuestionnaireClosed() {
        logEventWithFlag(335609856, (short) 2);
    }

    @Override
    public void reportQuestionnaireCardClosed() {
        logEventWithFlag(335609856, (short) 3);
    }
}

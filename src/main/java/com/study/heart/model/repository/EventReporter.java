/*
 * Declares one no-argument method per event, each returning nothing, so callers get no feedback on
 * delivery. The interface imposes no call order.
 */
package com.study.heart.model.repository;

/**
 * 埋点上报：每个方法对应一个事件码
 */
public interface EventReporter {
    void reportMeasureStart();

    void reportMeasureResult();

    void reportReservationStart();

    void reportStatusD();

    void reportReservationEnd();

    void reportShare();

    void reportRriMeasure();

    void reportStatusH();

    void reportSyncEvent();

    void reportMutedSyncEvent();

    void reportQuestionnaireOpened();

    void reportQuestionnaireSubmitted();

    void reportQuestionnaireClosed();

    void reportQuestionnaireCardClosed();
}

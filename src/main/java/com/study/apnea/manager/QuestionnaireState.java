/*
 * Keeps one questionnaire and a ready flag in static fields shared across the process, accessed
 * through plain getters and setters without synchronization. The flag starts false and the
 * questionnaire starts null.
 */
package com.study.apnea.manager;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;

public class QuestionnaireState {

    private static boolean ready = false;
    private static QuestionnaireInfo questionnaire;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        QuestionnaireState.ready = ready;
    }

    public static QuestionnaireInfo getQuestionnaire() {
        return questionnaire;
    }

    public static void setQuestionnaire(QuestionnaireInfo questionnaire) {
        QuestionnaireState.questionnaire = questionnaire;
    }
}

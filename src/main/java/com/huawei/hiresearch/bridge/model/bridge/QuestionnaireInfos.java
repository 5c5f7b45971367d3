/*
 * Wraps a list of QuestionnaireInfo under JSON key "questionnaires".
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireInfos {
    @SerializedName("questionnaires")
    private List<QuestionnaireInfo> questionnaires;

    public QuestionnaireInfos() {
    }

    public QuestionnaireInfos(List<QuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    public List<QuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(List<QuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    /**
     * Creates the list on first add, so a no-arg instance returns null from getQuestionnaires
     * until then. The constructor and setter store the given list itself, so adding here also
     * changes the caller's list.
     */
    public void addQuestionnaireInfo(QuestionnaireInfo questionnaireInfo) {
        if (questionnaires == null) {
            questionnaires = new ArrayList<>();
        }
        questionnaires.add(questionnaireInfo);
    }
}

/*
 * Wraps a list of UnfilledQuestionnaireInfo under JSON key "questionnaires".
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UnfilledQuestionnaireInfos {

    @SerializedName("questionnaires")
    private List<UnfilledQuestionnaireInfo> questionnaires;

    public UnfilledQuestionnaireInfos() {
    }

    public UnfilledQuestionnaireInfos(List<UnfilledQuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    public List<UnfilledQuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(List<UnfilledQuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    /**
     * Creates the list on first add, so a no-arg instance returns null from getQuestionnaires
     * until something is added or set. A list given to the constructor or setter is kept by
     * reference and grows here.
     */
    public void addQuestionnaireInfo(UnfilledQuestionnaireInfo questionnaireInfo) {
        if (questionnaires == null) {
            questionnaires = new ArrayList<>();
        }
        questionnaires.add(questionnaireInfo);
    }

}

/*
 * Wraps one Questionnaire object under the field name questionnaireInfo; it is held by reference
 * and is null until set.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.questionnaire.Questionnaire;

public class QuestionnaireResp {
    private Questionnaire questionnaireInfo;

    public Questionnaire getQuestionnaireInfo() {
        return questionnaireInfo;
    }

    public void setQuestionnaireInfo(Questionnaire questionnaireInfo) {
        this.questionnaireInfo = questionnaireInfo;
    }
}

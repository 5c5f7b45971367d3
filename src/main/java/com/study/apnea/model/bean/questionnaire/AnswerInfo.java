package com.study.apnea.model.bean.questionnaire;

import java.util.List;

/**
 * The answer of one question: text content, or the choices made.
 */
public class AnswerInfo {

    private String content;
    private List<ChoiceInfo> choices;

    public String getContent() {
        return content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }
}

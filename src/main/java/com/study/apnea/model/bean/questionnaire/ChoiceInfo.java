package com.study.apnea.model.bean.questionnaire;

/**
 * One choice of an answer: its key and value.
 */
public class ChoiceInfo {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

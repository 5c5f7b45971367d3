package com.study.apnea.model.bean;

/**
 * A display rule of a questionnaire question: the label of the question it depends on and the answer value that shows it.
 */
public class RuleBean {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

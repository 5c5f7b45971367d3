/*
 * Holds free text, a list of choices, or both. Nothing here makes the two fields exclusive.
 */
package com.study.heart.model.bean.questionnaire;

import java.util.List;

/**
 * 问题的答案：文本/打分题为 content，选择/排序题为 choices
 */
public class AnswerInfo {
    private String content;
    private List<ChoiceInfo> choices;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made to it also change this answer.
     */
    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }
}

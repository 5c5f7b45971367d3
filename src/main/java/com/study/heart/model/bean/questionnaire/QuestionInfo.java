/*
 * Describes one question, with its type, text, choices, display rules, hint strings and two
 * integer settings, all read-only through getters. The answer state comes from the parent class,
 * along with the isAnswered, id, type and answer accessors that Questionnaire reads.
 */
package com.study.heart.model.bean.questionnaire;

import java.util.List;

/**
 * 问卷中的一个问题，答案保存在父类中
 */
public class QuestionInfo extends QuestionResult {
    private String type;
    private String content;
    private List<ChoiceInfo> choices;
    private List<QuestionRule> rules;
    private int minItems;
    private List<String> hints;
    private int top;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public List<QuestionRule> getRules() {
        return rules;
    }

    public int getMinItems() {
        return minItems;
    }

    public List<String> getHints() {
        return hints;
    }

    public int getTop() {
        return top;
    }
}

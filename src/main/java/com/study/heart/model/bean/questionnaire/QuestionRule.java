/*
 * Holds three strings behind getters only. Nothing in this class evaluates the rule or changes its
 * fields.
 */
package com.study.heart.model.bean.questionnaire;

/**
 * 问题的显示规则：依赖 questionId 问题的答案满足 type/value 时才显示
 */
public class QuestionRule {
    private String type;
    private String questionId;
    private String value;

    public String getType() {
        return type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getValue() {
        return value;
    }
}

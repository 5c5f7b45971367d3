/*
 * Mutable holder for one answer choice: a pair of strings that are only read and written through
 * their getters and setters.
 */
package com.study.heart.model.bean.questionnaire;

/**
 * 问题的一个选项：key 为显示文字，value 为选项标识
 */
public class ChoiceInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

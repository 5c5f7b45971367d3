/*
 * A label and value pair, read through getters only.
 */
package com.study.heart.helper;

/**
 * 问题规则中的选项值
 */
public class RuleBean {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}

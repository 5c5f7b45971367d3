/*
 * Holds one examination item as three plain strings: the item name, its abbreviation and its
 * value. The value stays text and is never parsed, so units or non-numeric readings pass through
 * unchanged. The empty constructor leaves all three null for filling through setters.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 描述 体检指标对象
 */
public class SubPhysicalExaminationIndex {
    /**
     * 检查项目
     */
    private String checkItem;

    /**
     * 英文缩写
     */
    private String abbreviation;

    /**
     * 缩写指标数值
     */
    private String value;

    public SubPhysicalExaminationIndex() {
    }

    /**
     * Stores the three strings as passed, with no trimming or null checks.
     */
    public SubPhysicalExaminationIndex(String checkItem, String abbreviation, String value) {
        this.checkItem = checkItem;
        this.abbreviation = abbreviation;
        this.value = value;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getValue() {
        return value;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null field prints as 'null' inside the
        // quotes.
        return "SubPhysicalExaminationIndex{"
            + "checkItem='"
            + checkItem
            + '\''
            + ", abbreviation='"
            + abbreviation
            + '\''
            + ", value='"
            + value
            + '\''
            + '}';
    }
}

/*
 * Holds one mapping entry for HiResearchMetadataTypeAdapter: a Java field name, the JSON key it is
 * written under, a numeric type code that decides how its value is written, and an optional
 * constant value. It has only plain getters and setters, with no validation.
 */
package com.huawei.hiresearch.common.serialize;

import java.util.ArrayList;
import java.util.List;

public class HiReseaerchMetadataSerializeField {
    private String fieldName;
    /**
     * Read by the adapter only when fieldType is 8. There it chooses between writing the field as
     * text, writing fieldValue, or writing JSON null.
     */
    private int subType;
    private String fieldValue;
    private String serializeFieldName;
    /**
     * The adapter reads this code as follows: 3, 5 and 4 read the field as long, double or
     * boolean, and 6 writes fieldValue instead of the field. 8 hands the choice to subType, and
     * any other code writes the field as text.
     */
    private int fieldType;
    private List<String> fieldStrTags = new ArrayList<>();
    private Object tag = null;

    public HiReseaerchMetadataSerializeField() {
    }

    public HiReseaerchMetadataSerializeField(String fieldName, String serializeFieldName, int fieldType) {
        // fieldValue stays null until setFieldValue is called, so a type-6 entry built here writes
        // JSON null.
        this(fieldName, serializeFieldName, fieldType, null);
    }

    private HiReseaerchMetadataSerializeField(String fieldName, String serializeFieldName, int fieldType, String fieldValue) {
        this.fieldName = fieldName;
        this.serializeFieldName = serializeFieldName;
        this.fieldValue = fieldValue;
        this.fieldType = fieldType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getSerializeFieldName() {
        return serializeFieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setSerializeFieldName(String serializeFieldName) {
        this.serializeFieldName = serializeFieldName;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public List<String> getFieldStrTags() {
        return fieldStrTags;
    }

    public Object getTag() {
        return tag;
    }

    public void setFieldStrTags(List<String> fieldStrTags) {
        this.fieldStrTags = fieldStrTags;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

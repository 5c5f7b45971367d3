/*
 * Mutable holder of three strings (key, value and label), each read and written through its own
 * getter and setter with no checks or defaults.
 */
package com.elranor.heartstudy.model.bean2;

public class TaggedValue {

    private String key;

    private String value;

    private String label;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

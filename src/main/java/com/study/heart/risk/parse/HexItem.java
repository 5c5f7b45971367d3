/*
 * Immutable holder set once by the constructor; length is kept but has no getter, so only tag and
 * value can be read back.
 */
package com.study.heart.risk.parse;

/**
 * TLV 数据中的一项：tag、数据字节长度和十六进制数据
 */
public class HexItem {
    private String tag;
    private int length;
    private String value;

    public HexItem(String tag, int length, String value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}

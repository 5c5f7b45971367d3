/*
 * Carries one value string, with a getter and no setter.
 */
package com.study.heart.core.detect;

/**
 * 手表经运动健康传来的文件的一段内容（十六进制文本）
 */
public class FileTransferInfo {
    private String value;

    public String getValue() {
        return value;
    }
}

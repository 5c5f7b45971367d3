/*
 * Pairs a data file path with its metadata string. The empty constructor leaves both null.
 */
package com.study.heart.model.bean.db;

/**
 * 测量失败时保存的数据文件及其元数据，等待上传
 */
public class ErrorMeasureFileBean {
    private String filePath;
    private String Metadata;

    public ErrorMeasureFileBean(String filePath, String Metadata) {
        this.filePath = filePath;
        this.Metadata = Metadata;
    }

    public ErrorMeasureFileBean() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMetadata() {
        return Metadata;
    }

    public void setMetadata(String Metadata) {
        this.Metadata = Metadata;
    }
}

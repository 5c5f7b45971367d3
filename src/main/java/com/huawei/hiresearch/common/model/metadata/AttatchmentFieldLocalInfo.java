package com.huawei.hiresearch.common.model.metadata;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件相关信息类，用于记录附件压缩包文件名、对应元数据表名及上传结果这三个信息之间的映射
 * <p>
 */
public class AttatchmentFieldLocalInfo {

    /**
     * 所属表字段名称
     */
    private String fieldName;

    /**
     * 所属元数据表名称
     */
    private String metadataName;

    /**
     * 表字段下压缩包文件路径数组
     */
    private List<LocalUploadFileMetadata> compressedFiles = new ArrayList<>();

    /**
     * AttatchmentFieldLocalInfo构造器
     */
    public AttatchmentFieldLocalInfo() {

    }

    /**
     * AttatchmentFieldLocalInfo构造器
     *
     * @param fieldName    所属表字段名称
     * @param metadataName 所属元数据表名称
     */
    public AttatchmentFieldLocalInfo(String fieldName, String metadataName) {
        // The compressed file list keeps its initial empty list here, so getCompressedFiles never
        // returns null after this constructor.
        this.fieldName = fieldName;
        this.metadataName = metadataName;
    }

    /**
     * AttatchmentFieldLocalInfo构造器
     *
     * @param fieldName        所属表字段名称
     * @param metadataName     所属元数据表名称
     * @param compressedFiles  表字段下压缩包文件路径数组
     */
    public AttatchmentFieldLocalInfo(String fieldName, String metadataName,
                                     List<LocalUploadFileMetadata> compressedFiles) {
        // Unlike the other constructors, this one can leave the list null if null is passed.
        this.fieldName = fieldName;
        this.metadataName = metadataName;
        // The list reference is stored as given. Later changes by the caller show up here, and the
        // reverse is also true.
        this.compressedFiles = compressedFiles;
    }

    /**
     * 返回字段名称
     *
     * @return 字段名称
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 返回元数据名称
     *
     * @return 元数据名称
     */
    public String getMetadataName() {
        return metadataName;
    }

    /**
     * 返回压缩包文件路径列表
     *
     * @return 压缩包文件路径列表
     */
    public List<LocalUploadFileMetadata> getCompressedFiles() {
        // Returns the stored list itself. Adding to it changes this object's file mapping.
        return compressedFiles;
    }

    /**
     * 设置字段名称
     *
     * @param fieldName 字段名称
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * 设置元数据名称
     *
     * @param metadataName 元数据名称
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * 设置压缩包文件路径列表
     *
     * @param compressedFiles 压缩包文件路径列表
     */
    public void setCompressedFiles(List<LocalUploadFileMetadata> compressedFiles) {
        // Replaces the whole list by reference. Passing null makes getCompressedFiles return null.
        this.compressedFiles = compressedFiles;
    }
}

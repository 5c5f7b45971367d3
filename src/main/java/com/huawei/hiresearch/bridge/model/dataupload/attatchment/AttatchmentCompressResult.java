/*
 * Binds one serialized metadata field to the files made by compressing its attachments and to the
 * encryption info of their package. Equality and hashing use only the field's serialized name, so
 * two results for the same name count as one item. AttatchmentCompressResults relies on this to
 * skip duplicates. The three-argument constructor always yields a non-null file list; the
 * no-argument constructor and setCompressedFiles do not.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件压缩结果（一个字段对应的附件结果）
 */
public class AttatchmentCompressResult {
    /**
     * 字段数据
     */
    private HiReseaerchMetadataSerializeField field;
    /**
     * 该上传中带压缩加密文件包的加密信息
     */
    private PackagingEncrypteInfo packagingEncrypteInfo;
    /**
     * 字段下的压缩完成的一个或多个文件
     */
    private List<LocalUploadFileMetadata> compressedFiles;

    /**
     * Leaves every field null, compressedFiles included, so the list must be set before anyone
     * iterates it.
     */
    public AttatchmentCompressResult() {
    }

    /**
     * 用来将原始字段数据跟附件压缩结果绑定,便于后续使用
     *
     * @param field                附件字段数据
     * @param packagingEncrypteInfo 本次压缩文件包的加密信息
     * @param compressedFiles      压缩完成的文件，为null时使用空列表
     */
    public AttatchmentCompressResult(HiReseaerchMetadataSerializeField field, PackagingEncrypteInfo packagingEncrypteInfo, List<LocalUploadFileMetadata> compressedFiles) {
        super();
        this.field = field;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        // A null list becomes an empty ArrayList so getCompressedFiles can be iterated without a
        // null check; a non-null list is kept as the caller's own reference.
        if (compressedFiles != null) {
            this.compressedFiles = compressedFiles;
        } else {
            this.compressedFiles = new ArrayList<>();
        }
    }

    /**
     * 等同于字段的hashcode
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // Only the serialized field name is hashed, matching equals; a missing field or a null or
        // empty name gives 0. Two results for field "ecg" with different files get the same hash.
        if (this.field != null && !Strings.isNullOrEmpty(this.field.getSerializeFieldName())) {
            return this.field.getSerializeFieldName().hashCode();
        } else {
            return 0;
        }
    }

    /**
     * 等同于字段相同
     *
     * @param obj 用于比较的对象
     * @return 双方字段名都存在且相同时为true
     */
    @Override
    public boolean equals(Object obj) {
        if (this.field == null || this.field.getSerializeFieldName() == null) {
            return false;
        }
        if (!(obj instanceof AttatchmentCompressResult)) {
            return false;
        }
        AttatchmentCompressResult target = (AttatchmentCompressResult) obj;
        if (target != null && target.getField() != null && target.getField().getSerializeFieldName() != null) {
            // Only names are compared; encryption info and file lists are ignored, so results for
            // "ecg" holding different files are equal.
            return this.field.getSerializeFieldName().equals(target.getField().getSerializeFieldName());
        } else {
            return false;
        }

    }

    public HiReseaerchMetadataSerializeField getField() {
        return field;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public List<LocalUploadFileMetadata> getCompressedFiles() {
        return compressedFiles;
    }

    public void setField(HiReseaerchMetadataSerializeField field) {
        this.field = field;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    /**
     * Stores the list as given, null included, with no empty-list substitution.
     */
    public void setCompressedFiles(List<LocalUploadFileMetadata> compressedFiles) {
        this.compressedFiles = compressedFiles;
    }
}

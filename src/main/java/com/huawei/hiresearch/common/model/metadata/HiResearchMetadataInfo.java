/*
 * Describes a custom metadata table by name, version and type, with a flag marking system
 * metadata. The constructors chain from fewer to more arguments, so a name-only instance gets
 * version "1" and a null type.
 */
package com.huawei.hiresearch.common.model.metadata;

/**
 * 自定义元数据信息类.
 * <p>
 */
public class HiResearchMetadataInfo {
    /**
     * 元数据的表名
     */
    private String name;

    /**
     * 元数据的表版本
     */
    private String version = "1";

    /**
     * 元数据类型
     */
    private String metaType = null;

    /**
     * 是否是系统元数据
     */
    private boolean isSystemMeta = false;

    /**
     * A no-argument instance has a null name, version "1", a null metaType and isSystemMeta false.
     */
    public HiResearchMetadataInfo() {

    }

    /**
     * isSystemMeta is not a constructor argument. It stays false unless setSystemMeta is called.
     */
    public HiResearchMetadataInfo(String name, String version, String metaType) {
        this.name = name;
        this.version = version;
        this.metaType = metaType;
    }

    public HiResearchMetadataInfo(String name) {
        // Delegates through the two-argument form, giving version "1" and a null metaType.
        this(name, "1");
    }

    public HiResearchMetadataInfo(String name, String version) {
        this(name, version, null);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No check is made here, so passing null replaces the default "1" with null.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getMetaType() {
        return metaType;
    }

    public void setMetaType(String metaType) {
        this.metaType = metaType;
    }

    public boolean isSystemMeta() {
        return isSystemMeta;
    }

    public void setSystemMeta(boolean systemMeta) {
        isSystemMeta = systemMeta;
    }
}

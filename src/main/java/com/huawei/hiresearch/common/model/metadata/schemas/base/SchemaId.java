/*
 * Immutable namespace-and-name pair that names a schema.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * Schema标识：命名空间和名称。
 */
public class SchemaId {
    private final String namespace;

    private final String name;

    public SchemaId(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return namespace + ":" + name;
    }
}

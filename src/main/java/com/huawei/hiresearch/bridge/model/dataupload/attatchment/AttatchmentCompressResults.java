/*
 * Collects the compressed attachment results of one packaging run, one per serialized field name,
 * plus one shared encryption info. That info is taken from the first added result that carries
 * one.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件统一压缩结果集
 */

public class AttatchmentCompressResults {
    /**
     * 本次压缩文件包公用加密信息
     */
    private PackagingEncrypteInfo packagingEncrypteInfo;
    /**
     * 本次压缩的所有附件数据项结果
     */
    private List<AttatchmentCompressResult> items = new ArrayList<>();

    /**
     * 添加一个附件压缩结果
     *
     * @param attatchmentCompressResult 附件压缩结果
     * @return 结果集
     */
    public AttatchmentCompressResults add(AttatchmentCompressResult attatchmentCompressResult) {
        // A null result is ignored and the same set is returned, so chained calls stay valid.
        if (attatchmentCompressResult == null) {
            return this;
        }
        // Filled only while still null; once set, later results never replace it.
        if (this.packagingEncrypteInfo == null) {
            this.packagingEncrypteInfo = attatchmentCompressResult.getPackagingEncrypteInfo();
        }
        // contains uses AttatchmentCompressResult.equals, so a second "ecg" result is dropped and
        // the first kept.
        if (!this.items.contains(attatchmentCompressResult)) {
            this.items.add(attatchmentCompressResult);
        }
        return this;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    public void setItems(List<AttatchmentCompressResult> items) {
        this.items = items;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public List<AttatchmentCompressResult> getItems() {
        return items;
    }
}

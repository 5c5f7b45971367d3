package com.huawei.hwopensdk.datatype;

/**
 * Sdk 弹框选项回调
 *
 */
public interface IOpenSDKDialogSelectCallback {
    /**
     * 回调用户的选项.
     *
     * @param isSelect 用户的选项
     */
    void onSelectResult(int isSelect);
}

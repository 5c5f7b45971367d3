/*
 * Caller hooks that UpdateProcessor forwards from each download event.
 */
package com.elranor.heartstudy.model.update;

/**
 * 更新结果回调层
 */
public interface UpdateCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String storeFile);

    void onFailure();
}

/*
 * Receives an upload result; OssUploader calls it on the main thread.
 */
package com.study.common.oss;

public interface UploadCallback {

    void onSuccess(String imgPath);

    void onFailure();

}

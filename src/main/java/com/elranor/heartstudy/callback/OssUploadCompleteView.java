/*
 * Adds an onComplete callback to the upload success and upload finished callbacks of
 * OssUploadView.
 */
package com.elranor.heartstudy.callback;

public interface OssUploadCompleteView extends OssUploadView {

    void onComplete();

}

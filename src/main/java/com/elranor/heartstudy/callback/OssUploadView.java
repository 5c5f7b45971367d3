/*
 * Upload callbacks: onUploadSuccess carries an OSSUploadSuccessBean, while onUploadFinished
 * carries nothing.
 */
package com.elranor.heartstudy.callback;

import com.study.common.oss.OSSUploadSuccessBean;

public interface OssUploadView extends BaseView {

    void onUploadSuccess(OSSUploadSuccessBean result);

    void onUploadFinished();

}

/*
 * Declares uploading records for a time range under an upload id, with or without a syncSingle
 * flag, and retrying an upload by folder id.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.HeartRateUploadView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class HeartRateUploadPresenter extends BasePresenter<HeartRateUploadView> {


    public abstract void uploadRecord(String beginTime, String endTime, String uploadId);

    public abstract void uploadRecordWithFlag(String beginTime, String endTime, String uploadId, boolean syncSingle);

    public abstract void retryUpload(String folderId, String beginTime, String endTime, boolean syncSingle);
}

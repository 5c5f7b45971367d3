/*
 * Uploads a batch of image files to OSS under "treat". Each file is first compressed into a
 * temporary file in the view's cache directory, and the original path is uploaded if that step
 * throws. Counters shared by every callback are checked against expectedCount. The view's onEmpty
 * fires on the first failure. The temporary files are deleted once successes plus failures account
 * for the whole batch, but only while a view is attached.
 */
package com.study.heart.presenter.impl;

import com.study.common.log.Logger;
import com.study.common.oss.OssUploader;
import com.study.common.oss.UploadCallback;
import com.study.heart.mvp.presenter.impl.StringListPresenter;
import com.study.heart.ecgresult.StringListView;
import com.study.heart.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses each image into a JPEG temp file and uploads it under "treat". The collected keys are
 * shown once the success count reaches the number of files uploaded.
 */
public class DiagnosisImageUploadPresenter extends StringListPresenter {


    /**
     * 保存上传成功的图片列表。
     */
    private final List<String> uploadedPaths;
    /**
     * 保存已经压缩的临时图片文件
     */
    private final List<File> tempFiles;

    /**
     * Successful upload callbacks so far in the current batch.
     */
    private int callbackCount = 0;

    /**
     * Failed upload callbacks so far in the current batch.
     */
    private int failedCount = 0;

    /**
     * Number of given paths that exist and are not directories; both completion checks compare
     * against it.
     */
    private int expectedCount = 0;

    public DiagnosisImageUploadPresenter() {
        uploadedPaths = new ArrayList<>(0);
        tempFiles = new ArrayList<>(0);
    }

    /**
     * All shared state is reset first, and expectedCount is counted in a separate pass so that
     * every callback created in the second loop captures the final total.
     */
    public void uploadImages(String userCode, String timestamp, List<String> uploadPaths) {
        uploadedPaths.clear();
        tempFiles.clear();
        callbackCount = 0;
        failedCount = 0;
        expectedCount = 0;
        for (String uploadPath : uploadPaths) {
            File pathFile = new File(uploadPath);
            if (pathFile.exists() && !pathFile.isDirectory()) {
                expectedCount++;
            }
        }
        int size = uploadPaths.size();
        for (int i = 0; i < size; i++) {
            String path = uploadPaths.get(i);
            File file = new File(path);
            // Uses the same filter as the counting pass, keeping the number of uploads equal to
            // expectedCount.
            if (!file.exists() || file.isDirectory()) {
                continue;
            }
            String filename = file.getName();
            Logger.debug(tag, "上传诊断图片到OSS，fileName:" + filename);
            final UploadCallback callback = createUploadCallback(expectedCount);
            OssUploader uploader = OssUploader.getInstance();
            try {
                // The index keeps names distinct within one batch, e.g. timestamp "t" and i = 2
                // give the prefix "t_2"; the suffix "jpg" is appended as given, with no dot.
                File tempFile = File.createTempFile(timestamp + "_" + i, "jpg", view.getViewContext().getCacheDir());
                // The file is recorded before compression so that deleteTempFiles removes it even
                // if compressing throws.
                tempFiles.add(tempFile);
                BitmapUtil.compressFileToJpeg(path, tempFile);
                uploader.uploadSingleFile("treat", tempFile.getCanonicalPath(), callback);
            }  catch (IOException e) {
                Logger.warn(tag, "上传诊断图片压缩文件失败，error:" + e.getMessage());
                // The fallback uploads the uncompressed original with the same callback, so this
                // file still counts toward expectedCount.
                uploader.uploadSingleFile("treat", path, callback);
            }
        }
    }

    /**
     * size is the batch's expectedCount at the time the callback was created.
     */
    private UploadCallback createUploadCallback(final int size) {
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onSuccess(String key) {
                uploadedPaths.add(key);
                onUploadSuccess(size, uploadedPaths);
            }

            @Override
            public void onFailure() {
                notifyUploadFailed();
            }
        };
        return callback;
    }

    /**
     * Synchronized together with onUploadSuccess so the shared counters change one callback at a
     * time.
     */
    private synchronized void notifyUploadFailed() {
        ++failedCount;
        if (view != null) {
            // The last callback to arrive clears the temporary files, e.g. with 3 expected, 2
            // successes and 1 failure.
            if (callbackCount + failedCount == expectedCount) {
                deleteTempFiles();
            }
            // Only the first failure notifies the view; with 3 failures onEmpty is called once.
            if (failedCount == 1) {
                view.onEmpty();
            }
        }
    }

    /**
     * The key list reaches the view only when every expected upload has succeeded; any failure
     * keeps callbackCount below size.
     */
    private synchronized void onUploadSuccess(int size, List<String> result) {
        ++callbackCount;
        if (callbackCount == size) {
            if (view != null) {
                deleteTempFiles();
                ((StringListView) view).showStringList(result);
            }
        } else {
            // Handles batches that had failures but whose last callback to arrive is a success.
            if (callbackCount + failedCount == size && view != null) {
                deleteTempFiles();
            }
            Logger.info(tag, "allCallBackSuccess number:" + callbackCount + ", size" + size);
        }
    }

    /**
     * Deletes every temporary file of the current batch that still exists as a regular file.
     */
    private void deleteTempFiles() {
        for (File file : tempFiles) {
            if (file != null && file.isFile()) {
                file.delete();
            }
        }
    }
}

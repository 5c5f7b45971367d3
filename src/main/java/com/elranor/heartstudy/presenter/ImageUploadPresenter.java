/*
 * Uploads a single head image, or a batch of feedback images, to object storage and reports the
 * resulting URLs to the attached view. In a batch, each readable image is compressed into a
 * temporary JPEG in the cache directory, or uploaded from its original path if that fails. Its
 * callback adds the URL to uploadedUrls. finishedCount counts successful uploads and skipped
 * paths, and when it equals the number of paths the temp files are deleted and the collected list
 * goes to the view. Any failed upload deletes the temp files and reports an empty list.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.StringListView;
import com.elranor.heartstudy.presenter.contract.CommitPresenter;
import com.study.common.log.Logger;
import com.study.common.oss.OssUploader;
import com.study.common.oss.UploadCallback;
import com.study.heart.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传一张图片和多张图片的 presenter
 */
public class ImageUploadPresenter extends CommitPresenter {

    private final List<String> uploadedUrls = new ArrayList<>(0);
    private final List<File> tempFiles = new ArrayList<>(0);
    /**
     * Counts the finished items of the current batch. It is guarded by the presenter's monitor
     * through the synchronized methods.
     */
    private int finishedCount;

    public ImageUploadPresenter() {
        super();
        finishedCount = 0;
    }

    // 上传一张头像到 oss
    public void uploadHeadImage(String userCode, String imageUrl) {
        Logger.debug("uploadHeadImageToOSS 上传头像到oss，imageUrl：" + imageUrl);
        File frontImageFile = new File(imageUrl);
        // Only an existing regular file is uploaded. Otherwise the attempt is logged and the view
        // gets no callback at all.
        if (frontImageFile.exists() && frontImageFile.isFile()) {
            OssUploader.getInstance().uploadSingleFile("head", imageUrl, new UploadCallback(){

                @Override
                public void onSuccess(String result) {
                    onHeadImageUploaded(result);
                }

                @Override
                public void onFailure() {
                    onUploadFailed();
                }
            });

        } else {
            Logger.warn(tag, "uploadHeadImageToOSS ::fail");
        }
    }

    private void onUploadFailed() {
        if (view != null) {
            deleteTempFiles();
            view.onListEmpty();
        }
    }

    private void deleteTempFiles() {
        for (File file : tempFiles) {
            if (file != null && file.isFile()) {
                file.delete();
            }
        }
    }

    private synchronized void onHeadImageUploaded(String result) {
        if (view != null) {
            view.onStringItem(result);
        }
    }

    /**
     * 上传多少张图片给后台使用
     * @param userCode userCode
     * @param timestamp names the compressed copies
     * @param picPaths 图片列表
     */
    @Override
    public void uploadFeedbackImages(String userCode, String timestamp, List<String> picPaths) {
        Logger.info(tag, "上传问题截图到OSS");
        // Per-batch state is reset before any upload starts, because callbacks from this batch
        // compare finishedCount with size.
        finishedCount = 0;
        uploadedUrls.clear();
        tempFiles.clear();
        // With an empty list the loop never runs and the view is never notified, because
        // completion is only checked for each item.
        final int size = picPaths.size();
        for (int i = 0; i < size; i++) {
            String path = picPaths.get(i);
            File file = new File(path);
            // Missing paths and directories are skipped and counted as finished without an upload.
            if (!file.exists() || file.isDirectory()) {
                Logger.warn(tag, "文件不存在或不是文件，" + file.getPath());
                onFeedbackImageUploaded(size, uploadedUrls);
                continue;
            }
            String name = file.getName();
            Logger.info(tag, "上传问题截图到OSS，fileName:" + name);
            OssUploader uploader = OssUploader.getInstance();
            UploadCallback callBack = createUploadCallback(size);
            try {
                // The compressed copy goes into the view's cache directory, named from timestamp
                // and the index. For example, timestamp "1700" and i=2 give the prefix "1700_2",
                // followed by random digits and then "jpg".
                File tempFile = File.createTempFile(timestamp + "_" + i, "jpg", view.getViewContext().getCacheDir());
                // Added as soon as it is created, so every created temp file is tracked for
                // deletion.
                tempFiles.add(tempFile);
                BitmapUtil.compressFileToJpeg(path, tempFile);
                uploader.uploadSingleFile("feedback", tempFile.getCanonicalPath(), callBack);
            } catch (IOException e) {
                Logger.warn(tag, "上传问题截图压缩文件失败，error:" + e.getMessage());
                // If creating or compressing the temp copy fails, the original file is uploaded
                // instead with the same callback.
                uploader.uploadSingleFile("feedback", path, callBack);
            }
        }
    }

    private UploadCallback createUploadCallback(final int size) {
        return new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                // The add locks the same monitor as the synchronized methods, so concurrent
                // successes cannot interleave their list updates.
                synchronized (ImageUploadPresenter.this) {
                    uploadedUrls.add(result);
                }
                onFeedbackImageUploaded(size, uploadedUrls);
            }

            @Override
            public void onFailure() {
                onUploadFailed();
            }
        };
    }

    private synchronized void onFeedbackImageUploaded(int size, List<String> result) {
        finishedCount++;
        // Example: for three paths with one missing, the skip adds one count and each successful
        // upload adds one more. The third count reaches size 3 and delivers the list of two URLs.
        if (finishedCount == size) {
            if (view != null) {
                deleteTempFiles();
                ((StringListView) view).onStringList(result);
            }
        } else {
            Logger.info(tag, "allCallBackSuccess number:" + finishedCount + ", size" + size);
        }
    }
}

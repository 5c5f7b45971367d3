/*
 * Bundles the app's log and crash files into one zip and uploads it to object storage, reporting
 * the outcome to the attached view. uploadLogs collects the files, names the archive after the
 * stored user code or a generated identifier plus the current time, and zips it into the app files
 * directory. The zip callback starts the upload. The upload callback deletes the zip whether or
 * not the upload succeeded, then notifies the view.
 */
package com.elranor.heartstudy.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elranor.heartstudy.callback.OssUploadCompleteView;
import com.elranor.heartstudy.presenter.contract.ExportPresenter;
import com.elranor.heartstudy.util.CrashHandler;
import com.elranor.heartstudy.util.FileUtils;
import com.elranor.heartstudy.util.ZipUtils;
import com.study.common.log.Logger;
import com.study.common.oss.OSSUploadSuccessBean;
import com.study.common.oss.OssUploader;
import com.study.common.oss.UploadCallback;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.UuidGenerator;

import java.io.File;

/**
 * 上传日志
 */
public class LogUploadPresenter extends ExportPresenter {

    private String logDir;
    private Handler mainHandler;

    public LogUploadPresenter(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        logDir = FileUtils.getAppFilesDir(context);
    }

    public void uploadLogs() {
        File[] files = collectLogFiles();
        // With nothing to upload, the view still gets onUploadSuccess, but with a null bean, so
        // the view must handle null.
        if (files == null || files.length == 0) {
            if (view != null) {
                view.onUploadSuccess(null);
            }
            return;
        }

        String userCode = PreferenceStore.getString("userCode", "");
        String time = "" + System.currentTimeMillis();
        // Example: user code "u7" and time 123 give "u7_123", so the archive path is
        // logDir/u7_123.zip. With no stored user code, a generated identifier takes the code's
        // place.
        String uploadName = (TextUtils.isEmpty(userCode) ? UuidGenerator.generate() : userCode) + "_" + time;
        String logZipName = logDir + File.separator + uploadName;
        String zipPath = logZipName + ".zip";

        ZipUtils.zip(files, logZipName, zipPath, createZipCallback(zipPath));
    }

    private ZipUtils.ZipCallback createZipCallback(final String zipPath) {
        return new ZipUtils.ZipCallback() {
            @Override
            public void onSuccess() {
                Logger.info(tag, "压缩日志成功");
                OssUploader.getInstance().uploadSingleFile("applog", zipPath, createOssCallback(zipPath));
            }

            @Override
            public void onFailure() {
                Logger.warn(tag, "压缩日志失败");
                if (view != null) {
                    // A zip failure is reported as onComplete, posted to the main thread. The
                    // upload callbacks below call the view directly without posting.
                    mainHandler.post(this::notifyFinished);
                }
            }

            private void notifyFinished() {
                if (view != null) {
                    ((OssUploadCompleteView) view).onComplete();
                }
            }
        };
    }

    private UploadCallback createOssCallback(final String path) {
        return new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info(tag, "上传日志到OSS成功");
                Logger.debug(tag, "onUploadFileSuccess path " + result);
                FileUtils.deleteFile(new File(path));
                if (view != null) {
                    // The bean carries an empty first field and the uploaded result as its second
                    // field.
                    OSSUploadSuccessBean bean = new OSSUploadSuccessBean("", result);
                    ((OssUploadCompleteView) view).onUploadSuccess(bean);
                }
            }

            @Override
            public void onFailure() {
                Logger.warn(tag, "上传日志到OSS失败");
                FileUtils.deleteFile(new File(path));
                if (view != null) {
                    ((OssUploadCompleteView) view).onUploadFinished();
                }
            }
        };
    }

    private File[] collectLogFiles() {
        File[] logFiles = Logger.getLogFiles();
        File[] crashFiles = CrashHandler.getInstance().getCrashLogFiles();
        // Log files come first, then crash files, each in the order its source returns them.
        File[] files = new File[logFiles.length + crashFiles.length];
        int index = 0;
        for (File f : logFiles) {
            files[index] = f;
            index++;
        }
        for (File f : crashFiles) {
            files[index] = f;
            index++;
        }
        return files;
    }
}

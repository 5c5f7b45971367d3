/*
 * Sends a prepared questionnaire upload through the bridge data provider and reports the outcome
 * to an optional questionnaire view. upload starts a resumable upload, logs its progress and
 * routes the returned result or error to a handler. On a successful result, a rejected result or
 * an error, the handler deletes the uploaded file and its matching JSON file before telling the
 * view. A null view only skips the notification.
 */
package com.study.apnea.questionnaire;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.study.apnea.R;
import com.study.apnea.iview.IApneaQuestionnaireView;
import com.study.apnea.model.bridge.HiresearchBridgeHolder;
import com.study.common.log.Logger;
import com.study.common.util.FileUtils;

import java.io.File;

public class QuestionnaireUploader {

    private static class InstanceHolder {
        private static final QuestionnaireUploader INSTANCE = new QuestionnaireUploader();
    }

    public synchronized static QuestionnaireUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 上传数据
     */
    public void upload(LocalUploadFileMetadata metadata,IApneaQuestionnaireView questionV) {
        BridgeDataProvider bridgeDataProvider = HiresearchBridgeHolder.getBridgeManager().getBridgeDataProvider();
        UploadProgressListener listener = new UploadProgressListener() {
            @Override
            public void onProgress(UploadProgressStatus status) {
                Logger.info("UpdateToHiQuesHelper", "上传进度：" + status.getCurrentValue() + "/" + status.getMaxValue());
            }
        };

        // The path is captured here because the handlers need it to delete the files once the
        // result arrives.
        String filePath = metadata.getFilePath();
        Logger.info("UpdateToHiQuesHelper", "数据 " + filePath);
        bridgeDataProvider.resumableUpload(metadata, listener)
                .subscribe(result -> handleUploadResult(filePath,questionV, result),
                        error -> handleUploadError(filePath,questionV,error));
    }

    private void handleUploadResult(String filePath,IApneaQuestionnaireView questionV, DataUploadResultResp result) throws Exception {
        // A response whose success flag is false is handled like an error, except that the
        // response itself is logged as JSON.
        if (result.getSuccess()) {
            Logger.info("UpdateToHiQuesHelper", "数据上传成功!");
            deleteUploadFiles(filePath);
            if (questionV!=null){
                String scales = questionV.getViewContext().getString(R.string.apnea_tv_questionnaire_commit_success);
                questionV.onUpdateSuccess(scales);
            }
        } else {
            Logger.error("UpdateToHiQuesHelper", "数据上传失败" + new Gson().toJson(result));
            deleteUploadFiles(filePath);
            if (questionV!=null){
                Logger.info("UpdateToHiQuesHelper", "数据上传失败");
                String faileState = questionV.getViewContext().getString(R.string.apnea_tv_questionnaire_commit_fail);
                questionV.onFail(faileState);
            }

        }
    }

    /**
     * Runs when the upload stream fails instead of returning a response; the view gets the same
     * failure message as a rejected result.
     */
    private void handleUploadError(String filePath,IApneaQuestionnaireView questionV,Throwable error) throws Exception {
        Logger.error("UpdateToHiQuesHelper", "数据上传错误" + Log.getStackTraceString(error));
        deleteUploadFiles(filePath);
        if (questionV!=null){
            Logger.info("UpdateToHiQuesHelper", "数据上传错误");
            String faileState = questionV.getViewContext().getString(R.string.apnea_tv_questionnaire_commit_fail);
            questionV.onFail(faileState);
        }

    }

    // 删除文件
    private void deleteUploadFiles(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The JSON companion is derived by replacing every ".zip" with ".json", so "q1.zip" maps
        // to "q1.json"; a path without ".zip" maps to itself and both File objects point at the
        // same file.
        String jsonFilePath = filePath.replace(".zip", ".json");
        Logger.info("UpdateToHiQuesHelper", "数据删除jsonFilePath:" + jsonFilePath);

        File jsonFile = new File(jsonFilePath);
        File zipFile = new File(filePath);
        FileUtils.deleteFile(jsonFile);
        FileUtils.deleteFile(zipFile);
    }
}

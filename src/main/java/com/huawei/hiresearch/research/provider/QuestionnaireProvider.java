/*
 * Lists questionnaires and uploads answer lists for one project. Listing calls forward straight to
 * BridgeService. An upload serializes the answers with QuestionResultListAdapter and wraps the
 * JSON as a single file in an Archive. BridgeDataProvider then zips that archive and, only if
 * zipping succeeds, starts a resumable upload. The two public upload methods differ only in the
 * metadata name stored with the file.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.adapter.QuestionResultListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 问卷Provider
 */
public class QuestionnaireProvider extends SignatureVerify {
    public static final String TAG = "QuestionnaireProvider";
    private final String projectCode;
    private final BridgeManager bridgeManager;
    private final BridgeService bridgeService;

    /**
     * 构造问卷Provider
     *
     * @param context context
     * @param projectCode projectCode
     */
    public QuestionnaireProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        bridgeManager = BridgeManagerRegistry.getInstance(projectCode);
        bridgeService = bridgeManager.getBridgeService();
    }

    /**
     * 获取问卷列表
     *
     * @return 问卷列表
     */
    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        return bridgeService.getQuestionnaires();
    }

    /**
     * 获取未填写问卷列表
     *
     * @return 未填写问卷列表
     */
    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        return bridgeService.getUnfilledQuestionnaires();
    }

    /**
     * 上传问卷答案
     *
     * @param questionResults questionResults
     * @return 处理结果
     */
    @Deprecated
    public Observable<DataUploadResultResp> putQuestionnaireResults(List<QuestionResult> questionResults) {
        // Uses the metadata name "questionnaire_answer". The standard variant below uses
        // "QuestionnaireAnswer".
        return putQuestionnaireResults("questionnaire_answer", questionResults);
    }

    /**
     * 上传问卷标准答案
     *
     * @param questionResults questionResults
     * @return 处理结果
     */
    public Observable<DataUploadResultResp> putQuestionnaireStandardResults(List<QuestionResult> questionResults) {
        return putQuestionnaireResults("QuestionnaireAnswer", questionResults);
    }

    @SignatureTrace
    private Observable<DataUploadResultResp> putQuestionnaireResults(String metadataName,
            List<QuestionResult> questionResults) {
        BridgeConfig bridgeConfig = bridgeManager.getBridgeConfig();
        // Serialization, and the timestamp below, run when this method is called, not when the
        // returned Observable is subscribed, so later changes to the list are not picked up.
        String jsonStr = GsonUtils.createGSON(ArrayList.class, new QuestionResultListAdapter()).toJson(questionResults);
        // The archive's project code comes from the manager's BridgeConfig, not from this class's
        // projectCode field.
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime currentDateTime = DateTime.now();
        archive.add(new JsonArchiveFile("questionResults.json", metadataName, "1",
            currentDateTime, jsonStr, "questionnaire"));

        BridgeDataProvider bridgeDataProvider = bridgeManager.getBridgeDataProvider();
        // A failed zip step does not raise an error. It emits one DataUploadResultResp built from
        // the zip response's status code, code and message, with false as the last argument. A
        // successful zip result's data goes on to resumableUpload.
        return bridgeDataProvider.compressionAnsewer2Zip(archive)
            .flatMap(zipResp -> {
                if (!zipResp.getSuccess()) {
                    Logger.d(TAG, "putQuestionnaireResults", zipResp.getMessage());
                    return Observable.just(new DataUploadResultResp(zipResp.getStatusCode(),
                        zipResp.getCode(), zipResp.getMessage(), false)).cache();
                }
                return bridgeDataProvider.resumableUpload(zipResp.getData(), null);
            }).compose(new DefaultTransformer<>());
    }
}

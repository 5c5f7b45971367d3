/*
 * Uploads the answers to an eight-question apnea questionnaire, together with a score, height and
 * weight, as a zipped JSON archive. submitAnswers logs the answers, fetches the providers, then
 * waits for a user session before building the archive. The archive holds one JSON file containing
 * a one-element list of ApneaQuesResultToHiresearchBean, keyed by the user token and stamped with
 * the current time. After compression succeeds, the zip metadata and the constructor-supplied view
 * go to the QuestionnaireUploader singleton. Session, compression and compression-error failures
 * are reported only through the inherited view.
 */
package com.study.apnea.presenter.data;

import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.apnea.R;
import com.study.apnea.iview.IApneaQuestionnaireView;
import com.study.apnea.manager.ApneaSessionManager;
import com.study.apnea.model.bean.ApneaQuesResultToHiresearchBean;
import com.study.apnea.model.bean.QuestionItemBean;
import com.study.apnea.model.bridge.HiresearchBridgeHolder;
import com.study.apnea.presenter2.ApneaQuestionnairePresenter;
import com.study.apnea.questionnaire.QuestionnaireUploader;
import com.study.apnea.utils.AppConfig;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.TimeUtils;
import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼吸暂停问卷答案上传的presenter
 */
public class QuestionnaireUploadPresenter extends ApneaQuestionnairePresenter {

    /**
     * The constructor stores its view here, not in the inherited view. Failure messages go through
     * view, which is set only by attachView, while the uploader receives uploadView.
     */
    private IApneaQuestionnaireView uploadView;
    private AuthenticationProvider authProvider;

    public QuestionnaireUploadPresenter(IApneaQuestionnaireView view) {
        this.uploadView = view;
    }

    /**
     * dataList must be non-null. The loop walks it from last to first with a 1-based index, so
     * eight items are logged as 8 down to 1.
     */
    public void submitAnswers(List<QuestionItemBean> dataList, int score, String height, String weight) {
        for (int i = dataList.size(); i > 0; i--) {
            QuestionItemBean questionItemBean = dataList.get(i - 1);
            Logger.info(tag, "要上传的问题和答案：" + i + questionItemBean.getTitle() + " " + questionItemBean.getSelect());
        }
        prepareUpload(dataList, score, height, weight);
    }

    private void prepareUpload(List<QuestionItemBean> dataList, int score, String height, String weight) {
        // The authentication provider is looked up by AppConfig.APP_NAME, while the data provider
        // passed on below comes from HiresearchBridgeHolder's bridge manager.
        authProvider = BridgeManagerRegistry.getInstance(AppConfig.APP_NAME).getAuthenticationProvider();
        fetchSessionAndUpload(dataList, HiresearchBridgeHolder.getBridgeManager().getBridgeDataProvider(), score, height, weight);
    }

    /**
     * A new Archive is built on every call, tagged with the project code from
     * HiresearchBridgeHolder's bridge config.
     */
    private void uploadAnswerArchive(List<QuestionItemBean> dataList, BridgeDataProvider provider, int score, String height, String weight) {
        Archive archive = new Archive(HiresearchBridgeHolder.getBridgeManager().getBridgeConfig().getProjectCode());
        Logger.info(tag, "ApenaHiResearchUtils.getBridgeManager().getBridgeConfig().getProjectCode():" + HiresearchBridgeHolder.getBridgeManager().getBridgeConfig().getProjectCode());
        //按指定的Bean进行上传
        ApneaQuesResultToHiresearchBean apneaQuesResultToHiresearchBean = new ApneaQuesResultToHiresearchBean();
        // The user token from UserInfoKeeper identifies whose answers these are.
        apneaQuesResultToHiresearchBean.setMafaId(UserInfoKeeper.getToken());
        // List positions map fixed to question fields 0 to 7, so dataList needs at least eight
        // items. With seven items, get(7) throws IndexOutOfBoundsException. Items past index 7 are
        // logged but not uploaded.
        apneaQuesResultToHiresearchBean.setQues1sgtz("" + dataList.get(0).getSelect());
        apneaQuesResultToHiresearchBean.setQues2yzdk("" + dataList.get(1).getSelect());
        apneaQuesResultToHiresearchBean.setQues3pfjx("" + dataList.get(2).getSelect());
        apneaQuesResultToHiresearchBean.setQues4btss("" + dataList.get(3).getSelect());
        apneaQuesResultToHiresearchBean.setQues5gxy("" + dataList.get(4).getSelect());
        apneaQuesResultToHiresearchBean.setQues6xmxt("" + dataList.get(5).getSelect());
        apneaQuesResultToHiresearchBean.setQues7xlhm("" + dataList.get(6).getSelect());
        apneaQuesResultToHiresearchBean.setQues8tmb("" + dataList.get(7).getSelect());
        // This timestamp and the file-name timestamp below are taken by separate calls, so they
        // can differ if a second passes between them.
        String apneaQuesResultToHiresearchBeanTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
        apneaQuesResultToHiresearchBean.setWriteQuesTime(apneaQuesResultToHiresearchBeanTime);//记录当前的时间字符串
        apneaQuesResultToHiresearchBean.setScore(score);
        apneaQuesResultToHiresearchBean.setHeight(height);
        apneaQuesResultToHiresearchBean.setWeight(weight);
        //对数据进行处理->转换为json数据
        List<ApneaQuesResultToHiresearchBean> mHistoryBeanList = new ArrayList<>(0);
        mHistoryBeanList.add(apneaQuesResultToHiresearchBean);
        // The JSON is an array holding a single object, not a bare object.
        String apneaQuesResultToHiresearchBeanJSON = GsonUtils.GSON.toJson(mHistoryBeanList);
        Logger.info(tag, "上传到Hiresearch的内容apneaQuesResultToHiresearchBean:" + apneaQuesResultToHiresearchBean.toString());
        DateTime createDateTime = DateTime.now();
        String fileName = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
        // The name combines a fixed prefix with the time, as in
        // apneaQuesResultToHiresearchBean_<yyyy-MM-dd_HH-mm-ss>.json. Two uploads within the same
        // second therefore produce the same file name.
        JsonArchiveFile jsonArchiveFile = new JsonArchiveFile("apneaQuesResultToHiresearchBean_" + fileName + ".json",
                "apneaQuesResultToHiresearchBean", "1", createDateTime, apneaQuesResultToHiresearchBeanJSON, null);
        archive.add(jsonArchiveFile);

        //开始压缩
        QuestionnaireUploadPresenter uploadPresenter = this;
        // Only compression happens here. The actual upload starts in onUploadResult once the zip
        // metadata is available.
        provider.compression2Zip(archive, false)
                .subscribe(uploadFileResp -> uploadPresenter.onUploadResult(uploadFileResp), throwable -> uploadPresenter.onUploadError(throwable));
    }

    private void onUploadResult(UploadFileResp uploadFileResp) throws Exception {
        // The success flag decides whether the zip is handed on. Its data supplies the file path
        // and the metadata given to the uploader.
        if (uploadFileResp.getSuccess()) {
            //开始上传
            LocalUploadFileMetadata metadata = uploadFileResp.getData();
            String filePath = metadata.getFilePath();
            Logger.info(tag, "数据压缩成功!" + filePath);
            // Once handed over, the upload outcome is reported to uploadView by the uploader, not by
            // this presenter.
            QuestionnaireUploader.getInstance().upload(metadata, uploadView);
        } else {
            // A failed compression is logged with its code and message. The user sees the generic
            // commit-failure string, which is fetched through the view's context.
            Logger.error(tag, "数据压缩失败 code:" + uploadFileResp.getCode() + "msg:" + uploadFileResp.getMessage());

            if (view != null) {
                Logger.info(tag, "数据压缩失败");
                view.onFail(view.getViewContext().getString(R.string.apnea_tv_questionnaire_commit_fail));//上传失败
            }
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        // The error message is logged before the view check, so it is recorded even when no view
        // is attached.
        Logger.error(tag, "数据压缩错误" + throwable.getMessage());
        if (view != null) {
            Logger.error(tag, "数据压缩错误");
            view.onFail(view.getViewContext().getString(R.string.apnea_tv_questionnaire_commit_fail));//上传失败
        }
    }

    /**
     * 获取用户会话后上传
     */
    private void fetchSessionAndUpload(List<QuestionItemBean> dataList, BridgeDataProvider bridgeDataProvider, int score, String height, String weight) {
        // The archive is built only after a session is obtained, so the user token and providers
        // are used within a live session.
        ApneaSessionManager.getInstance().getUserSession(new ApneaSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo info) {
                uploadAnswerArchive(dataList, bridgeDataProvider, score, height, weight);
            }

            @Override
            public void onFailure() {
                // Without a session nothing is compressed or uploaded, and only the inherited
                // view, if attached, hears of the failure.
                showCommitFailure();
            }
        });
    }

    private void showCommitFailure() {
        if (view != null) {
            view.onFail(view.getViewContext().getString(R.string.apnea_tv_questionnaire_commit_fail));//上传失败
        }
    }

}

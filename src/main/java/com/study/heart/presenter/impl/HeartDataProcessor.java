/*
 * Collects acceleration and PPG sample batches from the wearable, sends them in chunks of ten to
 * an algorithm runner for quality and measurement checks, and turns the final results into
 * heart-rate records that are stored locally and then uploaded. Acceleration batches feed the
 * quality path (runSqiOnBuffered) and PPG batches feed the measurement path (drawBeats), both
 * through the shared pendingDataList, while accDataList and ppgDataList keep everything collected.
 * A record is built either from an algorithm result object (buildHeartRate) or, after
 * updateRrHistory rebuilds the sample window around a device result, from draw data
 * (buildHeartRateFromDraw). startDrawing dumps the lists to files and resets buffers and flags,
 * and failed measurements are zipped and uploaded as error reports.
 */
package com.study.heart.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.core.convert.DataStatisticsHelper;
import com.study.heart.core.detect.AtrialDataInfo;
import com.study.heart.core.jni.AlgAsyncRunner;
import com.study.heart.helper.DataSynchronizationHelper;
import com.study.heart.helper.UploadDataHelper;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.DeviceRstUploadManager;
import com.study.heart.manager.ProposalManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.mvp.presenter.impl.EcgDrawPresenter;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.ArraySplitter;
import com.study.heart.util.BuildInfo;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.AppInfo;
import com.study.heart.util.StatusBarHelper;
import com.study.heart.model.bean.AlgRstBean;
import com.study.heart.model.bean.AllParamsBean;
import com.study.heart.model.bean.AtrialDataInfoClone;
import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.DrawRstBean;
import com.study.heart.model.bean.HeartRateAlgResultBean;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;
import com.study.heart.model.bean.PPGSamplePointClone;
import com.study.heart.model.bean.PPGTypeRstBean;
import com.study.heart.model.bean.RRHistoryBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.request.AtrialDataInfoCloneUpload;
import com.study.heart.model.bean.request.ErrorMeasureDataBean;
import com.study.heart.model.bean.request.HealthRequestBean;
import com.study.heart.model.bean.request.PPGBasicPointClone;
import com.study.heart.model.bean.response.HeartResponseBean;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Results reach the UI only through the inherited view field, and every callback checks it for
 * null, so results that arrive after the view is gone still update the lists but are not shown.
 */
public class HeartDataProcessor extends EcgDrawPresenter {
    /**
     * Measurement-phase samples: filled by the result callbacks, by data-error flushes and by
     * type-2 drawPeaks, serialized into each record's activeData, and rearranged by
     * buildHistoryInfo.
     */
    private List<AtrialDataInfoClone> ppgDataList = new ArrayList<>(0);
    /**
     * 20s加速度数据
     */
    private List<AtrialDataInfoClone> accDataList = new ArrayList<>(0);
    /**
     * Staging buffer shared by the quality path and the measurement path; it is sent and cleared
     * when it reaches ten entries (or on a type 1 or 2 drawBeats call), so leftovers from one
     * phase go into the next phase's first chunk unless startDrawing clears it first.
     */
    private List<AtrialDataInfoClone> pendingDataList = new ArrayList<>(0);
    /**
     * 测量 0:未返回值 1:已返回
     */
    private byte measureResultFlag = 0;
    /**
     * Key passed to every saveResultToSdFile call so that one session's files group together; set
     * by filterBeats and by acceleration drawPeaks but not cleared by startDrawing, so files
     * written during a reset use the previous value.
     */
    private long startTimestamp = 0;
    /**
     * 质量评估 0:未返回值 1:已返回
     */
    private int sqiResultFlag = 0;

    /**
     * Concatenates the PPG lists of all entries that hold exactly five values with at least one
     * non-zero value; e.g. [0,3,0,0,0] is added whole, while [0,0,0,0,0] and any four-value list
     * are skipped. The break stops a list from being added once per non-zero value.
     */
    @Override
    public List<Integer> extractPeakIndexes(List<AtrialDataInfo> callerData) {
        List<Integer> allPpgList = new ArrayList<>(0);
        for (AtrialDataInfo dataInfo : callerData) {
            List<Integer> ppgDataList = dataInfo.getPpgDataList();
            for (Integer ppgData : ppgDataList) {
                //集合大小为5且含有非0值时整体加入
                if (0 != ppgData && ppgDataList.size() == 5) {
                    allPpgList.addAll(ppgDataList);
                    break;
                }
            }
        }
        return allPpgList;
    }

    /**
     * Writes the collected acceleration and PPG lists to the log and, when non-empty, to files
     * named after the device. Nothing is cleared here, so calling it twice writes the same data
     * again.
     */
    @Override
    public void stopDrawing() {
        //采集的数据写入日志和文件
        Logger.info(tag, "acc->size::" + accDataList.size());
        Logger.debug(tag, "acc->data::" + GsonProvider.getGson().toJson(accDataList));
        Logger.info(tag, "ppg->size::" + ppgDataList.size());
        Logger.debug(tag, "ppg->data::" + GsonProvider.getGson().toJson(ppgDataList));
        if (accDataList.size() > 0) {
            FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(accDataList), getDeviceName() + "_mAtrialDataTwentySecondAccList");
        }
        if (ppgDataList.size() > 0) {
            FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(ppgDataList), getDeviceName() + "_mAtrialDataOneMinuteList");
        }
    }

    /**
     * The dump must come first because the clears below discard the lists it writes. Both result
     * flags go back to 0, so the next algorithm calls again report that no result has returned
     * yet; startTimestamp is kept.
     */
    @Override
    public void startDrawing() {
        stopDrawing();
        ppgDataList.clear();
        accDataList.clear();
        pendingDataList.clear();
        measureResultFlag = 0;
        sqiResultFlag = 0;
    }

    /**
     * With no device info the file names built from this start with the underscore suffix alone.
     */
    private String getDeviceName() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (null != deviceInfo) {
            return deviceInfo.getDeviceName();
        }
        return "";
    }

    /**
     * Turns an algorithm result object into a record. The heart-rate array is widened element by
     * element into doubles, the raw result is saved to file, and a result whose declared valid
     * length exceeds its array is rejected with a reset and null. A type 3 record is returned as
     * null, with no statistics, upload or flag update. Any other record has its statistics updated
     * asynchronously, is uploaded once they complete, and has its AF and premature flags stored.
     */
    @Override
    public HeartRateBean buildHeartRate(long startTime, HeartRateAlgResultBeanTest test) {
        double[] tempArr = new double[test.getArray_hr().length];
        for (int i = 0; i < test.getArray_hr().length; i++) {
            tempArr[i] = test.getArray_hr()[i];
        }
        Logger.debug(tag, "arrayDoubleArr:: " + Arrays.toString(tempArr));
        saveRstTest(test);
        Logger.info(tag, "enter saveData");
        HeartRateAlgResultBean mRstTest = new HeartRateAlgResultBean(tempArr,
                test.getArray_hr_idx(),
                test.getArray_type_idx(),
                test.getArray_hr_len(),
                test.getArray_inside_rr(),
                test.getArray_outside_rr(),
                test.getRriDataIdx(),
                test.getSqiDataIdx(),
                test.getAlgRstFlag(),
                test.getPoints());
        // Example: a valid length of 12 with a 10-element array would make the copies in
        // buildAlgHeartRate overrun, so it stops here.
        int mEffective = mRstTest.getArray_hr_len();
        if (mEffective > mRstTest.getArray_hr().length) {
            Logger.warn(tag, "有效数据长度过长::" + mEffective);
            startDrawing();
            return null;
        }
        AlgRstBean algRstBean = new AlgRstBean(test.getPredict_value(), test.getFeature(), test.getFeatureLen(), test.getAlgRstFlag(), test.getPredict_prob());
        // buildAlgHeartRate already resets the buffers through startDrawing, after it has
        // serialized ppgDataList into the record.
        HeartRateBean heartRateBean = buildAlgHeartRate(startTime, test, algRstBean, mRstTest, test.getArray_hr_data());
        if (heartRateBean.getType() == 3) {
            return null;
        }
        // uploadMeasure runs only from the statistics callback, so the record reaches storage
        // after its statistics are updated.
        DataStatisticsHelper.getInstance().updateSingleStatisticsAsync(heartRateBean, () -> uploadMeasure(heartRateBean));
        byte afFlag = test.getAfFlag();//主动测量 房颤标记
        byte prematureStatus = test.getPremFlag();//主动测量 早搏标记
        //主动测量 存入会话
        UserFlagManager.getInstance().updateFlags(afFlag, prematureStatus);
        return heartRateBean;
    }

    private void uploadMeasure(HeartRateBean heartRateBean) {
        uploadToServer(heartRateBean);//上传测量数据到服务器
    }

    /**
     * Copies the first valid-length entries of the heart-rate, index and type arrays. The caller
     * has checked that length only against the heart-rate array, so the index and type arrays must
     * be at least as long. mArrMaxMinMean must hold at least three values in the order max, min,
     * mean.
     */
    private HeartRateBean buildAlgHeartRate(long startTime, HeartRateAlgResultBeanTest test,
                                            AlgRstBean algRstBean, HeartRateAlgResultBean mRstTest, float[] mArrMaxMinMean) {
        int mEffective = mRstTest.getArray_hr_len();
        //有效数据数组
        double[] mArrHr = new double[mEffective];
        int[] mArrHrIde = new int[mEffective];
        byte[] mArrType = new byte[mEffective];
        System.arraycopy(mRstTest.getArray_hr(), 0, mArrHr, 0, mEffective);
        System.arraycopy(mRstTest.getArray_hr_idx(), 0, mArrHrIde, 0, mEffective);
        System.arraycopy(mRstTest.getArray_type_idx(), 0, mArrType, 0, mEffective);
        HeartRateBean heartRateBean = new HeartRateBean();
        heartRateBean.setTime(startTime);
        //最大值 最小值 平均值
        short averagehr = (short) mArrMaxMinMean[2];
        // Casting the float to short drops the fraction, e.g. a mean of 72.8 is stored as 72.
        short highesthr = (short) mArrMaxMinMean[0];
        short lowesthr = (short) mArrMaxMinMean[1];
        heartRateBean.setAveragehr(averagehr);
        heartRateBean.setHighesthr(highesthr);
        heartRateBean.setLowesthr(lowesthr);
        byte predict_value = algRstBean.getPredict_value();
        heartRateBean.setType(predict_value);
        // Every array field is stored as a JSON string. Heart rates and outside RR values are
        // rounded to four decimals first, while inside RR values pass through asDoubles unchanged.
        heartRateBean.setTypeArr(GsonProvider.getGson().toJson(mArrType));
        heartRateBean.setHeartRateArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(mArrHr)));
        heartRateBean.setHeartRateArrIdx(GsonProvider.getGson().toJson(mArrHrIde));
        heartRateBean.setInsideArr(GsonProvider.getGson().toJson(asDoubles(mRstTest.getArray_inside_rr())));
        heartRateBean.setOutsideArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(mRstTest.getArray_outside_rr())));
        // Serialized here, before the startDrawing call below clears the list.
        heartRateBean.setActiveData(GsonProvider.getGson().toJson(ppgDataList));
        heartRateBean.setRriDataArr(GsonProvider.getGson().toJson(mRstTest.getRriDataIdx()));
        heartRateBean.setSqiDataArr(GsonProvider.getGson().toJson(mRstTest.getSqiataIdx()));
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (null != deviceInfo) {
            heartRateBean.setProductType(deviceInfo.getRealProductType());
            heartRateBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
        }
        heartRateBean.setPoints(GsonProvider.getGson().toJson(mRstTest.getPoints()));
        heartRateBean.setPredictProb(algRstBean.getPredict_prob());
        // Uses the premature status stored from an earlier measurement, because this result's
        // flags are stored only after the record is returned.
        heartRateBean.setProposal(ProposalManager.pickProposalByFlags(
                predict_value,
                test.getIsPremBeat(),
                UserFlagManager.getInstance().getPrematureStatus(),
                test.getPremFlag()));
        heartRateBean.setAppVersion("V" + AppInfo.getVersionName(AppHolder.get()));
        heartRateBean.setSportStatus(test.getSportStatus());
        heartRateBean.setIsPremBeat(test.getIsPremBeat());//主动测量 早搏标记
        heartRateBean.setPremPredictProb(test.getPremPredictProb());//早搏预测概率
        heartRateBean.setIsInvokedRisk((byte) 1);
        // Resetting here means that a record later dropped by the type 3 check in buildHeartRate
        // still leaves the buffers cleared.
        startDrawing();
        return heartRateBean;
    }

    //保存算法结果
    private void saveRstTest(HeartRateAlgResultBeanTest test) {
        //算法返回的结果以json的格式保存到文件
        FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(test), getDeviceName() + "_rstTest");
    }

    /**
     * Stores the record in the local repository first. Only after a successful insert does it post
     * event 30004 with value 4 and start the cloud sync, and, when the risk prediction study flag
     * is 1 and the device connect state is 2, notify a device data sync. An insert failure is only
     * logged, and nothing is uploaded for that record.
     */
    private void uploadToServer(HeartRateBean heartRateBean) {
        Logger.info(tag, "uploadData" + System.currentTimeMillis());
        HeartRateRepository.getInstance().insertBean(heartRateBean, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                RxBus.getInstance().post(30004, 4);
                syncToCloud(heartRateBean);
                if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                    if (2 == AppStateManager.getDeviceConnectState()) {
                        //手环处于连接状态时，通知同步手环端的数据
                        EventCenter.notifyEvent("please_sync");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(tag, "主动测量保存数据库失败:" + Log.getStackTraceString(throwable));
            }
        });
    }

    /**
     * Returns early without a network, leaving the record only in local storage on this path.
     * Records carrying a device measurement result, which only buildHeartRateBean sets, are also
     * handed to DeviceRstUploadManager. The request is written to a file whose name has no device
     * prefix and is then uploaded; errors are ignored, and on success the record goes on to
     * UploadDataHelper as a single-item list.
     */
    private void syncToCloud(HeartRateBean heartRateBean) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        HealthRequestBean request = BeanConverter.getInstance().toHealthRequestBean(heartRateBean);
        if (!TextUtils.isEmpty(heartRateBean.getDeviceMeasureRst())) {
            List<HeartRateBean> mHeartBeans = new ArrayList<>(1);
            mHeartBeans.add(heartRateBean);
            DeviceRstUploadManager.getInstance().collectAndUpload(null, mHeartBeans);
        }
        List<HealthRequestBean> mBeans = new ArrayList<>(0);
        mBeans.add(request);
        String resJson = GsonProvider.getGson().toJson(request);
        FileUtils.saveResultToSdFile(startTimestamp, resJson, "HealthRequestBean");
        HeartClient.getInstance().uploadHealthResults(mBeans, new SimpleCallback<HeartResponseBean>() {
            @Override
            public void onError(ApiResponse error) {

            }

            @Override
            public void onSuccess(HeartResponseBean response) {
                List<HeartRateBean> mHeartBeans = new ArrayList<>(0);
                mHeartBeans.add(heartRateBean);
                UploadDataHelper.getInstance().upload(mHeartBeans, null);
            }
        });
    }

    /**
     * Starts the quality phase: sets the session timestamp and runs the samples through
     * runSqiOnBuffered with isNotify true, so each chunk joins accDataList only when its quality
     * result returns.
     */
    @Override
    public void filterBeats(List<AtrialDataInfo> callerData) {
        startTimestamp = System.currentTimeMillis();
        runSqiOnBuffered(callerData, true);
    }

    /**
     * 传Ppg数据 返回测量结果
     *
     * @param type       0 单次测量
     * @param callerData Ppg数据
     */
    @Override
    public void drawBeats(byte type, List<AtrialDataInfo> callerData) {
        // Type 1 ends collection: the pending entries, however few (even none), are sent as a
        // final chunk and join ppgDataList when the result returns. The chunk is copied first
        // because pendingDataList is cleared right after the call.
        if (type == 1) {
            Logger.info(tag, "type == DATA_CHECK_FINISH");
            List<AtrialDataInfoClone> list = new ArrayList<>(pendingDataList.size());
            list.addAll(pendingDataList);
            AlgAsyncRunner.getInstance().setSingleMeasureData(measureResultFlag, type, list, (byte) list.size(), (Object result) -> onPpgResult(list, type, result));
            pendingDataList.clear();
            return;
        }
        // Type 2 reports a data error: the pending chunk is sent without a callback and joins
        // ppgDataList at once, so no drawRange follows.
        if (type == 2) {
            Logger.warn(tag, "type == DATA_ERROR");
            List<AtrialDataInfoClone> list = new ArrayList<>(pendingDataList.size());
            list.addAll(pendingDataList);
            AlgAsyncRunner.getInstance().setSingleMeasureData(measureResultFlag, type, list, (byte) list.size(), null);
            ppgDataList.addAll(list);
            pendingDataList.clear();
            return;
        }
        // Any other type is buffered. Only type 0 sends chunks of ten, so entries of other types
        // wait for a later type 1 or 2 call.
        bufferDetectData(type, callerData);
    }

    /**
     * The result must be a boxed Byte for the cast and unboxing to work. The chunk joins
     * ppgDataList before the view is told the result.
     */
    private void onPpgResult(List<AtrialDataInfoClone> list, byte type, Object ret) {
        byte algSimpResultFlag = (byte) ret;
        ppgDataList.addAll(list);
        if (null != view) {
            view.drawRange(type, algSimpResultFlag);
        }
    }

    /**
     * Clones each sample and appends it. Every time a type 0 call brings the buffer to exactly ten
     * entries, the buffer is copied, sent and cleared; e.g. 25 type 0 entries added to an empty
     * buffer send two chunks and leave five pending.
     */
    private void bufferDetectData(byte type, List<AtrialDataInfo> callerData) {
        for (AtrialDataInfo dataInfo : callerData) {
            AtrialDataInfoClone dataInfoClone = new AtrialDataInfoClone(dataInfo.getSysTick(),
                    dataInfo.getAccDataList(), dataInfo.getPpgDataList());
            pendingDataList.add(dataInfoClone);
            if (type == 0) {
                if (pendingDataList.size() == 10) {
                    List<AtrialDataInfoClone> list = new ArrayList<>(pendingDataList.size());
                    list.addAll(pendingDataList);
                    AlgAsyncRunner.getInstance().setSingleMeasureData(measureResultFlag, type, list, (byte) list.size(), (Object result) -> onSingleMeasureResult(list, type, result));
                    pendingDataList.clear();
                }
            }
        }
    }

    /**
     * After the first result measureResultFlag stays 1, so later chunks tell the runner that a
     * result has already returned, until startDrawing sets it back to 0.
     */
    private void onSingleMeasureResult(List<AtrialDataInfoClone> list, byte type, Object ret) {
        byte algSimpResultFlag = (byte) ret;
        Logger.info(tag, "setSingleMeasureData->result::" + algSimpResultFlag);
        measureResultFlag = 1;
        ppgDataList.addAll(list);
        if (null != view) {
            view.drawRange(type, algSimpResultFlag);
        }
    }

    /**
     * Saves the history input to file and queries a full result with the currently stored AF and
     * premature flags; the result object goes only to the view's drawHeartRateResult.
     */
    @Override
    public void drawRrHistory(RRHistoryBean[] mHistory) {
        //算法需要的json参数保存到文件
        FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(mHistory), getDeviceName() + "_historyDatas");
        AlgAsyncRunner.getInstance().queryAlgRstTest(mHistory, mHistory.length, UserFlagManager.getInstance().getFlag(), UserFlagManager.getInstance().getPrematureStatus(), (Object result) -> notifyRstTest(result));//当前最新的房颤和早搏标记
        Logger.info(tag, "jni->getRstTest::end->" + System.currentTimeMillis());
    }

    private void notifyRstTest(Object result) {
        HeartRateAlgResultBeanTest test = (HeartRateAlgResultBeanTest) result;
        if (null != view) {
            view.drawHeartRateResult(test);
        }
    }

    /**
     * Builds an error report that holds both collected lists in upload form, the device and app
     * versions and the phone model. The startTimestamp parameter hides the field of the same name,
     * so the report carries the caller's times, not the session key.
     */
    @Override
    public void drawRange(long startTimestamp, long endTimestamp, int errorFlag) {
        ErrorMeasureDataBean errorMeasureDataBean = new ErrorMeasureDataBean();
        errorMeasureDataBean.setStartTimestamp(startTimestamp);
        errorMeasureDataBean.setEndTimestamp(endTimestamp);
        List<AtrialDataInfoCloneUpload> sqiList = BeanConverter.getInstance().toAtrialUploadList(accDataList);
        errorMeasureDataBean.setSqiActiveData(GsonProvider.getGson().toJson(sqiList));
        List<AtrialDataInfoCloneUpload> measureList = BeanConverter.getInstance().toAtrialUploadList(ppgDataList);
        errorMeasureDataBean.setMeasureActiveData(GsonProvider.getGson().toJson(measureList));
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (null != deviceInfo) {
            errorMeasureDataBean.setDeviceVersion(deviceInfo.getDeviceSoftVersion());
            errorMeasureDataBean.setProductType(deviceInfo.getRealProductType());
        }
        errorMeasureDataBean.setAppVersion("V" + AppInfo.getVersionName(AppHolder.get()));
        errorMeasureDataBean.setErrorFlag(errorFlag);
        errorMeasureDataBean.setSystemModel(BuildInfo.getModel());
        errorMeasureDataBean.setSystemVersion(BuildInfo.getVersionRelease());
        sendErrorMeasure(errorMeasureDataBean);
    }

    /**
     * The data provider is fetched now and used once a user session is available; if no session is
     * obtained, the report is dropped without logging.
     */
    private void sendErrorMeasure(ErrorMeasureDataBean bean) {
        BridgeDataProvider dataProvider = AppContext.getBridgeManager().getBridgeDataProvider();
        UserSessionManager.getInstance().getUserSession(new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo sessionInfo) {
                compressAndUpload(bean, dataProvider);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Stops unless the user has consented to the study project. Otherwise the report goes into an
     * archive file named errorMeasureDataBean_ plus its start time in yyyy-MM-dd_HH-mm-ss form,
     * and the archive is compressed to a zip whose outcome goes to onZipSuccess or onZipError.
     */
    private void compressAndUpload(ErrorMeasureDataBean bean, BridgeDataProvider dataProvider) {
        if (!AppContext.getBridgeManager().getStudyProjectProvider().isConsented()) {
            Logger.warn(tag, "未加入研究项目");
            return;
        }
        Archive archive = new Archive(AppContext.getBridgeManager().getBridgeConfig().getProjectCode());
        DateTime dateTime = DateTime.now();
        List<ErrorMeasureDataBean> list = new ArrayList<>(0);
        list.add(bean);
        // The bean is wrapped in a list, so the archived JSON is an array holding one object.
        String content = GsonUtils.GSON.toJson(list);
        Logger.debug(tag, "contentType:" + content);
        String time = TimeUtils.formatTime(bean.getStartTimestamp(), "yyyy-MM-dd_HH-mm-ss");
        String filename = "errorMeasureDataBean_" + time + ".json";
        JsonArchiveFile file = new JsonArchiveFile(filename, "errorMeasureDataBean",
                "4", dateTime, content, null);
        archive.add(file);
        dataProvider.compression2Zip(archive, false).subscribe(
                resp -> onZipSuccess(resp),
                err -> onZipError(err));
    }

    /**
     * A reply can arrive with success false; then only its code and message are logged and no file
     * is uploaded. On success the zip's metadata goes to DataSynchronizationHelper for the upload.
     */
    private void onZipSuccess(UploadFileResp resp) throws Exception {
        if (resp.getSuccess()) {
            LocalUploadFileMetadata metadata = resp.getData();
            String filePath = metadata.getFilePath();
            Logger.info(tag, "数据压缩成功!" + filePath);
            DataSynchronizationHelper.getInstance().uploadFile(metadata);
        } else {
            Logger.warn(tag, "数据压缩失败 code:" + resp.getCode() + "msg:" + resp.getMessage());
        }
    }

    /**
     * Compression errors are only logged, and nothing here retries the report.
     */
    private void onZipError(Throwable throwable) throws Exception {
        Logger.warn(tag, "数据压缩错误" + throwable.getMessage());
    }

    /**
     * Type 1 carries acceleration: it restarts the session timestamp, adds the samples to
     * accDataList at once, and runs the quality check with isNotify false so the result callback
     * does not add them a second time. Type 2 PPG samples are only stored, and clones of any other
     * type are discarded.
     */
    @Override
    public void drawPeaks(List<AtrialDataInfo> callerData, int type) {
        List<AtrialDataInfoClone> dataInfoCloneList = new ArrayList<>(0);
        for (AtrialDataInfo dataInfo : callerData) {
            dataInfoCloneList.add(new AtrialDataInfoClone(
                    dataInfo.getSysTick(),
                    dataInfo.getAccDataList(),
                    dataInfo.getPpgDataList()));
        }
        if (type == 1) {//加速度
            startTimestamp = System.currentTimeMillis();
            accDataList.addAll(dataInfoCloneList);
            runSqiOnBuffered(callerData, false);
        } else if (type == 2) {//ppg
            ppgDataList.addAll(dataInfoCloneList);
        }
    }

    /**
     * Uses the same ten-entry chunking as bufferDetectData but for the quality query, passing
     * sqiResultFlag to show whether a quality result has returned before. It fills
     * pendingDataList, the buffer the measurement path also uses.
     */
    private void runSqiOnBuffered(List<AtrialDataInfo> callerData, boolean isNotify) {
        for (AtrialDataInfo dataInfo : callerData) {
            AtrialDataInfoClone dataInfoClone = new AtrialDataInfoClone(dataInfo.getSysTick(),
                    dataInfo.getAccDataList(), dataInfo.getPpgDataList());
            pendingDataList.add(dataInfoClone);
            if (pendingDataList.size() == 10) {
                List<AtrialDataInfoClone> list = new ArrayList<>(pendingDataList.size());
                list.addAll(pendingDataList);
                AlgAsyncRunner.getInstance().querySqiResult(list, (byte) list.size(), sqiResultFlag, (Object result) -> onSqiResult(isNotify, list, result));
                pendingDataList.clear();
            }
        }
    }

    /**
     * Marks that a quality result has returned, adds the chunk to accDataList only on the
     * filterBeats path, and passes the byte result to drawProgress.
     */
    private void onSqiResult(boolean isNotify, List<AtrialDataInfoClone> list, Object ret) {
        byte algSimpResultFlag = (byte) ret;
        sqiResultFlag = 1;
        Logger.info(tag, "getSqiResult->result::" + GsonProvider.getGson().toJson(algSimpResultFlag));
        if (isNotify) {
            accDataList.addAll(list);
        }
        if (null != view) {
            view.drawProgress(algSimpResultFlag);
        }
    }

    /**
     * Rebuilds the sample window the device result refers to. rriArray needs at least five values:
     * the fifth-last is the number of PPG points to pad before the start, and the last four form a
     * start tick in 16-bit parts. With a non-zero tick the window is moved to start before that
     * tick and the two field lists are split again at the new start; with a zero tick the PPG data
     * is topped up to 480 entries from the end of the acceleration data.
     */
    private AtrialHistoryInfoClone buildHistoryInfo(long timestamp, List<AtrialDataInfoClone> callerAcc, List<AtrialDataInfoClone> callerPpg, DeviceMeasureRstBean deviceMeasureRstBean) {
        int[] rriArray = deviceMeasureRstBean.getRriArray();
        int lastPpgHandle = rriArray[rriArray.length - 5];
        //由数组最后4个值按每段16位拼出开始时刻
        long startSystick = 0;
        // Example: last four values 0, 0, 1, 2 give ((0*65536+0)*65536+1)*65536+2 = 65538; a part
        // outside 0..65535 would spill into the neighbouring part.
        startSystick = rriArray[rriArray.length - 4];
        startSystick *= 65536;
        startSystick += rriArray[rriArray.length - 3];
        startSystick *= 65536;
        startSystick += rriArray[rriArray.length - 2];
        startSystick *= 65536;
        startSystick += rriArray[rriArray.length - 1];
        Logger.info(tag, "startSystick111:" + startSystick);
        int complementPpgSize = lastPpgHandle;//需要补位的ppg点的个数
        Logger.info(tag, "需要补位的ppg个数:" + complementPpgSize);
        //补位后的
        List<AtrialDataInfoClone> dataInfoList = new ArrayList<>(0);
        // With a non-zero tick all data is kept, acceleration first, so the search below can move
        // the start back into acceleration entries.
        if (startSystick != 0) {
            dataInfoList.addAll(callerAcc);//SQI
            dataInfoList.addAll(callerPpg);//ACTIVE
        } else {
            // Example: 400 PPG and 200 acceleration entries give subList(120, 200), the last 80
            // acceleration entries, for 480 in total. With 480 or more PPG entries, or fewer than
            // 480 entries altogether, nothing is borrowed.
            if (callerPpg.size() < 480 &&
                    callerPpg.size() + callerAcc.size() >= 480) {
                List<AtrialDataInfoClone> mAccInfoList = callerAcc.subList(
                        callerAcc.size() - 480 + callerPpg.size(), callerAcc.size());
                dataInfoList.addAll(mAccInfoList);
                accDataList.removeAll(mAccInfoList);
            }
            // From updateRrHistory callerPpg is ppgDataList itself, so it must be copied into
            // dataInfoList before the clear below.
            dataInfoList.addAll(callerPpg);
            ppgDataList.clear();
            ppgDataList.addAll(dataInfoList);
        }
        AtrialHistoryInfoClone atrialHistoryInfo = new AtrialHistoryInfoClone();
        atrialHistoryInfo.setRriList(null);
        //存储PPGBasicPointClone
        List<PPGBasicPointClone> ppgBasicPointList = new ArrayList<>(0);
        Logger.info(tag, "" + dataInfoList.size());
        // Entries whose PPG values are all zero are logged and left out, so ppgBasicPointList can
        // be shorter than dataInfoList and the two lists' indexes can differ.
        for (int i = 0; i < dataInfoList.size(); i++) {
            AtrialDataInfoClone dataInfoClone = dataInfoList.get(i);
            List<Integer> data_list = dataInfoClone.getPpg_data_list();
            //ppg集合中除了0，没有其他值
            boolean notInPpg = true;
            for (int ppgData : data_list) {
                if (ppgData != 0) {
                    PPGBasicPointClone ppgBasicPoint = new PPGBasicPointClone();
                    ppgBasicPoint.setSysTick(dataInfoClone.getSys_tick());
                    ppgBasicPoint.setDataArray(data_list);
                    ppgBasicPointList.add(ppgBasicPoint);//PPGBasicPointClone
                    notInPpg = false;
                    break;
                }
            }
            if (notInPpg) {
                Logger.info(tag, "position:" + i + "data:" + GsonProvider.getGson().toJson(data_list));
            }
        }
        List<PPGBasicPointClone> combineData = new ArrayList<>(ppgBasicPointList.size());
        // Example: 23 points to pad gives 23/5 = 4 entries; a match at index 30 keeps entries from
        // 26 on, while a match before index 4 or no match at all keeps the whole list.
        if (startSystick != 0) {
            for (int x = 0; x < ppgBasicPointList.size(); x++) {
                PPGBasicPointClone ppgBasicPointClone = ppgBasicPointList.get(x);
                if (ppgBasicPointClone.getSysTick() == startSystick) {
                    int i = complementPpgSize / 5;
                    if (x >= i) {
                        combineData.addAll(ppgBasicPointList.subList(x - i, ppgBasicPointList.size()));
                    } else {
                        combineData.addAll(ppgBasicPointList.subList(0, ppgBasicPointList.size()));
                    }
                    break;
                }
            }
            if (combineData.size() == 0) {
                combineData.addAll(ppgBasicPointList);
            }
            // combineData is empty when no entry had a non-zero PPG value, and get(0) here or in
            // the log below then throws IndexOutOfBoundsException.
            long startSystick1 = combineData.get(0).getSysTick();//补位后的开始时刻
            //找到补位后的开始时刻在dataInfoList的位置
            for (int x = 0; x < dataInfoList.size(); x++) {
                if (dataInfoList.get(x).getSys_tick() == startSystick1) {//补位后的开始时刻 找到dataInfoList相同的位置
                    // Entries before the new start become the quality data and the rest become the
                    // measurement data. dataInfoList is a separate copy, so clearing the fields
                    // first loses no entries; if the tick is not found, both fields stay as they
                    // were.
                    ppgDataList.clear();
                    ppgDataList.addAll(dataInfoList.subList(x, dataInfoList.size()));//ACTIVE
                    accDataList.clear();
                    accDataList.addAll(dataInfoList.subList(0, x));//SQI
                    break;
                }
            }
        } else {
            combineData.addAll(ppgBasicPointList);
        }
        Logger.info(tag, "startSystick222:" + combineData.get(0).getSysTick());
        PPGSamplePointClone ppgSamplePointClone = new PPGSamplePointClone();
        Logger.info(tag, "" + combineData.size());
        // The whole window becomes one sample point, so the list has one element and
        // updateRrHistory's ppgLen is 1.
        ppgSamplePointClone.setTimeStamp(timestamp);
        ppgSamplePointClone.setDataArray(combineData);
        List<PPGSamplePointClone> ppgSamplePointCloneList = new ArrayList<>(0);
        ppgSamplePointCloneList.add(ppgSamplePointClone);
        atrialHistoryInfo.setPpgList(ppgSamplePointCloneList);
        return atrialHistoryInfo;
    }

    /**
     * Returns the same array object, not a copy.
     */
    public double[] asDoubles(double[] tempArr) {
        return tempArr;
    }

    /**
     * Runs buildHistoryInfo first, which may reorder accDataList and ppgDataList, then packs the
     * window, the stored flags, the history and the single device result into one parameter object
     * with a null RRI list of length 0. The object is saved and sent as JSON; the JSON answer is
     * saved, parsed into a DrawRstBean and passed to the view's drawResult.
     */
    @Override
    public void updateRrHistory(DeviceMeasureRstBean deviceMeasureRstBean, RRHistoryBean[] arrHistoryBeans) {
        AtrialHistoryInfoClone atrialHistoryInfo = buildHistoryInfo(deviceMeasureRstBean.getTimestamp(),
                accDataList, ppgDataList, deviceMeasureRstBean);
        AllParamsBean allParamsBean = new AllParamsBean();
        allParamsBean.setPPGSamplePointCloneList(atrialHistoryInfo.getPpgList());
        allParamsBean.setAfFlag(UserFlagManager.getInstance().getFlag());//手环 房颤标记
        allParamsBean.setPremFlag(UserFlagManager.getInstance().getPrematureStatus());//手环 早搏标记
        allParamsBean.setHistoryLen(arrHistoryBeans.length);
        allParamsBean.setRRHistoryBeans(arrHistoryBeans);
        // A one-item list, so rstLen below is 1.
        List<DeviceMeasureRstBean> tmpList = new ArrayList<>(1);
        tmpList.add(deviceMeasureRstBean);
        allParamsBean.setDeviceMeasureRstBeanList(tmpList);
        allParamsBean.setRRISamplePointCloneList(null);
        allParamsBean.setRriLen(0);
        allParamsBean.setPpgLen(atrialHistoryInfo.getPpgList().size());
        allParamsBean.setRstLen(tmpList.size());
        FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(allParamsBean), getDeviceName() + "_params_data");
        AlgAsyncRunner.getInstance().queryDrawData(GsonProvider.getGson().toJson(allParamsBean), new AlgAsyncRunner.JniCallback() {
            @Override
            public void onJNICallback(Object result) {
                FileUtils.saveResultToSdFile(startTimestamp, (String) result, getDeviceName() + "_draw_data");
                DrawRstBean bean = GsonProvider.getGson().fromJson((String) result, DrawRstBean.class);
                if (null != view) {
                    view.drawResult(bean);
                }
            }
        });
    }

    /**
     * Uses only the first PPG type result. With no type results it returns null without resetting
     * the buffers, while the length check and the normal path both call startDrawing. The record
     * is built before the reset because it serializes ppgDataList. A type 3 record is dropped;
     * otherwise statistics and then the upload run as in buildHeartRate, and the type result's AF
     * and premature flags are stored.
     */
    @Override
    public HeartRateBean buildHeartRateFromDraw(DeviceMeasureRstBean deviceMeasureRstBean, DrawRstBean drawRstBean) {
        saveMeasureRst(deviceMeasureRstBean, drawRstBean);
        List<PPGTypeRstBean> ppgTypeRstBeanList = drawRstBean.getPPGTypeRstBeanList();
        if (null == ppgTypeRstBeanList || ppgTypeRstBeanList.size() == 0) {
            return null;
        }
        PPGTypeRstBean ppgTypeRstBean = ppgTypeRstBeanList.get(0);
        int effectiveLen = ppgTypeRstBean.getArrayHrLen();
        if (effectiveLen > ppgTypeRstBean.getArrayHr().length) {
            Logger.warn(tag, "有效数据长度过长::" + effectiveLen);
            startDrawing();
            return null;
        }
        HeartRateBean heartRateBean = buildHeartRateBean(deviceMeasureRstBean, ppgTypeRstBean, effectiveLen);
        startDrawing();
        if (heartRateBean.getType() == 3) {
            return null;
        }
        DataStatisticsHelper.getInstance().updateSingleStatisticsAsync(heartRateBean, new DataStatisticsHelper.StatisticsCallback() {
            @Override
            public void onDataStisticsComplete() {
                uploadToServer(heartRateBean);
            }
        });
        byte afFlag = ppgTypeRstBean.getAfibRstFlag();//手环 房颤标记
        byte prematureStatus = ppgTypeRstBean.getPremRstFlag();//手环 早搏标记
        //手环 存入会话
        UserFlagManager.getInstance().updateFlags(afFlag, prematureStatus);
        return heartRateBean;
    }

    private void saveMeasureRst(DeviceMeasureRstBean deviceMeasureRstBean, DrawRstBean drawRstBean) {
        //手环数据保存到文件
        FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(deviceMeasureRstBean), getDeviceName() + "_DeviceMeasureRstBean");
        //算法数据保存到文件
        FileUtils.saveResultToSdFile(startTimestamp, GsonProvider.getGson().toJson(drawRstBean), getDeviceName() + "_DrawRstBean");
    }

    /**
     * Like buildAlgHeartRate, but the time, summary rates, type and probabilities come from the
     * device result, and the device result itself is stored as JSON, which makes syncToCloud also
     * send it through DeviceRstUploadManager. No inside RR array or sport status is set. The index
     * and type arrays must be at least effectiveLen long.
     */
    private HeartRateBean buildHeartRateBean(DeviceMeasureRstBean deviceMeasureRstBean,
                                             PPGTypeRstBean ppgTypeRstBean, int effectiveLen) {
        //有效数据数组
        double[] arrHr = new double[effectiveLen];
        int[] arrHrIdx = new int[effectiveLen];
        double[] arrayHrDouble = new double[ppgTypeRstBean.getArrayHr().length];
        for (int i = 0; i < ppgTypeRstBean.getArrayHr().length; i++) {
            arrayHrDouble[i] = ppgTypeRstBean.getArrayHr()[i];
        }
        System.arraycopy(arrayHrDouble, 0, arrHr, 0, effectiveLen);
        System.arraycopy(ppgTypeRstBean.getArrayHrIdx(), 0, arrHrIdx, 0, effectiveLen);
        byte[] arrType = new byte[effectiveLen];
        System.arraycopy(ppgTypeRstBean.getArrayTypeIdx(), 0, arrType, 0, effectiveLen);
        HeartRateBean heartRateBean = new HeartRateBean();
        heartRateBean.setTime(deviceMeasureRstBean.getTimestamp());
        //最大值 最小值 平均值
        short averagehr = (short) deviceMeasureRstBean.getMeanHr();
        // Casting to short drops any fraction of the device's rates.
        short highesthr = (short) deviceMeasureRstBean.getMaxHr();
        short lowesthr = (short) deviceMeasureRstBean.getMinHr();
        heartRateBean.setAveragehr(averagehr);
        heartRateBean.setHighesthr(highesthr);
        heartRateBean.setLowesthr(lowesthr);
        byte predict_value = deviceMeasureRstBean.getPredictValue();
        heartRateBean.setType(predict_value);
        heartRateBean.setTypeArr(GsonProvider.getGson().toJson(arrType));
        heartRateBean.setHeartRateArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(arrHr)));
        heartRateBean.setHeartRateArrIdx(GsonProvider.getGson().toJson(arrHrIdx));
        heartRateBean.setOutsideArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(ppgTypeRstBean.getArrayOutsideRr())));
        heartRateBean.setActiveData(GsonProvider.getGson().toJson(ppgDataList));
        heartRateBean.setRriDataArr(GsonProvider.getGson().toJson(deviceMeasureRstBean.getRriArray()));
        heartRateBean.setSqiDataArr(GsonProvider.getGson().toJson(ppgTypeRstBean.getSqiDataIdx()));
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (null != deviceInfo) {
            heartRateBean.setProductType(deviceInfo.getRealProductType());
            heartRateBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
        }
        heartRateBean.setPoints(GsonProvider.getGson().toJson(ppgTypeRstBean.getPoints()));
        heartRateBean.setPredictProb(deviceMeasureRstBean.getPredictProb());
        heartRateBean.setProposal(ProposalManager.pickProposalByFlags(
                predict_value,
                deviceMeasureRstBean.getIsPremBeat(),
                UserFlagManager.getInstance().getPrematureStatus(),
                ppgTypeRstBean.getPremRstFlag()));
        heartRateBean.setAppVersion("V" + AppInfo.getVersionName(AppHolder.get()));
        heartRateBean.setIsPremBeat(deviceMeasureRstBean.getIsPremBeat());
        heartRateBean.setPremPredictProb(deviceMeasureRstBean.getPremPredictProb());
        heartRateBean.setDeviceMeasureRst(GsonProvider.getGson().toJson(deviceMeasureRstBean));
        heartRateBean.setIsInvokedRisk((byte) 1);
        return heartRateBean;
    }
}

/*
 * Runs one ECG measurement session. It starts a device detector and passes each received packet of
 * ECG and accelerometer samples to a native filter library and then, after a warm-up, to a native
 * arrhythmia library. It reports progress, results and errors to a registered callback. Raw
 * packets, filter results, arrhythmia results and filtered drawing samples pile up in shared lists
 * from startDetect until the session ends, either on an error or when the arrhythmia code is no
 * longer a continue code. At that point the detector is stopped, the collected data is streamed to
 * file, an error report with exported ECG, ACC and PPG files may be uploaded, and the lists are
 * cleared.
 */
package com.study.heart.core.detect.ecg;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.example.createecgalg.EcgAlgJni;
import com.example.createecgalg.bean.AccSignal;
import com.example.createecgalg.bean.EcgRawData;
import com.example.createecgalg.bean.OutPutRstBean;
import com.example.createecgfilter.EcgFilterAlg;
import com.example.createecgfilter.bean.EcgSaveDataBean;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.obs.services.exception.ObsException;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.CollectionUtils;
import com.study.common.util.FileUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartConfig;
import com.study.heart.module.EcgErrorMapper;
import com.study.heart.helper.upload.EcgUploadData;
import com.study.heart.manager.ProposalManager;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.hiresearch.AccDataForHiResearch;
import com.study.heart.model.bean.hiresearch.EcgDataForHiResearch;
import com.study.heart.model.bean.hiresearch.ErrorDataForHiResearch;
import com.study.heart.model.bean.hiresearch.PpgDataForHiResearch;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.HiResearchDataExporter;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.AppInfo;
import com.study.heart.util.StreamManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the controller the caller drives and as the callback the detector reports into.
 * startDetect registers this object with the delegate, and stopDetect clears that registration
 * again.
 */
public class EcgDetectManager implements DetectController, DeviceCallback {
    private static final String TAG = EcgDetectManager.class.getSimpleName();

    private Activity mActivity;
    private DetectDelegate mDetectDelegate;

    private DetectCallback<EcgDetectResultBean> mCallback;
    private long mStartTime;
    /**
     * onDataResponse and onError read this to ignore input outside a session; volatile makes a
     * write on one thread visible to readers on other threads.
     */
    private volatile boolean running = false;
    /**
     * Per-session accelerometer and ECG samples for every packet, plus raw packets, which are only
     * added after the warm-up.
     */
    private EcgAlgData mData;

    /**
     * ECG算法返回结果
     */
    private List<OutPutRstBean> mRstBeans = new ArrayList<>(300);

    /**
     * One filter result per received packet, warm-up packets included.
     */
    private List<com.example.createecgfilter.bean.OutPutRstBean> mFilterRstBeans = new ArrayList<>(316);

    /**
     * Filtered samples for drawing, collected only after the warm-up.
     */
    private List<Double> mEcgDrawDatas = new ArrayList<>(300);

    /**
     * Packets received in the current session; a value of 0 makes the next packet initialize both
     * algorithms.
     */
    private int mRecvDataSize;
    /**
     * 要放弃的次数
     */
    private static final int FILTER_SIZE = 16;
    /**
     * Expected ECG samples per packet; any other count is only logged, never rejected.
     */
    private static final int ECG_NORMAL_LEN = 50;
    /**
     * Expected accelerometer triplets per packet; any other count is only logged.
     */
    private static final int ACC_NORMAL_LEN = 10;

    private static EcgDetectManager instance;


    /**
     * With no connected device the delegate is given a null UUID and init is skipped. The
     * HandlerThread started here backs threadHandler, so posted callbacks run on that thread
     * rather than the caller's.
     */
    public EcgDetectManager(Activity activity) {
        mActivity = activity;
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.error(TAG, "没有连接设备");
        } else {
            init(deviceInfo.getDeviceName());
        }
        mDetectDelegate = new WeSingleDetector(activity, deviceInfo == null ? null : deviceInfo.getUUID());
        HandlerThread handlerThread = new HandlerThread("out");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
        mData = new EcgAlgData();
    }

    @Override
    public void init(String controlContent) {
    }

    private void mayUpdateControl(String rawControl) {
    }

    @Override
    public void registerCallback(DetectCallback<EcgDetectResultBean> callback) {
        mCallback = callback;
    }

    @Override
    public void startDetect() {
        // A second start during a session reports code 229002 through onResponse and leaves the
        // running session untouched.
        if (isRunning()) {
            Logger.info(TAG, "startDetect isRunning");
            mayNotifyOut(229002);
            return;
        }
        mStartTime = System.currentTimeMillis();
        // Resetting the counter makes the first packet of this session re-run initAlg.
        mRecvDataSize = 0;
        running = true;
        clearSaveData();
        Logger.info(TAG, "开始检测，time: " + mStartTime);
        // Wearing-hand preference, 1 when unset; the algorithms, file names and result bean all
        // use it.
        int hand_pref = PreferenceStore.getInt("set_weare_hand", 1);
        String timeStr = TimeUtils.formatTime(mStartTime, "yyyy-MM-dd_HH-mm-ss");

        // The stream name and the save directory share one suffix of the form
        // formattedTime_startMillis_hand, which ties the two outputs of a session together.
        StreamManager.getInstance().accepts(timeStr + "_" + mStartTime + "_" + hand_pref);
        StreamManager.getInstance().start();
        String saveDir = FileUtils.getAppFilesDir(AppHolder.get()) + "/filterOut/" + timeStr + "_" + mStartTime + "_" + hand_pref;
        EcgDataSave.exDir = new File(saveDir);
        // The callback is registered before the detector starts, so even the first packet reaches
        // onDataResponse.
        mDetectDelegate.registerCallback(this);
        mDetectDelegate.startDetect();
    }

    private void clearSaveData() {
        mData.clear();
        mRstBeans.clear();
        mFilterRstBeans.clear();
        mEcgDrawDatas.clear();
    }

    /**
     * Reports through onResponse with a null result; the START_OVER_ANIMATION notice also goes
     * through here, despite the failure log text.
     */
    private void mayNotifyOut(int code) {
        Logger.info(TAG, "ecg检测失败，code: " + code);
        if (mCallback != null) {
            mCallback.onResponse(code, null);
        }
    }

    /**
     * Both native init calls return 0 on failure, and the filter is initialized only when the
     * arrhythmia init succeeded. stopDetect also calls this to reset native state and ignores the
     * result.
     */
    private boolean initAlg() {
        int hand_pref = PreferenceStore.getInt("set_weare_hand", 1);
        int ret = EcgAlgJni.getInstance().EcgArrhyInit(hand_pref);
        Logger.info(TAG, "EcgArrhyInit:" + ret + ", hand:" + hand_pref);
        if (ret == 0) {
            Logger.warn(TAG, "ecg算法初始化失败");
            return false;
        }
        ret = EcgFilterAlg.getInstance().ecgFilterInit(hand_pref);
        Logger.info(TAG, "ecgFilterInit:" + ret);
        if (ret == 0) {
            Logger.warn(TAG, "ecg滤波算法初始化失败");
            return false;
        }
        return true;
    }

    private boolean isRunning() {
        return running;
    }

    @Override
    public void onDataResponse(RawData data) {
        if (!running) {
            Logger.info(TAG, "onDataResponse running is false");
            return;
        }
        // The first packet of a session initializes the algorithms; on failure, code 101 ends the
        // session before any data is processed.
        if (mRecvDataSize == 0) {
            boolean initialized = initAlg();
            if (!initialized) {
                onError(101);
                return;
            }
            // Tells the callback that samples are flowing.
            mayNotifyOut(EcgAlgCode.START_OVER_ANIMATION);
        }
        mRecvDataSize++;
        ecgArrhyAlg(data);
    }

    /**
     * Writes nothing if there are no arrhythmia results yet. Otherwise it streams JSON copies of
     * the raw packets, arrhythmia results, drawing samples and filter results under the tags 6, 7,
     * 3 and 4, then stops the stream and calls EcgDataSave.writeToFile.
     */
    private void saveAlgDataToFile() {
        if (CollectionUtils.isEmpty(mRstBeans)) {
            Logger.info(TAG, "saveAlgDataToFile 没要要保存的数据");
            return;
        }
        List<RawData> rawData = new ArrayList<>(mData.getEcgRawData());
        StreamManager.getInstance().handleBytes(GsonProvider.getGson().toJson(rawData).getBytes(), 6);
        List<OutPutRstBean> outPutRstBeans = new ArrayList<>(mRstBeans);
        StreamManager.getInstance().handleBytes(GsonProvider.getGson().toJson(outPutRstBeans).getBytes(), 7);
        Logger.debug(TAG, "saveAlgDataToFile mRstBeans.size:" + outPutRstBeans.size());

        List<Double> ecgDrawDatas = new ArrayList<>(mEcgDrawDatas);
        StreamManager.getInstance().handleBytes(GsonProvider.getGson().toJson(ecgDrawDatas).getBytes(), 3);
        Logger.debug(TAG, "saveAlgDataToFile mEcgDrawDatas.size:" + ecgDrawDatas.size());


        List<com.example.createecgfilter.bean.OutPutRstBean> filterRstBeans = new ArrayList<>(mFilterRstBeans);
        StreamManager.getInstance().handleBytes(GsonProvider.getGson().toJson(filterRstBeans).getBytes(), 4);
        Logger.debug(TAG, "saveAlgDataToFile mFilterRstBeans.size:" + filterRstBeans.size());

        StreamManager.getInstance().stop();

        EcgDataSave.writeToFile();
    }

    private void ecgArrhyAlg(RawData data) {
        EcgRawData ecgRawData = new EcgRawData();
        List<AccSignal> accDatas = setAccData(data, ecgRawData);
        // ecg
        List<Double> ecgDatas = new ArrayList<>(0);
        // Filter input is the integer sample divided by 1000; for example, 1500 becomes 1.5.
        for (Integer ecg : data.ecgData) {
            ecgDatas.add(ecg / 1000d);
        }
        ecgRawData.setEcgData(ecgDatas);
        ecgRawData.setEcgLen(ecgDatas.size());
        ecgRawData.setEcgTimeStamp(data.ecgTimeStamp);
        if (ECG_NORMAL_LEN != ecgDatas.size()) {
            Logger.warn(TAG, "ecg len:" + ecgDatas.size() + ", mRecvDataSize:" + mRecvDataSize);
        }
        /*****************************add 数据到mData start******************************************************/
        mData.addAccData(accDatas);
        mData.addEcgData(ecgDatas);
        /*****************************add 数据到mData end******************************************************/
        String ecgRawDataString = GsonProvider.getGson().toJson(ecgRawData);
        // The filter runs on every packet, warm-up packets included, so its internal state
        // advances from the first packet on.
        String filterRst = EcgFilterAlg.getInstance().getEcgFilterAlgRst(ecgRawDataString, 0);
        ecgDatas.clear();
        // The arrhythmia input is rebuilt from the same samples without scaling (1500 becomes
        // 1500.0). The same ecgRawData object is reused, so its accelerometer data and timestamps
        // carry over.
        for (Integer ecg : data.ecgData) {
            ecgDatas.add(ecg / 1d);
        }
        ecgRawData.setEcgData(ecgDatas);
        // An empty filter reply ends the session with code 102.
        if (TextUtils.isEmpty(filterRst)) {
            Logger.warn(TAG, "ECG滤波算法返回空");
            onError(102);
            stopDetect();
            return;
        }
        com.example.createecgfilter.bean.OutPutRstBean filterBean = GsonProvider.getGson().fromJson(filterRst, com.example.createecgfilter.bean.OutPutRstBean.class);
        Logger.info(TAG, "ECG滤波算法code:" + filterBean.getErrorCode() + ", count:" + mRecvDataSize);
        mFilterRstBeans.add(filterBean);
        // Called after the filter run because it fetches that run's saved output.
        saveFilterAlgRst();
        // With FILTER_SIZE 16, packets 1 to 16 only warm up the filter. From the 17th packet on,
        // the raw packet is kept and the arrhythmia algorithm runs.
        if (mRecvDataSize > FILTER_SIZE) {
            mData.addEcgRawData(data);
            calEcgArrhyAlg(GsonProvider.getGson().toJson(ecgRawData), filterBean);
        }
    }

    /**
     * Groups the flat accelerometer list into x, y, z triplets and drops any remainder. For
     * example, 31 values give 10 signals: i stops at 27, and i = 30 fails the i + 2 < 31 test, so
     * the last value is ignored.
     */
    private List<AccSignal> setAccData(RawData data, EcgRawData ecgRawData) {
        // acc
        List<AccSignal> accDatas = new ArrayList<>(data.accData.size() / 3);
        for (int i = 0; i + 2 < data.accData.size(); i += 3) {
            accDatas.add(new AccSignal(data.accData.get(i + 0), data.accData.get(i + 1), data.accData.get(i + 2)));
        }
        ecgRawData.setAccData(accDatas);
        ecgRawData.setAccLen(accDatas.size());
        ecgRawData.setAccTimeStamp(data.accTimeStamp);
        if (ACC_NORMAL_LEN != accDatas.size()) {
            Logger.warn(TAG, "acc len:" + accDatas.size() + ", mRecvDataSize:" + mRecvDataSize);
        }
        return accDatas;
    }

    /**
     * 保存滤波算法运行结果
     */
    private void saveFilterAlgRst() {
        // The filter may have no saved output for a packet. Drawing samples are kept only past the
        // same warm-up threshold as in ecgArrhyAlg, so they line up with the stored raw packets.
        String algRstString = EcgFilterAlg.getInstance().getEcgSaveFilterAlgRst();
        if (!TextUtils.isEmpty(algRstString)) {
            // 如果有保存结果，做相应保存操作
            EcgSaveDataBean ecgSaveDataBean = GsonProvider.getGson().fromJson(algRstString, EcgSaveDataBean.class);
            if (ecgSaveDataBean != null && ecgSaveDataBean.getEcgSaveData() != null) {
                if (mRecvDataSize > FILTER_SIZE) {
                    Logger.debug(TAG, "getEcgSaveData size:" + ecgSaveDataBean.getEcgSaveData().size());
                    mEcgDrawDatas.addAll(ecgSaveDataBean.getEcgSaveData());
                }
            }
        }
    }

    /**
     * Three gates each end the session: a filter code other than success gives 102, an SQI
     * hand-off returning anything but 1 gives 103, and an empty arrhythmia reply gives 104.
     */
    private void calEcgArrhyAlg(String ecgRawDataString, com.example.createecgfilter.bean.OutPutRstBean outPutRstBean) {
        if (outPutRstBean.getErrorCode() != EcgFilterAlgCode.ECG_FILTER_RET_SUCCESS) {
            onError(102);
            stopDetect();
            return;
        }
        // The filter's quality value must reach the arrhythmia library before that library runs on
        // this packet.
        if (1 != EcgAlgJni.getInstance().ecgSqiTransmit(outPutRstBean.getEcgAlgRst().getEcgFilterQuality())) {
            Logger.warn(TAG, "ECG设置sqi失败");
            onError(103);
            stopDetect();
            return;
        }
        String algRstString = EcgAlgJni.getInstance().EcgArrhyAlg(ecgRawDataString, 0);
        if (TextUtils.isEmpty(algRstString)) {
            Logger.warn(TAG, "ECG算法返回空");
            onError(104);
            stopDetect();
            return;
        }

        OutPutRstBean algRst = GsonProvider.getGson().fromJson(algRstString, OutPutRstBean.class);
        mRstBeans.add(algRst);
        dealRst(outPutRstBean, algRst);
    }

    /**
     * A continue code only posts the filtered samples for drawing. Any other code ends the
     * session: mapped errors are reported and sent to onResponse with a null result, a predictRes
     * of 7 goes through onError(7), and anything else is saved as a result.
     */
    private void dealRst(com.example.createecgfilter.bean.OutPutRstBean outPutRstBean, OutPutRstBean algRst) {
        int errorCode = algRst.getErrorCode();
        if (EcgAlgCode.isContinue(errorCode)) {
            if (mCallback != null) {
                notifyDataPrepared(outPutRstBean.getEcgAlgRst().getEcgFilterRes());
            }
        } else {
            Logger.info(TAG, "ECG检测结束，code:" + errorCode + ", predictRes:" + algRst.getEcgAlgRst().getPredictRes());
            if (mCallback != null) {
                if (EcgAlgCode.isError(errorCode)) {
                    int netCode = EcgErrorMapper.mapErrorCode(errorCode);
                    reportingErrors(netCode);
                    mCallback.onResponse(errorCode, null);
                } else if (algRst.getEcgAlgRst().getPredictRes() == 7) {
                    onError(7);
                } else {
                    final EcgDetectResultBean resultBean = getEcgDetectResultBean(algRst);
                    // Saving is asynchronous. The callback receives the result bean only after the
                    // save succeeds, and code 100 is used on failure.
                    EcgDetectResultManager.getInstance().save(resultBean, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Logger.info(TAG, "保存ECG检测数据成功");
                            if (mCallback != null) {
                                mCallback.onResponse(errorCode, resultBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Logger.warn(TAG, "保存ECG检测数据失败");
                            EcgDetectManager.this.onError(100);
                        }
                    });
                }
            }
            // When onError already ran inside this method, these calls find the session stopped
            // and the lists cleared, so they have no further effect. Without a callback, only
            // these three steps run.
            stopDetect();
            saveAlgDataToFile();
            clearSaveData();
        }
    }

    /**
     * The start time, as a string, serves as the unique flag. Raw packets and drawing samples are
     * serialized as JSON from copies, and device fields stay unset when no device is connected.
     */
    private EcgDetectResultBean getEcgDetectResultBean(OutPutRstBean algRst) {
        final EcgDetectResultBean resultBean = new EcgDetectResultBean();
        resultBean.setUniqueFlag(mStartTime + "");
        List<RawData> rawData = new ArrayList<>(mData.getEcgRawData());
        resultBean.setEcgData(GsonProvider.getGson().toJson(rawData));
        List<Double> ecgDrawDatas = new ArrayList<>(mEcgDrawDatas);
        resultBean.setEcgFilterData(GsonProvider.getGson().toJson(ecgDrawDatas));
        resultBean.setTime(mStartTime);
        resultBean.setHeartRate(algRst.getEcgAlgRst().getHeartRate());
        resultBean.setPredictRes(algRst.getEcgAlgRst().getPredictRes());
        resultBean.setProposal(ProposalManager.pickProposalByType(resultBean.getPredictRes(), resultBean.getHeartRate()));
        resultBean.setHandSelection(PreferenceStore.getInt("set_weare_hand", 1));
        resultBean.setAppVersion("V" + AppInfo.getVersionName(AppHolder.get()));
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo != null) {
            resultBean.setDeviceVersion(deviceInfo.getDeviceSoftVersion());
            resultBean.setProductType(deviceInfo.getRealProductType());
        }
        return resultBean;
    }

    /**
     * 可视化数据准备完成
     *
     * @param list
     */
    private void notifyDataPrepared(List<Double> list) {
        // Runs on the handler thread, and mCallback is read when the posted task runs, not when it
        // is posted.
        threadHandler.post(() -> mCallback.onDataParser(list));
    }

    @Override
    public void stopDetect() {
        Logger.info(TAG, "stopDetect：" + running);
        // Repeated calls do nothing once the session has stopped, which lets the error paths call
        // this freely.
        if (!running) {
            return;
        }
        running = false;
        // The delegate's callback is cleared before it is stopped, and the algorithms are then
        // re-initialized so that native state is reset.
        mDetectDelegate.registerCallback(null);
        mDetectDelegate.stopDetect();
        initAlg();
    }

    private Handler threadHandler;

    @Override
    public void onError(int errorCode) {
        Logger.info(TAG, "onError code:" + errorCode);
        // Only the first error of a session acts on it.
        if (!running) {
            Logger.info(TAG, "onError no running code:" + errorCode);
            return;
        }

        // Order matters: the report and the file write read the lists, so clearing them any
        // earlier would leave both empty. The error callback is posted to the handler thread.
        stopDetect();
        reportingErrors(errorCode);
        saveAlgDataToFile();
        clearSaveData();
        threadHandler.post(() -> {
            Logger.info(TAG, "onError threadHandler.post code:" + errorCode);
            mCallback.onError(errorCode);
        });
    }

    /**
     * 保存每次发生的异常
     */
    public void saveError(int ex) {
        // Same report, save and clear steps as onError, but without the running check and without
        // stopping the detector.
        reportingErrors(ex);
        saveAlgDataToFile();
        clearSaveData();
    }

    /**
     * 上报检测异常数据
     */
    public void reportingErrors(int errorCode) {
        // 判断数据是不是保存，没有保存则不上传
        if (mData.getEcgRawData().size() <= 0) {
            return;
        }
        Logger.info(TAG, "reportingErrors code:" + errorCode);
        if (mRstBeans.isEmpty()) {
            return;
        }
        // 最后一次检测数据
        EcgDetectResultBean configTmp = getEcgDetectResultBean(mRstBeans.get(mRstBeans.size() - 1));
        EcgUploadData ecgDataUpload = new EcgUploadData(configTmp);
        List<RawData> ecgRawDatas = new ArrayList<>(mData.getEcgRawData().size());
        ecgRawDatas.addAll(mData.getEcgRawData());
        // 分别导出ECG、ACC、PPG数据
        EcgDataForHiResearch ecgExport = HiResearchDataExporter.exportEcgData(ecgRawDatas, ecgDataUpload.getCacheKey(), configTmp.getTime());
        AccDataForHiResearch accExport = HiResearchDataExporter.exportAccData(ecgRawDatas, ecgDataUpload.getCacheKey(), configTmp.getTime());
        PpgDataForHiResearch ppgExport = HiResearchDataExporter.exportPpgData(ecgRawDatas, ecgDataUpload.getCacheKey(), configTmp.getTime());

        String ppg_error_path = "";
        String acc_error_path = "";
        String ecg_error_path = "";
        try {
            // Exported files are copied into temp files in the cache directory. The copies
            // short-circuit, so the first failed copy skips the rest and abandons the report, as
            // does any IOException.
            File ecgFile = File.createTempFile("ecg_error_" + configTmp.getTime(), null, AppHolder.get().getCacheDir());
            File ppgFile = File.createTempFile("ppg_error_" + configTmp.getTime(), null, AppHolder.get().getCacheDir());
            File accFile = File.createTempFile("acc_error_" + configTmp.getTime(), null, AppHolder.get().getCacheDir());
            if (!FileUtils.copyFile(new File(ecgExport.getEcg()), ecgFile) || !FileUtils.copyFile(new File(ppgExport.getPpg()), ppgFile) || !FileUtils.copyFile(new File(accExport.getAcceleration()), accFile)) {
                Logger.info(TAG, "reportingErrors 创建ecg临时文件失败");
                return;
            }
            ecg_error_path = ecgFile.getCanonicalPath();
            ppg_error_path = ppgFile.getCanonicalPath();
            acc_error_path = accFile.getCanonicalPath();
        } catch (IOException e) {
            Logger.info(TAG, "reportingErrors 创建临时文件失败:" + e.getMessage());
            return;
        }
        List<ErrorDataForHiResearch> errorDataForHiResearches = new ArrayList<>();
        ErrorDataForHiResearch errorData = new ErrorDataForHiResearch(configTmp.getTime(), configTmp.getHandSelection(), errorCode, configTmp.getProductType(), configTmp.getAppVersion(), configTmp.getDeviceVersion()
                , ecg_error_path, ppg_error_path, acc_error_path);
        // Both the exported files and the temp copies are deleted, but only after a successful
        // upload.
        List<String> deletePath = new ArrayList<>();
        deletePath.add(ecgExport.getEcg());
        deletePath.add(accExport.getAcceleration());
        deletePath.add(ppgExport.getPpg());
        deletePath.add(ecg_error_path);
        deletePath.add(acc_error_path);
        deletePath.add(ppg_error_path);
        errorDataForHiResearches.add(errorData);
        uploadErrorData(errorDataForHiResearches, deletePath);
    }

    private void uploadErrorData(List<ErrorDataForHiResearch> errorDataForHiResearches, List<String> deletePath) {
        // The upload is subscribed on the IO scheduler. On success the files are deleted; on
        // failure they are only logged and stay on disk. The catch blocks handle exceptions thrown
        // while the call is being set up or subscribed.
        BridgeDataProvider dataProvider = BridgeManagerRegistry.getInstance(HeartConfig.environmentName).getBridgeDataProvider();
        try {
            dataProvider.uploadWithAttachment(errorDataForHiResearches).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(httpMessageResponse -> {
                        Logger.info(TAG, "上传ECG测量失败数据到HiResearch,response:" + httpMessageResponse.toString());
                        for (String path : deletePath) {
                            FileUtils.deleteFile(new File(path));
                        }
                    },
                    throwable -> {
                        Logger.warn(TAG, "上传ECG测量失败数据到HiResearch异常 err " + throwable.getMessage());
                        Logger.debug(TAG, "上传ECG测量失败数据到HiResearch异常 err " + throwable.getMessage() + ", " + Log.getStackTraceString(throwable));
                    });
        } catch (io.reactivex.exceptions.OnErrorNotImplementedException e) {
            Logger.warn(TAG, "上传ECG测量失败数据到HiResearch异常 err " + e.getMessage());
            Logger.debug(TAG, "上传ECG测量失败数据到HiResearch异常 err " + e.getMessage() + ", " + Log.getStackTraceString(e));
        } catch (ObsException e) {
            Logger.warn(TAG, "上传ECG测量失败数据到HiResearch异常 err " + e.getMessage());
            Logger.debug(TAG, "上传ECG测量失败数据到HiResearch异常 err " + e.getMessage() + ", " + Log.getStackTraceString(e));
        } catch (Exception e) {
            Logger.warn(TAG, "上传ECG测量失败数据到HiResearch异常 err " + e.getMessage());
            Logger.debug(TAG, "上传ECG测量失败数据到HiResearch异常 err " + e.getMessage() + ", " + Log.getStackTraceString(e));
        }
    }

}

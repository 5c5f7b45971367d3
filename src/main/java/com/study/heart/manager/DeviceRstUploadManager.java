/*
 * Collects the device measurement result strings carried by RR-difference and PPG heart-rate
 * records and uploads them as one zipped JSON file. collectAndUpload keys each non-empty result by
 * its record time, buildUploadList parses each result to read its measure type, uploadRecords
 * waits for a user session, and zipAndUpload checks study consent, builds the archive and passes
 * the zip to DataSynchronizationHelper. Everything after the session request runs in listener and
 * Rx callbacks, so collectAndUpload may return before anything is compressed or sent.
 */
package com.study.heart.manager;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.helper.DataSynchronizationHelper;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.UploadDeviceRstBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.util.GsonProvider;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备测量结果收集并上传
 */
public class DeviceRstUploadManager {


    /**
     * Holder idiom: the single instance is created when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final DeviceRstUploadManager INSTANCE = new DeviceRstUploadManager();
    }

    private DeviceRstUploadManager(){

    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public synchronized static DeviceRstUploadManager getInstance() {
        return DeviceRstUploadManager.SingletonHolder.INSTANCE;
    }

    /**
     * 收集并上传差分心率，和PPG心率
     *
     * @param checkRRBeans 差分心率表
     * @param heartRateBeans ppg心率表
     */
    public void collectAndUpload(List<CycleCheckRRBean> checkRRBeans, List<HeartRateBean> heartRateBeans){
        // Keyed by timestamp, so two records with the same time keep only the later put; a PPG
        // record therefore replaces an RR record at the same time. HashMap iteration order, and so
        // upload order, is not time order.
        Map<Long, String> records = new HashMap<>(0);
        // Null or empty lists are skipped, so either list may be absent.
        if(null != checkRRBeans && checkRRBeans.size() > 0){
            for(CycleCheckRRBean cycleCheckRRBean : checkRRBeans){
                String deviceMeasureRst = cycleCheckRRBean.getDeviceMeasureRst();
                // TextUtils.isEmpty treats null and "" alike, so records without a result never
                // reach the map.
                if(!TextUtils.isEmpty(deviceMeasureRst)){
                    records.put(cycleCheckRRBean.getTimeStamp(), deviceMeasureRst);
                }
            }
        }
        if(null != heartRateBeans && heartRateBeans.size() > 0){
            for(HeartRateBean heartRateBean : heartRateBeans){
                String deviceMeasureRst = heartRateBean.getDeviceMeasureRst();
                if(!TextUtils.isEmpty(deviceMeasureRst)){
                    records.put(heartRateBean.getTime(), deviceMeasureRst);
                }
            }
        }
        // When no record carries a result, no session is requested and nothing is uploaded.
        if(records.size() > 0){
            buildUploadList(records);
        }
    }

    /**
     * 构建要上传的文件list
     * @param recordDatas 要上传的数据
     */
    private void buildUploadList(Map<Long, String> recordDatas){
        List<UploadDeviceRstBean> recordList = new ArrayList<>(0);
        Iterator<Map.Entry<Long, String>> it = recordDatas.entrySet().iterator();

        while(it.hasNext()){
            Map.Entry<Long, String> entry = it.next();
            Long key = entry.getKey();
            String value = entry.getValue();
            UploadDeviceRstBean uploadDeviceRstBean = new UploadDeviceRstBean();
            // The JSON is parsed only to read measureType, and the raw string is stored unchanged.
            // A string Gson cannot parse as the bean throws here and stops the whole batch.
            DeviceMeasureRstBean deviceMeasureRstBean = GsonProvider.getGson().fromJson(value, DeviceMeasureRstBean.class);
            uploadDeviceRstBean.setDeviceMeasureRst(value);
            uploadDeviceRstBean.setMeasureType(deviceMeasureRstBean.getMeasureType());
            // The start timestamp is the map key, which is the record's own time.
            uploadDeviceRstBean.setStartTimestamp(key);
            recordList.add(uploadDeviceRstBean);
        }
        uploadRecords(recordList);
    }

    /**
     * 获取用户Session成功后压缩并上传数据
     * @param records 待上传数据
     */
    private void uploadRecords(List<UploadDeviceRstBean> records){
        // The provider is fetched now and captured by the listener for use once the session
        // arrives.
        BridgeDataProvider dataProvider = AppContext.getBridgeManager().getBridgeDataProvider();
        // UserSessionManager queues this listener and calls it once. The success path may come
        // from a cached session or a server fetch. On failure the batch is discarded and not
        // retried.
        UserSessionManager.getInstance().getUserSession(new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                zipAndUpload(records, dataProvider);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 压缩并上传数据
     */
    private void zipAndUpload(List<UploadDeviceRstBean> record, BridgeDataProvider dataProvider){
        // Without study consent nothing is archived, and the records are dropped.
        if (!AppContext.getBridgeManager().getStudyProjectProvider().isConsented()) {
            Logger.warn("RstOssUploadManager", "未加入研究项目");
            return;
        }
        Archive archive = new Archive(AppContext.getBridgeManager().getBridgeConfig().getProjectCode());
        // The whole list is serialized as one JSON array. It becomes the content of a single
        // archive file.
        String contentType = GsonUtils.GSON.toJson(record);
        Logger.debug("RstOssUploadManager", "contentType:" + contentType);
        // Second-resolution time keeps file names from separate uploads distinct.
        String dateTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
        // Arguments are the file name (bean simple name plus time plus ".json"), the simple name
        // again, "1", the current time and the JSON content.
        JsonArchiveFile fileEntry = new JsonArchiveFile(
                UploadDeviceRstBean.class.getSimpleName() + dateTime + ".json",
                UploadDeviceRstBean.class.getSimpleName(),
                "1",
                DateTime.now(),
                contentType, null);
        archive.add(fileEntry);
        // Subscribing starts the compression. The result goes to onZipResult, and a thrown error
        // goes to onZipError.
        dataProvider.compression2Zip(archive, false)
                .subscribe(DeviceRstUploadManager::onZipResult, DeviceRstUploadManager::onZipError);
    }

    /**
     * Only a successful response hands the local zip metadata to the synchronization helper for
     * upload. A failure logs its code and message.
     */
    private static void onZipResult(UploadFileResp uploadFileResp) throws Exception {
        if (uploadFileResp.getSuccess()) {
            LocalUploadFileMetadata localUploadFileMetadata = uploadFileResp.getData();
            Logger.info("RstOssUploadManager", "数据压缩成功!" + localUploadFileMetadata.getFilePath());
            DataSynchronizationHelper.getInstance().uploadFile(localUploadFileMetadata);
        }else{
            Logger.warn("RstOssUploadManager", "数据压缩失败 code:" + uploadFileResp.getCode() + "msg:" + uploadFileResp.getMessage());
        }
    }

    /**
     * Errors are only logged, and the data is not kept for a retry.
     */
    private static void onZipError(Throwable throwable) throws Exception {
        Logger.warn("RstOssUploadManager", "数据压缩错误" + throwable.getMessage());
    }
}

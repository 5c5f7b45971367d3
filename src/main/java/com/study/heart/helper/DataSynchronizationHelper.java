/*
 * Pushes locally stored heart data to the study servers and pulls recent chart data back into
 * local storage. Cycle RR and PPG rows, heart-rate rows and device-info rows are each read from
 * their repository asynchronously, converted by BeanConverter, and sent through CycleDataHelper,
 * HeartClient or UploadDataHelper. Batch uploads re-run their own query after a full batch until a
 * short batch ends the chain. Chart data is downloaded until one download succeeds, guarded by the
 * download_draw_data preference, and saved into the repositories. Zip files go through the
 * bridge's resumable upload, after which the zip and its matching json file are deleted.
 */
package com.study.heart.helper;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.FileUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.core.convert.CycleDataHelper;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.dao.CycleCheckPPGRepository;
import com.study.heart.model.dao.CycleCheckRRRepository;
import com.study.heart.model.dao.DeviceInfoManager;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.manager.DeviceRstUploadManager;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DeviceInfoBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.request.HealthRequestBean;
import com.study.heart.model.bean.request.UploadDeviceInfo;
import com.study.heart.model.bean.response.ChartDrawBean;
import com.study.heart.model.bean.response.DailyPPGDrawDataResultBean;
import com.study.heart.model.bean.response.DrawDataListBean;
import com.study.heart.model.bean.response.HeartResponseBean;
import com.study.heart.model.bean.response.RRDrawDataBean;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached as one shared instance through getInstance; it holds no fields, so every call works only
 * through the repositories and clients it calls.
 */
public class DataSynchronizationHelper {

    public static synchronized DataSynchronizationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 上传周期数据
     */
    public void uploadCycleData() {
        Logger.info("DataSynchronizationHelper", "enter handleActionUploadCycleData");
        // Both chains start here without waiting on each other: each query returns through its own
        // callback, so RR and PPG uploads can finish in any order.
        uploadRrBatch();
        uploadPpgBatch();
    }


    /**
     * Reads unuploaded PPG rows and hands them to CycleDataHelper. A batch of exactly 40 is taken
     * as a sign that more rows may remain, so the method calls itself to query again; a smaller or
     * empty batch, or any failure, ends the chain. The loop only moves forward if uploaded rows
     * stop being returned by queryUnuploadedAsync.
     */
    private void uploadPpgBatch() {
        CycleCheckPPGRepository.getInstance().queryUnuploadedAsync(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the callback's data is assumed to be a list of PPG beans.
                List<CycleCheckPPGBean> ppgBeans = (List<CycleCheckPPGBean>) data;
                if (ppgBeans != null && ppgBeans.size() > 0) {
                    CycleDataHelper.getInstance().uploadPpgBeans(ppgBeans, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // 一批满 40 条时继续上传下一批
                            if (ppgBeans.size() == 40) {
                                // If exactly 40 rows were left, this extra query returns an empty
                                // list and the chain stops at the size check.
                                uploadPpgBatch();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Same batching as uploadPpgBatch, with 300 RR rows counting as a full batch.
     */
    private void uploadRrBatch() {
        CycleCheckRRRepository.getInstance().queryUnuploadedAsync(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                List<CycleCheckRRBean> rrBeans = (List<CycleCheckRRBean>) data;
                // The RR list reaches DeviceRstUploadManager before the empty check, so this call
                // also receives null or empty lists; the heart-rate argument is null here.
                DeviceRstUploadManager.getInstance().collectAndUpload(rrBeans, null);
                if (rrBeans != null && rrBeans.size() > 0) {
                    CycleDataHelper.getInstance().uploadRrBeans(rrBeans, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // 一批满 300 条时继续上传下一批
                            if (rrBeans.size() == 300) {
                                uploadRrBatch();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 上传数据
     */
    public void uploadData() {
        Logger.info("DataSynchronizationHelper", "enter handleActionUploadData");
        // Device heart-rate rows go through uploadHeartRateData, and rows not from a device go
        // through saveHeartRateData below. The two loads are started back to back and finish
        // independently.
        HeartRateRepository.getInstance().loadPendingUpload(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                List<HeartRateBean> heartRates = (List<HeartRateBean>) data;
                DeviceRstUploadManager.getInstance().collectAndUpload(null, heartRates);
                if (heartRates != null && heartRates.size() > 0) {
                    uploadHeartRateData(heartRates);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        HeartRateRepository.getInstance().loadNonDevicePendingUpload(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                List<HeartRateBean> heartRates = (List<HeartRateBean>) data;
                // As on the device path, the list reaches DeviceRstUploadManager before the empty
                // check.
                DeviceRstUploadManager.getInstance().collectAndUpload(null, heartRates);

                if (heartRates != null && heartRates.size() > 0) {
                    saveHeartRateData(heartRates);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 上传数据
     */
    public void uploadDeviceData() {
        // Runs only the non-device half of uploadData and skips DeviceRstUploadManager;
        // saveHeartRateData calls back into this method, so its batches continue without reloading
        // device rows.
        Logger.info("DataSynchronizationHelper", "enter handleActionUploadDeviceData");
        HeartRateRepository.getInstance().loadNonDevicePendingUpload(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                List<HeartRateBean> heartRates = (List<HeartRateBean>) data;

                if (heartRates != null && heartRates.size() > 0) {
                    saveHeartRateData(heartRates);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Only rows with non-empty active data are converted, and the converted list serves solely as
     * a gate: if none qualify, nothing is sent. When at least one qualifies, the full original
     * list, including rows without active data, goes to CycleDataHelper.uploadHeartRates.
     */
    private void saveHeartRateData(List<HeartRateBean> heartRates) {
        List cyclePpgRequests = new ArrayList<>(heartRates.size());
        for (HeartRateBean heartRateBean : heartRates) {
            if (!TextUtils.isEmpty(heartRateBean.getActiveData())) {
                cyclePpgRequests.add(BeanConverter.getInstance().toCyclePpgRequestFromHeartRate(heartRateBean));
            }
        }

        if (cyclePpgRequests.size() == 0) {
            return;
        }

        CycleDataHelper.getInstance().uploadHeartRates(heartRates, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                // 上传了20条数据， 还有可能有更多，继续上传
                if (heartRates.size() == 20) {
                    // Recursion goes to uploadDeviceData, not uploadData, so only the non-device
                    // load is repeated.
                    uploadDeviceData();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 上传已获取的心跳数据
     *
     * @param heartRates
     */
    private void uploadHeartRateData(List<HeartRateBean> heartRates) {
        // Two stages in order: the converted health requests go to HeartClient first, and only
        // after that succeeds is the original list passed to UploadDataHelper. An error in the
        // first stage leaves the second unsent. Rows without active data are left out of the first
        // request but still included in the second.
        List<HealthRequestBean> healthRequests = new ArrayList<>(heartRates.size());
        for (HeartRateBean heartRateBean : heartRates) {
            if (!TextUtils.isEmpty(heartRateBean.getActiveData())) {
                healthRequests.add(BeanConverter.getInstance().toHealthRequestBean(heartRateBean));
            }
        }

        if (healthRequests.size() == 0) {
            return;
        }

        HeartClient.getInstance().uploadHealthResults(healthRequests, new SimpleCallback<HeartResponseBean>() {
            @Override
            public void onSuccess(HeartResponseBean bean) {


                UploadDataHelper.getInstance().upload(heartRates, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Logger.error("DataSynchronizationHelper","handleActionUploadData();");
                        if (heartRates.size() == 20) {
                            // Restarting uploadData repeats both the device and the non-device
                            // loads, not just this path.
                            uploadData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }

            @Override
            public void onError(ApiResponse response) {
            }
        });
    }


    /**
     * 下载图形数据
     */
    public void downloadDrawDataIfNeeded() {
        // The flag stays false until a download succeeds, so each call retries until one does;
        // afterwards no download runs unless the preference is cleared.
        boolean isDownloadDrawData = PreferenceStore.getBoolean("download_draw_data", false);
        if (!isDownloadDrawData) {
            downloadDrawData();
        }
    }

    /**
     * 下载图形数据
     */
    private void downloadDrawData() {
        long[] today = TimeUtils.getDayRangeOf(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        long endTime = today[1];
        // The window ends at the end of today, taken as index 1 of the day range, and reaches back
        // three whole days; with a day of 86,400,000 ms the start lies 259,200,000 ms earlier.
        long startTime = endTime - TimeUtils.getDayMillis() * 3L;
        HeartClient.getInstance().getChartData(startTime, endTime, new SimpleCallback<ChartDrawBean>() {
            @Override
            public void onSuccess(ChartDrawBean mHttpBean) {
                // The flag is set before the body is checked, so a successful response with a null
                // body still counts as downloaded.
                PreferenceStore.putBoolean("download_draw_data", true);
                if (mHttpBean != null) {
                    List<DrawDataListBean> activeDrawDataList = mHttpBean.getActiveDrawDataList();
                    List<DailyPPGDrawDataResultBean> ppgDrawDataList = mHttpBean.getPpgDrawDataList();
                    List<RRDrawDataBean> rrDrawDataList = mHttpBean.getRrDrawDataList();
                    List<CycleCheckPPGBean> cycleCheckPpgBeans = BeanConverter.getInstance().toCycleCheckPpgBeans(ppgDrawDataList);
                    List<CycleCheckRRBean> cycleCheckRrBeans = BeanConverter.getInstance().toCycleCheckRrBeans(rrDrawDataList);
                    // PPG draw data feeds both the cycle PPG beans and, together with the active
                    // data, the heart-rate beans.
                    List<HeartRateBean> heartRateBeans = BeanConverter.getInstance().toHeartRateBeans(activeDrawDataList, ppgDrawDataList);

                    // The three saves are started without callbacks, so their outcome is not
                    // observed here.
                    HeartRateRepository.getInstance().insertBeans(heartRateBeans, null);
                    CycleCheckPPGRepository.getInstance().saveAllAsync(cycleCheckPpgBeans, null);
                    CycleCheckRRRepository.getInstance().saveAllAsync(cycleCheckRrBeans, null);
                }
            }

            @Override
            public void onError(ApiResponse response) {
            }
        });
    }

    public void uploadDeviceInfos() {
        // queryUnuploaded's result list drives the uploads. Each bean is uploaded with its own
        // request, and a failure affects only that bean.
        DeviceInfoManager.getInstance().queryUnuploaded(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<DeviceInfoBean> deviceInfos = (List<DeviceInfoBean>) data;
                    if (deviceInfos != null && deviceInfos.size() > 0) {
                        for (DeviceInfoBean deviceInfo : deviceInfos) {
                            uploadDeviceInfo(deviceInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void uploadDeviceInfo(DeviceInfoBean deviceInfo) {
        UploadDeviceInfo uploadDeviceInfo = BeanConverter.getInstance().toUploadDeviceInfo(deviceInfo);
        HeartClient.getInstance().uploadDeviceInfo(uploadDeviceInfo, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                // Only a successful response marks the bean as uploaded and persists it; on error
                // the bean is left unchanged.
                deviceInfo.setIsUpload((byte) 1);
                DeviceInfoManager.getInstance().save(deviceInfo);
            }

            @Override
            public void onError(ApiResponse response) {

            }
        });
    }

    /**
     * 上传文件
     */
    public void uploadFile(LocalUploadFileMetadata uploadFileMetadata) {
        BridgeDataProvider bridgeDataProvider = AppContext.getBridgeManager().getBridgeDataProvider();
        final UploadProgressListener uploadProgressListener = new UploadProgressListener() {
            @Override
            public void onProgress(UploadProgressStatus uploadProgressStatus) {
                Logger.info("DataSynchronizationHelper", "上传进度：" + uploadProgressStatus.getCurrentValue() + "/" + uploadProgressStatus.getMaxValue());
            }
        };

        // The path is read once up front so the result handler and the error handler delete the
        // same files.
        final String filePath = uploadFileMetadata.getFilePath();

        // The returned stream's subscribe takes a result handler and an error handler; each routes
        // to the matching method below.
        bridgeDataProvider.resumableUpload(uploadFileMetadata, uploadProgressListener)
                .subscribe(resp -> {
                    onUploadResult(filePath, resp);
                }, e -> {
                    onUploadError(filePath, e);
                });
    }

    /**
     * Both outcomes delete the local files; the only difference is the log line, which on failure
     * dumps the whole response as JSON.
     */
    private void onUploadResult(String filePath, DataUploadResultResp response) throws Exception {
        if (response.getSuccess()) {
            Logger.info("DataSynchronizationHelper", "数据上传成功!" + filePath);
            deleteUploadedFiles(filePath);
        } else {
            Logger.warn("DataSynchronizationHelper", "数据上传失败" + GsonProvider.getGson().toJson(response));
            deleteUploadedFiles(filePath);
        }
    }

    private void onUploadError(String filePath, Throwable e) throws Exception {
        Logger.warn("DataSynchronizationHelper", "数据上传错误" + Log.getStackTraceString(e));
        deleteUploadedFiles(filePath);
    }

    private void deleteUploadedFiles(String filePath) {
        // A null or empty path deletes nothing.
        if (!TextUtils.isEmpty(filePath)) {
            // The companion JSON file shares the zip's path with .zip swapped for .json, e.g.
            // /data/up/a.zip gives /data/up/a.json; String.replace changes every occurrence, not
            // only the extension.
            String jsonFilePath = filePath.replace(".zip", ".json");
            Logger.info("DataSynchronizationHelper", "数据删除jsonFilePath:" + jsonFilePath);
            File jsonFile = new File(jsonFilePath);
            File zipFile = new File(filePath);
            FileUtils.deleteFile(jsonFile);
            FileUtils.deleteFile(zipFile);
        }
    }

    /**
     * The holder defers building the instance until getInstance first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private final static DataSynchronizationHelper INSTANCE = new DataSynchronizationHelper();
    }
}

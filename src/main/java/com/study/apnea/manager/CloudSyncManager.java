/*
 * Uploads locally stored sleep-state, RRI and SpO2 records to the research cloud. A caller asks
 * for one upload type through a start method; the request goes ahead only when the network is up
 * and a user session is obtained, and then a message id is posted to a handler on a background
 * thread owned by the single shared instance. The handler sends each id to its upload method,
 * which reads a time window of rows from the local store and serializes them to JSON. That method
 * packs the JSON into an archive, compresses it to a zip, runs a resumable upload, then writes a
 * sync log entry, prunes stored rows and deletes the temporary files.
 */
package com.study.apnea.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.apnea.manager.adapter.DsStateListAdapter;
import com.study.apnea.manager.storage.DataDbService;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.model.bean.db.OperateEnum;
import com.study.apnea.model.bean.db.RriRawDataDb;
import com.study.apnea.model.bean.db.Spo2RawDataDb;
import com.study.apnea.utils.AppConfig;
import com.study.apnea.utils.BridgeUtils;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import org.joda.time.DateTime;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Lazily created singleton; all three upload types share the one data provider, local store and
 * handler thread built in the constructor.
 */
public class CloudSyncManager {
    private static final String TAG = "SyncCloudManager";

    /**
     * Message ids for SyncHandler; each maps to one upload method in handleMessage, and any other
     * value is ignored there.
     */
    private static final int UPLOAD_TYPE_SLEEP = 0;

    private static final int UPLOAD_TYPE_RRI = 1;

    private static final int UPLOAD_TYPE_SPO2 = 2;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile CloudSyncManager instance;

    private BridgeDataProvider dataProvider;

    private BridgeConfig bridgeConfig;

    /**
     * Local database access used for the upload time window, the rows to send, sync log entries
     * and pruning.
     */
    private DataDbService syncDataStore;

    private HandlerThread handlerThread = null;

    private SyncHandler handler = null;

    private AuthenticationProvider authenticationProvider;

    /**
     * Collects the bridge services and starts the "SyncCloudManager" handler thread, so every
     * queued upload runs on that thread's looper rather than the caller's.
     */
    private CloudSyncManager() {
        dataProvider = BridgeUtils.getBridgeManager().getBridgeDataProvider();
        bridgeConfig = BridgeUtils.getBridgeManager().getBridgeConfig();
        syncDataStore = new DataDbServiceImpl();
        authenticationProvider = BridgeManagerRegistry.getInstance(AppConfig.APP_NAME)
            .getAuthenticationProvider();
        if (handlerThread != null) {
            handlerThread = null;
        }
        handlerThread = new HandlerThread("SyncCloudManager");
        handlerThread.start();
        handler = new SyncHandler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each building one.
     */
    protected static CloudSyncManager getInstance() {
        if (instance == null) {
            synchronized (CloudSyncManager.class) {
                if (instance == null) {
                    instance = new CloudSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null-tolerant and idempotent: it does nothing if the container is missing or already
     * disposed.
     */
    private void dispose(CompositeDisposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Drops the request without logging when there is no network or when the session lookup fails,
     * so a caller gets no signal that nothing was queued.
     */
    private void sendSyncMessage(int messageId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // The upload only starts once a valid user session is available
        ApneaSessionManager.getInstance().getUserSession(
            new ApneaSessionManager.SessionListener() {
                @Override
                public void onSuccess(UserSessionInfo userSessionInfo) {
                    // Posts only the id; the handler thread picks it up later, so the upload runs
                    // after this callback returns and not inside it.
                    handler.sendEmptyMessage(messageId);
                }

                @Override
                public void onFailure() {}
            });
    }

    protected void startRriUpload() {
        sendSyncMessage(UPLOAD_TYPE_RRI);
    }

    protected void startSpo2Upload() {
        sendSyncMessage(UPLOAD_TYPE_SPO2);
    }

    protected void startSleepUpload() {
        sendSyncMessage(UPLOAD_TYPE_SLEEP);
    }

    /**
     * Sleep-state path; the sleep and SpO2 paths differ from the RRI path only in queries,
     * serializer, file names and log codes.
     */
    private void uploadSleepData() {
        Logger.debug(TAG, "the thread id is " + Thread.currentThread().getName());
        Logger.debug(TAG, "begin to uploadSleepData");
        // An end time of zero or less means no sleep data, and the method returns before any query
        // or log entry.
        long sleepEndTime = syncDataStore.getSleepDataEndTime();
        long sleepBeginTime = syncDataStore.getSleepCloudBeginTime();
        if (sleepEndTime <= 0) {
            Logger.debug(TAG, "dsStateTDbs in db is empty!");
            return;
        }
        Date beginTime = new Date(sleepBeginTime);
        Date endTime = new Date(sleepEndTime);
        // The window runs from the cloud begin time to the latest data time, both in epoch
        // milliseconds.
        List<DsStateTDb> dsStateTDbs = syncDataStore.getDsStates(beginTime, endTime);
        // Unlike the RRI and SpO2 paths, an empty result here logs only and does not prune stored
        // rows.
        if (dsStateTDbs != null && !dsStateTDbs.isEmpty()) {
            String sleepDbDataString =
                GsonUtils.createGSON(List.class, new DsStateListAdapter()).toJson(dsStateTDbs);
            Archive archive = new Archive(bridgeConfig.getProjectCode());
            // The archive timestamp is the moment of upload, not the start of the data window.
            DateTime studyStart = DateTime.now();
            archive.add(
                new JsonArchiveFile(
                    "DsStateT.json", "DsStateT", "1.0", studyStart, sleepDbDataString, null));
            final Observable<UploadFileResp> responseObservable =
                dataProvider.compression2Zip(archive, false);
            // Local archive path, kept so the file can be deleted after the upload
            final String[] filePath = new String[1];
            // The one-element array above and this container are captured by the lambdas: flatMap
            // writes the zip path into the array, and the subscribe callbacks read it and dispose
            // their own subscription once a result or error arrives.
            final CompositeDisposable mDisposable = new CompositeDisposable();
            mDisposable.add(
                responseObservable
                    .flatMap(
                        (Function<UploadFileResp, ObservableSource<DataUploadResultResp>>)
                            uploadFileResp -> {
                                Observable<DataUploadResultResp> observable;
                                // A failed compression becomes a single failed
                                // DataUploadResultResp carrying its status code, code and message,
                                // so the subscriber's normal result branch handles it like a
                                // rejected upload.
                                if (!uploadFileResp.getSuccess()) {
                                    observable =
                                        Observable.just(
                                                new DataUploadResultResp(
                                                    uploadFileResp.getStatusCode(),
                                                    uploadFileResp.getCode(),
                                                    uploadFileResp.getMessage(),
                                                    false))
                                            .cache();
                                } else {
                                    // Only a successful compression reaches the network, passing
                                    // the zip metadata to the resumable upload.
                                    observable =
                                        dataProvider.resumableUpload(
                                            uploadFileResp.getData(), null);
                                }
                                // The path is recorded whenever metadata is present, even when
                                // compression failed, so any partial zip can still be deleted.
                                LocalUploadFileMetadata localUploadFileMetadata =
                                    uploadFileResp.getData();
                                if (localUploadFileMetadata != null) {
                                    Logger.debug(
                                        TAG,
                                        "LocalUploadFileMetadata file: "
                                            + localUploadFileMetadata.getFileName());
                                    Logger.debug(
                                        TAG,
                                        "LocalUploadFileMetadata file path: "
                                            + localUploadFileMetadata.getFilePath());
                                    filePath[0] = localUploadFileMetadata.getFilePath();
                                }
                                return observable;
                            })
                    .subscribe(
                        (DataUploadResultResp resp) -> {
                            // Success is logged with the data end time under SYNC_SLEEP_CLOUD_OK,
                            // and getSleepCloudBeginTime supplies the begin time on the next run.
                            if (resp.getSuccess()) {
                                Logger.debug(TAG, "upload sleepdata to cloud success! ");
                                syncDataStore.insertSyncCloudLog(
                                    sleepEndTime,
                                    OperateEnum.SYNC_SLEEP_CLOUD_OK,
                                    "upload sleepdata to cloud success");
                                // Stored rows are pruned only after the server accepted the upload
                                // or after a thrown error; a failed response keeps them.
                                syncDataStore.deleteDsStatesBefore(-6);
                            } else {
                                Logger.error(TAG, "upload sleepdata to cloud failed! " + resp.getCode());
                                // The failure entry is stamped with the current time rather than
                                // the data end time.
                                syncDataStore.insertSyncCloudLog(
                                    new Date().getTime(),
                                    OperateEnum.SYNC_SLEEP_CLOUD_FAIL,
                                    "upload sleepdata to cloud failed");
                            }
                            // Temporary files are removed on both outcomes before the subscription
                            // is disposed.
                            deleteUploadFiles(filePath[0]);
                            dispose(mDisposable);
                        },
                        (Throwable throwable) -> {
                            // A thrown error skips the sync log but still deletes the temporary
                            // files and prunes rows.
                            Logger.error(TAG, "upload sleepdata to cloud failed!" + throwable.getMessage());
                            deleteUploadFiles(filePath[0]);
                            syncDataStore.deleteDsStatesBefore(-6);
                            dispose(mDisposable);
                        }));
        } else {
            Logger.debug(TAG, "dsStateTDbs is empty!");
        }
    }

    /**
     * RRI path; it mirrors the sleep upload but serializes with a plain Gson and prunes even when
     * the window is empty.
     */
    private void uploadRriData() {
        Logger.debug(TAG, "the thread id is " + Thread.currentThread().getName());
        long rriEndTime = syncDataStore.getRriDataEndTime();
        // The begin time is looked up with SYNC_RRI_CLOUD_OK, the same code this method writes on
        // success.
        long rriBeginTime = syncDataStore.getOsaCloudBeginTime(OperateEnum.SYNC_RRI_CLOUD_OK);
        if (rriEndTime <= 0) {
            Logger.debug(TAG, "uploadOsaFutureData: no osa data! ");
            return;
        }
        Date beginTime = new Date(rriBeginTime);
        Date endTime = new Date(rriEndTime);
        List<RriRawDataDb> rriFeatureDbList = syncDataStore.getRriRawData(beginTime, endTime);
        // No rows in the window: stored RRI rows are pruned and nothing is uploaded or logged.
        if (rriFeatureDbList == null || rriFeatureDbList.isEmpty()) {
            Logger.debug(TAG, "osaFeatureDbList is null ");
            syncDataStore.deleteRriRawDataBefore(-6);
            return;
        }
        Gson gson = new Gson();
        String osaFeatureDataString = gson.toJson(rriFeatureDbList);
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime studyStart = DateTime.now();
        archive.add(
            new JsonArchiveFile(
                "RriRawData.json", "RriRawData", "1.0", studyStart, osaFeatureDataString, null));
        // From here the chain matches the sleep upload: compress, upload only a successful zip,
        // and record the zip path for cleanup.
        final Observable<UploadFileResp> responseObservable =
            dataProvider.compression2Zip(archive, false);
        final String[] filePath = new String[1];
        final CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(
            responseObservable
                .flatMap(
                    (Function<UploadFileResp, ObservableSource<DataUploadResultResp>>)
                        uploadFileResp -> {
                            Observable<DataUploadResultResp> observable;
                            // A failed compression is wrapped as a failed result so the subscriber
                            // logs it as an upload failure.
                            if (!uploadFileResp.getSuccess()) {
                                observable =
                                    Observable.just(
                                            new DataUploadResultResp(
                                                uploadFileResp.getStatusCode(),
                                                uploadFileResp.getCode(),
                                                uploadFileResp.getMessage(),
                                                false))
                                        .cache();
                            } else {
                                observable =
                                    dataProvider.resumableUpload(
                                        uploadFileResp.getData(), null);
                            }
                            LocalUploadFileMetadata localUploadFileMetadata =
                                uploadFileResp.getData();
                            if (localUploadFileMetadata != null) {
                                Logger.debug(
                                    TAG,
                                    "LocalUploadFileMetadata file: "
                                        + localUploadFileMetadata.getFileName());
                                Logger.debug(
                                    TAG,
                                    "LocalUploadFileMetadata file path: "
                                        + localUploadFileMetadata.getFilePath());
                                filePath[0] = localUploadFileMetadata.getFilePath();
                            }
                            return observable;
                        })
                .subscribe(
                    (DataUploadResultResp resp) -> {
                        if (resp.getSuccess()) {
                            Logger.debug(TAG, "upload osaFeature to cloud success! ");
                            // endTime.getTime() is the same value as rriEndTime, so the success
                            // entry marks the end of the window just sent.
                            syncDataStore.insertSyncCloudLog(
                                endTime.getTime(),
                                OperateEnum.SYNC_RRI_CLOUD_OK,
                                "upload osa to cloud success");
                            syncDataStore.deleteRriRawDataBefore(-6);
                        } else {
                            Logger.error(
                                TAG, "upload osaFeature to cloud failed! " + resp.getCode());
                            // RRI and SpO2 failures share SYNC_OSA_CLOUD_FAIL, so a failure entry
                            // does not show which data type failed.
                            syncDataStore.insertSyncCloudLog(
                                new Date().getTime(),
                                OperateEnum.SYNC_OSA_CLOUD_FAIL,
                                "upload osa to cloud failed");
                        }
                        deleteUploadFiles(filePath[0]);
                        dispose(mDisposable);
                    },
                    (Throwable throwable) -> {
                        // A thrown error deletes the temporary files and prunes stored RRI rows
                        // without writing a log entry.
                        Logger.error(TAG, "upload osaFeature to cloud failed! " + throwable.getMessage());
                        deleteUploadFiles(filePath[0]);
                        syncDataStore.deleteRriRawDataBefore(-6);
                        dispose(mDisposable);
                    }));
    }

    /**
     * SpO2 path; it matches the RRI path step for step, with its own query, file names and success
     * code.
     */
    private void uploadSpo2Data() {
        Logger.debug(TAG, "the thread id is " + Thread.currentThread().getName());
        long spo2EndTime = syncDataStore.getSpo2DataEndTime();
        // The begin time is looked up with SYNC_SPO2_CLOUD_OK, which is written below after a
        // successful upload.
        long spo2BeginTime = syncDataStore.getOsaCloudBeginTime(OperateEnum.SYNC_SPO2_CLOUD_OK);
        if (spo2EndTime <= 0) {
            Logger.debug(TAG, "uploadSpo2FutureData: no osa data! ");
            return;
        }
        Date beginTime = new Date(spo2BeginTime);
        Date endTime = new Date(spo2EndTime);
        List<Spo2RawDataDb> spo2RawDataDbList = syncDataStore.getSpo2RawData(beginTime, endTime);
        // An empty window prunes stored SpO2 rows and returns without uploading.
        if (spo2RawDataDbList == null || spo2RawDataDbList.isEmpty()) {
            Logger.debug(TAG, "osaFeatureDbList is null ");
            syncDataStore.deleteSpo2RawDataBefore(-6);
            return;
        }
        Gson gson = new Gson();
        String osaFeatureDataString = gson.toJson(spo2RawDataDbList);
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime studyStart = DateTime.now();
        archive.add(
            new JsonArchiveFile(
                "SpoRawData.json", "SpoRawData", "1.0", studyStart, osaFeatureDataString, null));
        final Observable<UploadFileResp> responseObservable =
            dataProvider.compression2Zip(archive, false);
        final String[] filePath = new String[1];
        final CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(
            responseObservable
                .flatMap(
                    (Function<UploadFileResp, ObservableSource<DataUploadResultResp>>)
                        uploadFileResp -> {
                            Observable<DataUploadResultResp> observable;
                            // A compression failure is turned into a failed result so it follows
                            // the same logging branch as a rejected upload.
                            if (!uploadFileResp.getSuccess()) {
                                observable =
                                    Observable.just(
                                            new DataUploadResultResp(
                                                uploadFileResp.getStatusCode(),
                                                uploadFileResp.getCode(),
                                                uploadFileResp.getMessage(),
                                                false))
                                        .cache();
                            } else {
                                observable =
                                    dataProvider.resumableUpload(
                                        uploadFileResp.getData(), null);
                            }
                            LocalUploadFileMetadata localUploadFileMetadata =
                                uploadFileResp.getData();
                            if (localUploadFileMetadata != null) {
                                Logger.debug(
                                    TAG,
                                    "LocalUploadFileMetadata file: "
                                        + localUploadFileMetadata.getFileName());
                                Logger.debug(
                                    TAG,
                                    "LocalUploadFileMetadata file path: "
                                        + localUploadFileMetadata.getFilePath());
                                // The zip path is kept for cleanup in both subscriber callbacks.
                                filePath[0] = localUploadFileMetadata.getFilePath();
                            }
                            return observable;
                        })
                .subscribe(
                    (DataUploadResultResp resp) -> {
                        if (resp.getSuccess()) {
                            Logger.debug(TAG, "upload uploadSpo2FutureData to cloud success! ");
                            // The success entry records the data end time under
                            // SYNC_SPO2_CLOUD_OK, the code read back for the next begin time.
                            syncDataStore.insertSyncCloudLog(
                                endTime.getTime(),
                                OperateEnum.SYNC_SPO2_CLOUD_OK,
                                "upload osa to cloud success");
                            syncDataStore.deleteSpo2RawDataBefore(-6);
                        } else {
                            Logger.error(TAG, "uploadSpo2FutureData to cloud failed! " + resp.getCode());
                            // The failure entry uses the shared OSA failure code and the current
                            // time.
                            syncDataStore.insertSyncCloudLog(
                                new Date().getTime(),
                                OperateEnum.SYNC_OSA_CLOUD_FAIL,
                                "upload osa to cloud failed");
                        }
                        deleteUploadFiles(filePath[0]);
                        dispose(mDisposable);
                    },
                    (Throwable throwable) -> {
                        // The error branch deletes the temporary files and prunes SpO2 rows
                        // without writing a log entry.
                        Logger.error(TAG, "upload uploadSpo2FutureData to cloud failed! " + throwable.getMessage());
                        deleteUploadFiles(filePath[0]);
                        syncDataStore.deleteSpo2RawDataBefore(-6);
                        dispose(mDisposable);
                    }));
    }

    /**
     * For example, "/data/up/a.zip" deletes that file and "/data/up/a.json"; a null, empty or
     * non-zip path deletes nothing.
     */
    private void deleteUploadFiles(String fileString) {
        // Removes the uploaded zip archive together with its json source
        if (fileString != null && !"".equals(fileString) && fileString.contains(".zip")) {
            try {
                File toDeleteFileZip = new File(fileString);
                // File.delete returns false instead of throwing when the file is missing, and its
                // result is ignored here.
                toDeleteFileZip.delete();
                // String.replace swaps every ".zip" occurrence in the path, not only the
                // extension.
                File toDeleteFileJson = new File(fileString.replace(".zip", ".json"));
                toDeleteFileJson.delete();
            } catch (Exception e) {
                Logger.error(TAG, "Delete file failed: " + e.getMessage());
            }
        }
    }

    /**
     * Runs on the handler thread's looper, so queued upload requests are taken one at a time in
     * posting order.
     */
    private class SyncHandler extends Handler {
        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.info(TAG, "rec msg :" + msg.what);
            super.handleMessage(msg);
            // Ids other than the three upload types fall through to default and are ignored.
            switch (msg.what) {
                case UPLOAD_TYPE_SLEEP:
                    uploadSleepData();
                    break;
                case UPLOAD_TYPE_RRI:
                    uploadRriData();
                    break;
                case UPLOAD_TYPE_SPO2:
                    uploadSpo2Data();
                    break;
                default:
                    break;
            }
        }
    }
}

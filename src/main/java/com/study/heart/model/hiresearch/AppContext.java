/*
 * Sends study data through the HiResearch bridge in two ways. uploadMetadata and uploadList post
 * metadata directly and report the response to an UploadCallback. uploadData takes a longer chain:
 * it obtains a user session, checks study consent, serializes the list to JSON inside an archive,
 * compresses it to a zip, uploads the zip resumably, then deletes the local zip and json before
 * reporting back. Each step starts only from the success branch of the previous one, and every
 * failure branch calls onFailure when a callback is given.
 */
package com.study.heart.model.hiresearch;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManagerRegistry;
import com.study.common.log.Logger;
import com.study.common.util.FileUtils;
import com.study.heart.HeartConfig;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.util.GsonProvider;

import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

import java.io.File;
import java.util.List;

public final class AppContext {

    private static final String TAG = "";

    private AppContext() {
    }

    /**
     * Looks up the manager registered under HeartConfig.environmentName, the same project code
     * that HiResearchBridgeClient registers first.
     */
    public static BridgeManager getBridgeManager() {
        return BridgeManagerRegistry.getInstance(HeartConfig.environmentName);
    }

    public static ResearchManager getResearchManager() {
        return ResearchManagerRegistry.getInstance(HeartConfig.environmentName);
    }

    /**
     * Gets exactly one of onSuccess or onFailure for each upload that reaches a response or error
     * handler.
     */
    public interface UploadCallback {

        void onSuccess();

        void onFailure();
    }


    /**
     * Only HiResearchBaseMetadata instances are uploaded; any other object, including null, is
     * skipped and the callback is never called. The handlers run on the io scheduler and call
     * callback without a null check, so callback must not be null here.
     */
    public static void uploadMetadata(Object obj, final UploadCallback callback) {
        if (obj instanceof HiResearchBaseMetadata) {
            HiResearchBaseMetadata metadata = (HiResearchBaseMetadata) obj;
            getBridgeManager().getBridgeDataProvider().uploadWithAttachment(metadata, null, true)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response ->
                                    handleMetadataResponse(callback, response),
                            //上传失败
                            error -> handleMetadataError(callback, error));
        }
    }

    /**
     * A response that arrives but reports getSuccess false counts as a failure, the same as a
     * transport error.
     */
    private static void handleMetadataResponse(UploadCallback callback, HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            callback.onSuccess();
            Logger.info(TAG, "upload 上传数据成功 resp " + response.toString());
        } else {
            callback.onFailure();
            Logger.error(TAG, "upload 上传数据失败 resp " + response.toString());
        }
    }

    private static void handleMetadataError(UploadCallback callback, Throwable error) throws Exception {
        callback.onFailure();
        Logger.error(TAG, "upload 上传数据到HiResearch异常 err " + error.getMessage());
    }

    /**
     * Uploads the whole list in one call. The callback fires once for the batch, not once per
     * item, and as in uploadMetadata it must not be null.
     */
    public static void uploadList(List<HiResearchBaseMetadata> list, final UploadCallback callback) {
        getBridgeManager().getBridgeDataProvider().upload(list, null)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                            handleListResponse(callback, response);
                        },
                        error -> handleListError(callback, error));
    }

    private static void handleListResponse(UploadCallback callback, HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            callback.onSuccess();
            Logger.info(TAG, "upload 上传数据成功 resp " + response.toString());
        } else {
            callback.onFailure();
            Logger.error(TAG, "upload 上传数据失败 resp " + response.toString());
        }
    }

    private static void handleListError(UploadCallback callback, Throwable error) throws Exception {
        callback.onFailure();
        Logger.error(TAG, "upload 上传数据到HiResearch异常 err " + error.getMessage());
    }



    //异步任务，将数据存为本地json、zip文件，并上传。
    public static void uploadData(List<Object> list, String name, String version, final UploadCallback callback) {

        //认证
        getBridgeManager().getAuthenticationProvider();
        // The provider is captured here and passed to saveAndCompress, which runs only after the
        // session listener reports success.
        final BridgeDataProvider provider = getBridgeManager().getBridgeDataProvider();

        // Both branches end this step: a session leads on to saving and uploading, and no session
        // reports failure if a callback was given.
        final UserSessionManager.SessionListener sessionListener = new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                saveAndCompress(list, name, version, provider, callback);
            }

            @Override
            public void onFailure() {
                Logger.error(TAG, "");
                if (null != callback) {
                    callback.onFailure();
                }
            }
        };
        UserSessionManager.getInstance().getUserSession(sessionListener);
    }

    //data是list，可能有多个数据
    private static void saveAndCompress(List<Object> data, final String fileName,
                                        final String version, final BridgeDataProvider provider,
                                        final UploadCallback callback) {

        // Consent is checked after the session is obtained and before anything is written. Without
        // consent no file is created and the callback gets onFailure.
        if (!getBridgeManager().getStudyProjectProvider().isConsented()) {
            Logger.error(TAG, "");
            if (null != callback) {
                callback.onFailure();
            }
            return;
        }
        Logger.info(TAG, "开始保存数据到hiresearch");

        //将data压缩至zip
        Archive archive = new Archive(getBridgeManager().getBridgeConfig().getProjectCode());
        DateTime dateTime = DateTime.now();
        // The whole list is serialized as one JSON array, so several records end up in a single
        // file.
        final String content = GsonProvider.getGson().toJson(data);

        // The name is the given file name plus the current millisecond count. For example, "ecg"
        // at 1700000000000 gives "ecg_1700000000000.json", which keeps repeated uploads of the
        // same type apart.
        final String fName = fileName + "_" +
                System.currentTimeMillis() + ".json";
        JsonArchiveFile jsonArchiveFile = new JsonArchiveFile(fName, fileName, version, dateTime,
                content, null);

        archive.add(jsonArchiveFile);

        // Unlike the direct uploads, no scheduler is set here, so the zip result is handled on
        // whatever thread compression2Zip emits on.
        provider.compression2Zip(archive, false)
                .subscribe(resp -> onZipResult(fileName, version, callback, resp),
                        error -> onZipError(fileName, version, callback, error));
    }

    private static void onZipResult(String fileName, String version, UploadCallback callback, UploadFileResp resp) throws Exception {
        // Only a successful zip yields the LocalUploadFileMetadata whose path drives both the
        // upload and the later cleanup.
        if (resp.getSuccess()) {
            LocalUploadFileMetadata fileMetadata = resp.getData();
            String filePath = fileMetadata.getFilePath();
            Logger.info(TAG, "数据压缩成功!" + filePath);
            uploadFile(fileMetadata, fileName, version, callback);
        } else {
            Logger.error(TAG, "" + fileName + ", version：" + version + ""
                    + resp.getCode() + "msg:" + resp.getMessage());
            if (null != callback) {
                callback.onFailure();
            }
        }
    }

    private static void onZipError(String fileName, String version,
                                   UploadCallback callback, Throwable error) throws Exception {

        Logger.error(TAG, "" + fileName + ", version：" + version + ""
                + error.getMessage());
        if (null != callback) {
            callback.onFailure();
        }
    }


    private static void uploadFile(LocalUploadFileMetadata uploadFileMetadata,
                                   final String fileName, final String version,
                                   final UploadCallback callback) {
        final BridgeDataProvider dataProvider = getBridgeManager().getBridgeDataProvider();

        // Progress is only logged as current/max and never reaches the UploadCallback.
        final UploadProgressListener listener = new UploadProgressListener() {
            @Override
            public void onProgress(UploadProgressStatus status) {
                Logger.info(TAG, "" + fileName + ", version：" + version +
                        "，上传进度：" + status.getCurrentValue() + "/" + status.getMaxValue());
            }
        };

        // The path is read before the upload so that each outcome handler can delete the local
        // files.
        final String filePath = uploadFileMetadata.getFilePath();
        dataProvider.resumableUpload(uploadFileMetadata, listener)
                .subscribe(resp -> onUploadResult(fileName, version, filePath,
                        callback, resp), error -> onUploadError(fileName, version, filePath,
                        callback, error));
    }

    private static void onUploadResult(String fileName, String version,
                                       String filePath, UploadCallback callback, DataUploadResultResp resp) throws Exception {
        // Local files are deleted on success and on a failed response alike, so a failed response
        // leaves no local copy to send again.
        if (resp.getSuccess()) {
            Logger.info(TAG, "" + fileName + ", version：" + version + "，数据上传成功!");
            deleteZipAndJson(filePath);
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            Logger.error(TAG,
                    "" + fileName + ", version：" + version + "，数据上传失败，"
                            + GsonProvider.getGson().toJson(resp));
            deleteZipAndJson(filePath);
            if (null != callback) {
                callback.onFailure();
            }
        }
    }

    /**
     * A thrown error also deletes the files before onFailure, matching the failed-response path.
     */
    private static void onUploadError(String fileName, String version, String filePath,
                                      UploadCallback callback, Throwable error) throws Exception {
        Logger.error(TAG, "" + fileName + ", version：" + version + "，数据上传错误，"
                + Log.getStackTraceString(error));
        deleteZipAndJson(filePath);
        if (null != callback) {
            callback.onFailure();
        }
    }


    /**
     * Derives the json path from the zip path by replacing ".zip", so "/data/ecg_1.zip" becomes
     * "/data/ecg_1.json", then deletes both files. String.replace changes every ".zip" in the
     * path. A null or empty path deletes nothing.
     */
    private static void deleteZipAndJson(String filePath) {

        if (!TextUtils.isEmpty(filePath)) {
            String jsonPath = filePath.replace(".zip", ".json");
            Logger.info(TAG, "" + jsonPath);
            File zip = new File(filePath);
            FileUtils.deleteFile(new File(jsonPath));
            FileUtils.deleteFile(zip);
        }
    }
}

/*
 * Packs upload files into a zip plus a JSON sidecar under the app's zipdata directory and reports
 * the result as an UploadFileResp. Each public entry point fills an Archive, then calls
 * refreshArchive to stamp it with the upload id and, when encryption is asked for, the decrypted
 * secret and IV. After that it hands off to the private compression2Zip, which does the work on a
 * new thread. One compression2Zip overload first asks DataUploadService to create an upload and
 * uses the packaging info from that reply. The other entry points take the packaging info from the
 * caller.
 */
package com.huawei.hiresearch.bridge.service;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.FileInfo;
import com.huawei.hiresearch.common.security.data.MetadataInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.file.JsonPersist;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.common.utli.EncryptUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CompressService {

    private static final String TAG = "CompressService";

    /**
     * Numbers the zips, so the zips of one upload id made within the same millisecond (an upload's
     * attachments and its metadata) get names of their own.
     */
    private static final AtomicInteger ZIP_COUNT = new AtomicInteger();
    private final String dir;
    private final DataUploadService dataUploadService;
    private final BridgeService bridgeService;

    private final BridgeConfig bridgeConfig;

    /**
     * The data directory comes from the config, and a null config gives an empty directory string.
     */
    public CompressService(DataUploadService dataUploadService, BridgeService bridgeService,
                           BridgeConfig bridgeConfig) {
        this(getDataDir(bridgeConfig), dataUploadService, bridgeService, bridgeConfig);
    }

    /**
     * A null config returns "" instead of throwing, so construction itself never needs an
     * application context.
     */
    private static String getDataDir(BridgeConfig bridgeConfig) {
        if (bridgeConfig == null) {
            return "";
        }
        return StandardStorageCharsets.getHiresearchRootDir(bridgeConfig.getApplicationContext()) + "/zipdata/";
    }

    /**
     * 当applicationContext为null时，不要调用该方法
     */
    private static String getDataDir(Context context) {
        return StandardStorageCharsets.getHiresearchRootDir(context) + "/zipdata/";
    }

    public CompressService(String dir, DataUploadService dataUploadService, BridgeService bridgeService,
                           BridgeConfig bridgeConfig) {
        this.dir = dir;
        this.dataUploadService = dataUploadService;
        this.bridgeService = bridgeService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Each attachment file name becomes one archive entry. The archive is then stamped with the
     * packaging info and compressed under that info's upload id.
     */
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo,
                                                           AttatchmentDatauploadInfo attachmentInfo,
                                                           OnProgressChangeListener<ArchiveInfo> progressListener) {
        if (packagingEncrypteInfo == null) {
            // The cached Observable replays the same failure (status 500, code "4411") to every
            // subscriber without running any compression.
            return Observable.just(new UploadFileResp(500,
                "4411","packagingEncrypteInfo is empty", false)).cache();
        }
        // bridgeConfig must be non-null here, because the project code is read before anything
        // else.
        Archive compression2ZipSource = new Archive(bridgeConfig.getProjectCode());
        if (attachmentInfo != null) {
            List<String> fileNames = attachmentInfo.getFileNames();
            for (String fileName : fileNames) {
                // Every entry shares the same metadata object from attachmentInfo; only the file
                // name differs between entries.
                compression2ZipSource.add(new ByteSourceArchiveFile(attachmentInfo.getMetadata(), fileName));
            }

            // This mutates compression2ZipSource in place, so the archive passed on below already
            // carries the upload id and any key material.
            refreshArchive(packagingEncrypteInfo, compression2ZipSource, attachmentInfo.isEncrypt());
        } else {
            // The empty archive is still handed to compression2Zip below, so the caller still gets
            // an Observable.
            Logger.e(TAG, "compressionFiles2Zip", "dataUploadInfo is null.");
        }

        // The question flag is always false from this entry point.
        return compression2Zip(packagingEncrypteInfo.getUploadId(), compression2ZipSource, false, progressListener);
    }

    @Deprecated
    public Observable<UploadFileResp> compressionFiles2Zip(@NonNull PackagingEncrypteInfo packagingEncrypteInfo,
                                                           @NonNull BinaryDataUploadInfo binaryDataUploadInfo,
                                                           OnProgressChangeListener<ArchiveInfo> progressListener) {
        // Unlike the attachment variant, a null packaging info here yields status -1 and code
        // "-1", and a null binary info is not logged.
        if (packagingEncrypteInfo == null) {
            return Observable.just(new UploadFileResp(-1,
                "-1","packagingEncrypteInfo is null", false)).cache();
        }

        Archive compression2ZipSource = new Archive(bridgeConfig.getProjectCode());
        if (binaryDataUploadInfo != null) {
            List<String> fileNames = binaryDataUploadInfo.getFileNames();
            for (String fileName : fileNames) {
                compression2ZipSource.add(new ByteSourceArchiveFile(binaryDataUploadInfo.getMetadata(), fileName));
            }

            refreshArchive(packagingEncrypteInfo, compression2ZipSource, binaryDataUploadInfo.isEncrypt());
        }
        return compression2Zip(packagingEncrypteInfo.getUploadId(), compression2ZipSource, false, progressListener);
    }

    /**
     * TraceId:{@link CompressService#compression2Zip(Archive, boolean, OnProgressChangeListener, boolean)}
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean question,
                                                      OnProgressChangeListener<ArchiveInfo> changeListener,
                                                      boolean encrypt) {
        // Every subscription makes a fresh create-upload request, so each call gets its own upload
        // id and secret from the server.
        return dataUploadService.getPackagingEncrypteInfo().flatMap(createUploadResp -> {
            if (createUploadResp.getSuccess()) {
                // refreshArchive returns the same Archive instance it was given, now stamped with
                // the server's packaging info.
                Archive refreshArchive = refreshArchive(createUploadResp.getData(), archive, encrypt);
                return compression2Zip(createUploadResp.getData().getUploadId(), refreshArchive, question,
                    changeListener);
            } else {
                // The server failure's status code, code and message are copied into an
                // unsuccessful UploadFileResp, so the caller sees no exception.
                return Observable.just(new UploadFileResp(createUploadResp.getStatusCode(),
                        createUploadResp.getCode(), createUploadResp.getMessage(), false))
                    .cache();
            }
        }).compose(new DefaultTransformer<>());
    }

    /**
     * TraceId:{@link CompressService#compression2Zip(PackagingEncrypteInfo, Archive, boolean, OnProgressChangeListener, boolean)}
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(PackagingEncrypteInfo encrypte, Archive archive,
                                                      boolean question,
                                                      OnProgressChangeListener<ArchiveInfo> progressChangeListener,
                                                      boolean encrypt) {
        // A null packaging info gives status 500 with code "4111", and the archive is left
        // untouched.
        if (encrypte == null) {
            return Observable.just(new UploadFileResp(500, "4111","packagingEncrypteInfo is empty", false))
                .cache();
        }

        refreshArchive(encrypte, archive, encrypt);
        return compression2Zip(encrypte.getUploadId(), archive, question, progressChangeListener);
    }

    public static String getZipDataDir(Context applicationContext) {
        return StandardStorageCharsets.getDir(
            StandardStorageCharsets.getHiresearchRootDir(applicationContext) + "/zipdata/");
    }

    public Archive refreshArchive(@NonNull PackagingEncrypteInfo encrypte, @NonNull Archive archive, boolean encrypt) {
        // A null archive is returned as null, so no stamping happens and the caller gets null
        // back.
        if (archive == null) {
            return archive;
        }
        if (encrypte != null) {
            if (encrypt) {
                // The secret is decrypted with the IV stored alongside it. The archive's own IV
                // below comes from the packaging info's top-level IV, which is a separate value.
                String secret = EncryptUtil.decrypt(encrypte.getEncryptedSecert().getIvParameter(),
                    encrypte.getEncryptedSecert().getEncryptedSecret());
                archive.setPublicKey(secret);
                archive.setIvParameter(encrypte.getIvParameter());
            }
            // The upload id is set whether or not encryption is requested.
            archive.setUploadId(encrypte.getUploadId());
        }
        return archive;
    }

    /**
     * The base name of a new zip and its JSON sidecar: "<unix time>-<id>-<zip number>". For
     * example, time 1234, id "abc" and number 3 give 1234-abc-3.zip and 1234-abc-3.json in the
     * zipdata directory.
     */
    public static String newZipName(String id) {
        return String.format("%d-%s-%d", DateUtil.getUnixTimeByCalendar(), id, ZIP_COUNT.incrementAndGet());
    }

    /**
     * Base file name from newZipName(uploadId).
     */
    private Observable<UploadFileResp> compression2Zip(String uploadId, Archive archive, boolean question,
                                                       OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        // subscribeOn starts a new thread for each subscription, so zipping and file writes run
        // off the caller's thread.
        return Observable.just(archive)
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread()) // 指定子线程中执行
            .flatMap(new Function<Archive, Observable<UploadFileResp>>() {
                @Override
                public Observable<UploadFileResp> apply(Archive archive) throws Exception {
                    // The name is made inside apply, so each subscription takes a new ZIP_COUNT
                    // value and writes to its own files.
                    String fileNameWithoutSuffix = newZipName(uploadId);
                    String fileName = fileNameWithoutSuffix + ".zip";
                    String jsonFileName = fileNameWithoutSuffix + ".json";
                    String dataDir = getZipDataDir(bridgeConfig.getApplicationContext());
                    String absolutePath = dataDir + fileName;
                    String absoluteMetadataPath = dataDir + jsonFileName;

                    List<MetadataInfo> metadataInfos = new ArrayList<>();
                    // An archive with no info or no file list is rejected before any file is
                    // written.
                    if (archive.getArchiveInfo() != null && archive.getArchiveInfo().getFiles() != null) {
                        List<FileInfo> files = archive.getArchiveInfo().getFiles();
                        for (FileInfo fileInfo : files) {
                            String metadataName = fileInfo.getMetadataName();
                            String metadataVersion = fileInfo.getMetadataVersion();
                            // Every file must carry both a metadata name and a version. The first
                            // file missing either aborts the whole archive, and its name appears
                            // in the message.
                            if (Strings.isNullOrEmpty(metadataName) || Strings.isNullOrEmpty(metadataVersion)) {
                                return Observable.just(new UploadFileResp(500, "-1",
                                        "metadata of achive file can not be null:" + fileInfo.getFileName(),
                                        false))
                                    .cache();
                            }
                            MetadataInfo metadataInfo = new MetadataInfo(metadataName, metadataVersion);

                            // Duplicates are checked with contains, which relies on MetadataInfo
                            // equality. Two files with the same name and version therefore add one
                            // entry.
                            if (!metadataInfos.contains(metadataInfo)) {
                                metadataInfos.add(metadataInfo);
                            }
                        }
                    } else {
                        return Observable.just(new UploadFileResp(500, "-1",
                                "metadata of achive file can not be null", false))
                            .cache();
                    }

                    // The zip is written at absolutePath. The returned LocalUploadFileMetadata
                    // describes that zip and becomes both the sidecar's content and the response
                    // data.
                    LocalUploadFileMetadata compressionData =
                        Compression2ZipHelper.persistWithEncrypte(uploadId, absolutePath, archive, progressChangeListener);

                    // The sidecar shares the zip's base name and is written only after
                    // persistWithEncrypte returns, so an exception there leaves no JSON file.
                    new JsonPersist().write(compressionData, absoluteMetadataPath);

                    UploadFileResp uploadFileResp = new UploadFileResp().setData(compressionData);
                    return Observable.just(uploadFileResp).cache();
                }
            }).onErrorResumeNext(throwable -> {
                // A BridgeServiceException thrown during zipping turns into an unsuccessful
                // response carrying the exception's status, code and message.
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException ex = (BridgeServiceException) throwable;
                    int statusCode = ex.getStatusCode();
                    String code = ex.getCode();
                    String message = ex.getMessage();

                    UploadFileResp uploadFileResp = new UploadFileResp(statusCode, code, message, false);

                    return Observable.just(uploadFileResp).cache();
                }
                // Any other error, such as an I/O failure while writing, reaches the subscriber as
                // onError.
                return Observable.error(throwable);
            });
    }
}

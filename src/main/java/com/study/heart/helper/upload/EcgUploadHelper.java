/*
 * Wires the six upload stages into a fixed chain and starts it with a batch built from detection
 * results; separately, it deletes upload files cached on disk. The chain runs the Parse result,
 * filtered ECG, raw ECG, ACC, PPG and detect-info stages in that order, and each stage hands the
 * same batch on. The run ends with onProcessDone from the last stage, or with onProcessFailed from
 * a metadata stage that fails. Stages keep per-run state, so a fresh set is created on every call.
 */
package com.study.heart.helper.upload;

import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.FileUtils;
import com.study.heart.model.bean.db.EcgDetectResultBean;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class EcgUploadHelper {
    /**
     * Every stage gets the same callback, because whichever stage ends the run, the last one or a
     * failing one, is the one that calls it.
     */
    public static void runPipeline(List<EcgDetectResultBean> resultList,
                                   String userId, String deviceId, UploadPipeCallback callback) {

        // 上传ecg检测结果到parse服务器
        EcgResultParsePipe ecgResultToParsePipe = new EcgResultParsePipe();
        // 上传ECG过滤后的数据
        EcgFilterDataUploadPipe ecgFilterDataUploadPipe = new EcgFilterDataUploadPipe();
        // 上传原始数据
        EcgOriginalDataUploadPipe ecgOriginalUploadPipe = new EcgOriginalDataUploadPipe();
        // 上传ACC原始数据
        AccDataUploadPipe accOriginalUploadPipe = new AccDataUploadPipe();
        // 上传PPG原始数据
        PpgDataUploadPipe ppgOriginalUploadPipe = new PpgDataUploadPipe();
        // 上传ECG检测的相关信息
        EcgDetectInfoUploadPipe ecgDetectInfoUploadPipe = new EcgDetectInfoUploadPipe();

        // 步骤 1: 上传 EcgResultToParsePipe
        ecgResultToParsePipe.setCallback(callback);

        // 步骤 2: 上传 EcgFilterDataUploadPipe
        ecgResultToParsePipe.setNextStage(ecgFilterDataUploadPipe);
        ecgFilterDataUploadPipe.setCallback(callback);

        // 步骤 3: 上传 EcgOriginalUploadPipe
        ecgFilterDataUploadPipe.setNextStage(ecgOriginalUploadPipe);
        ecgOriginalUploadPipe.setCallback(callback);

        // 步骤 4: 上传 AccOriginalUploadPipe
        ecgOriginalUploadPipe.setNextStage(accOriginalUploadPipe);
        accOriginalUploadPipe.setCallback(callback);

        // 步骤 5: 上传 ppgOriginalUploadPipe
        accOriginalUploadPipe.setNextStage(ppgOriginalUploadPipe);
        ppgOriginalUploadPipe.setCallback(callback);

        // 步骤 6: 上传 EcgDetectInfoUploadPipe
        ppgOriginalUploadPipe.setNextStage(ecgDetectInfoUploadPipe);
        // The detect-info stage has no next stage, so its passToNext saves the results and fires
        // onProcessDone.
        ecgDetectInfoUploadPipe.setCallback(callback);

        // 上传检测结果bean + 原始数据包装到wrap列表
        List<EcgUploadData> wrapList = new ArrayList<>(resultList.size());
        // Building a wrap parses the result's JSON, so that cost is paid here for every result,
        // including results whose flags are all already set.
        for (EcgDetectResultBean result : resultList) {
            EcgUploadData wrap = new EcgUploadData(result);
            wrap.setUserId(userId);
            wrap.setDeviceId(deviceId);
            wrapList.add(wrap);
            Logger.debug("EcgDetectDataUploadHelper", "groupId: " + wrap.getCacheKey());
            Logger.debug("EcgDetectDataUploadHelper", "time: " + result.getTime()
                    + ", isupload:" + (int) result.getIsupload());
        }
        // 开始 pipeline
        ecgResultToParsePipe.accept(wrapList);
    }

    // 清除本地缓存的数据
    public static void cleanLocalCache() {
        File cacheDir = AppHolder.get().getCacheDir();
        // listFiles returns null when the cache directory cannot be listed, and the check below
        // covers that case.
        File[] listFiles = cacheDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.getName().startsWith("upload_acc_filter_data_")) {
                    return true;
                }
                if (file.getName().startsWith("upload_ppg_filter_data_")) {
                    return true;
                }
                if (file.getName().startsWith("upload_ecg_filter_data_")) {
                    return true;
                }
                return false;
            }
        });
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (File file : listFiles) {
            // Only plain files are deleted; a directory whose name matches a prefix is left alone.
            if (file.isDirectory()) {
                continue;
            }
            Logger.debug("EcgDetectDataUploadHelper", "deleteLocalFile " + file.getAbsolutePath());
            FileUtils.deleteFile(file);
        }
    }
}

/*
 * Runs measurement, RRI and PPG parsing as tasks on ThreadPoolManager's pool and reports through
 * DataCallback on that worker thread. Each task first rejects names longer than 64 characters
 * whose version field is not 0001 or 0002, with code 227003 and a null result. Otherwise it
 * reports code 0 with the parsed list. The RRI and PPG tasks first save the path string through
 * FileUtils. A parse exception in those two tasks is logged and still reported as code 0 with a
 * null result.
 */
package com.study.heart.core.detect;

import android.util.Log;

import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.PPGSamplePointClone;
import com.study.heart.model.bean.RRISamplePointClone;
import com.study.heart.util.FileUtils;

import java.util.List;

/**
 * <p>
 * 在线程池中异步加载并解析数据<br>
 * 支持测量结果 / RRI / PPG 异步解析。
 * </p>
 */
public final class DataParser {
    public interface DataCallback {
        /**
         * 由工作线程回调
         *
         * @param code   0 代表成功，非 0 代表失败
         * @param result 成功时可能为列表
         */
        void onDataCallback(int code, Object result);
    }

    static void loadMeasuresAsync(String filePath, DataCallback onAsyncResult) {
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                // There is no try/catch in this task, so an exception from parseDeviceResultList
                // ends it without any callback.
                if (rejectUnsupportedFile(filePath, onAsyncResult)) return;

                List<DeviceMeasureRstBean> result = MeasureResultParser.parseDeviceResultList(filePath);
                if (onAsyncResult != null) {
                    onAsyncResult.onDataCallback(0, result);
                }
            }
        });
    }

    static void parseRRIAsync(String rriFile, DataCallback onParsedData) {
        // RRI = R 峰间期（Interval of Heartbeats）
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveResultToSdFileWithId("test_rri", System.currentTimeMillis(), rriFile, "kit_rri");
                if (rejectUnsupportedFile(rriFile, onParsedData)) {
                    return;
                }
                List<RRISamplePointClone> rsl = null;
                try {
                    rsl = RriParser.parseRri(rriFile);
                } catch (Exception e) {
                    Logger.error("DataParserV2", Log.getStackTraceString(e));
                }
                if (onParsedData != null) {
                    // 解析失败时结果为 null
                    onParsedData.onDataCallback(0, rsl);
                }
            }
        });
    }

    /**
     * Names of 64 characters or fewer skip the version check and are accepted. When a name is
     * rejected, this reports 227003 itself and returns true, so the caller only needs to return.
     */
    private static boolean rejectUnsupportedFile(String fileName, DataCallback onParsedData) {
        // 检查版本：第 12~15 位为文件版本
        if (fileName.length() > 64 && !isSupportedFileVersion(fileName)) {
            if (onParsedData != null) {
                onParsedData.onDataCallback(227003, null);
            }
            return true;
        }
        return false;
    }

    private static boolean isSupportedFileVersion(String fileName) {
        Logger.debug("DataParserV2","fileVersion:" + fileName);
        // 检查文件版本
        String fileVersion = fileName.substring(12, 16);
        Logger.debug("DataParserV2","fileVersion:" + fileVersion);
        switch (fileVersion) {
            case "0001":
            case "0002":
                return true;
            default:
                return false;
        }
    }

    static void parsePPGAsync(String ppgFile, DataCallback onParsedData) {
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveResultToSdFileWithId("test_ppg", System.currentTimeMillis(), ppgFile, "kit_ppg");
                if (rejectUnsupportedFile(ppgFile, onParsedData)) {
                    return;
                }
                List<PPGSamplePointClone> ppgs = null;
                try {
                    ppgs = PpgParser.parsePpg(ppgFile);
                } catch (Exception e) {
                    Logger.error("DataParserV2", Log.getStackTraceString(e));
                }
                if (onParsedData != null) {
                    // 解析失败时结果为 null
                    onParsedData.onDataCallback(0, ppgs);
                }
            }
        });
    }
}

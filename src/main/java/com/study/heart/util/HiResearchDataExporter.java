/*
 * Turns lists of RawData sensor records into line-delimited JSON files in the app cache directory,
 * with one exporter each for PPG, ECG and accelerometer data. Each export method builds the text
 * with its private JSON-lines helper and writes it to a temp file with FileUtils.writeBytesToFile.
 * It then wraps the timestamp, fileKey and canonical path in the matching bean. Timestamps in
 * every line are re-based, so offsets between record timestamps are added to the caller's
 * timestamp. A write failure or IOException returns null.
 */
package com.study.heart.util;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.CollectionUtils;
import com.study.heart.core.detect.ecg.RawData;
import com.study.heart.model.bean.hiresearch.AccDataForHiResearch;
import com.study.heart.model.bean.hiresearch.EcgDataForHiResearch;
import com.study.heart.model.bean.hiresearch.PpgDataForHiResearch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HiResearchDataExporter {

    private static final String logTag = "p";

    private HiResearchDataExporter() {

    }

    public static PpgDataForHiResearch exportPpgData(List<RawData> results, String fileKey, long timestamp) {
        String fileName = "upload_ppg_filter_data_" + timestamp;
        try {
            // createTempFile uses fileName as the prefix and, given a null suffix, appends a
            // unique part and .tmp, so repeated exports with the same timestamp do not collide.
            File file = File.createTempFile(fileName, null, AppHolder.get().getCacheDir());
            String lines = toPpgJsonLines(results, timestamp);
            // getBytes encodes with the platform default charset.
            boolean isCreated = FileUtils.writeBytesToFile(lines.getBytes(), file);
            if (!isCreated) {
                return null;
            }

            PpgDataForHiResearch ppgDataForHiResearch = new PpgDataForHiResearch(timestamp, fileKey, file.getCanonicalPath());
            Logger.v(logTag, "生成ppg文件成功，time:" + timestamp);
            Logger.i(logTag, "生成ppg文件成功, 文件大小：" + file.length());

            return ppgDataForHiResearch;
        } catch (IOException e) {
            Logger.d(logTag, "生成ppg文件失败");
        }
        return null;
    }

    public static EcgDataForHiResearch exportEcgData(List<RawData> results, String fileKey, long timestamp) {
        String fileName = "upload_ecg_filter_data_" + timestamp;
        try {
            File file = File.createTempFile(fileName, null, AppHolder.get().getCacheDir());
            String lines = toEcgJsonLines(results, timestamp);
            boolean isCreated = FileUtils.writeBytesToFile(lines.getBytes(), file);
            if (!isCreated) {
                return null;
            }

            EcgDataForHiResearch ecgDataForHiResearch = new EcgDataForHiResearch(timestamp, fileKey, file.getCanonicalPath());
            Logger.v(logTag, "生成ecg文件成功，time:" + timestamp + ", path:" + ecgDataForHiResearch.getEcg());
            Logger.i(logTag, "生成ecg文件成功, 文件大小：" + file.length());

            return ecgDataForHiResearch;
        } catch (IOException e) {
            Logger.d(logTag, "生成ecg文件失败");
        }
        return null;
    }

    public static AccDataForHiResearch exportAccData(List<RawData> results, String fileKey, long timestamp) {
        String fileName = "upload_acc_filter_data_" + timestamp;
        try {
            File file = File.createTempFile(fileName, null, AppHolder.get().getCacheDir());
            String lines = toAccJsonLines(results, timestamp);
            boolean isCreated = FileUtils.writeBytesToFile(lines.getBytes(), file);
            if (!isCreated) {
                return null;
            }

            AccDataForHiResearch accDataForHiResearch = new AccDataForHiResearch(timestamp, fileKey, file.getCanonicalPath());
            Logger.v(logTag, "生成acc文件成功，time:" + timestamp);
            Logger.i(logTag, "生成acc文件成功, 文件大小：" + file.length());

            return accDataForHiResearch;
        } catch (IOException e) {
            Logger.d(logTag, "生成acc文件失败");
        }
        return null;
    }

    private static String toEcgJsonLines(List<RawData> results, long baseTime) {
        // Each RawData becomes one JSON line holding a serialized ECG object whose samples are
        // wrapped as VoltageUnitValue in nV_OF_VOLTAGE. The first record's ECG timestamp becomes
        // the base, so with baseTime 2000 and record timestamps 1000 and 1500 the lines get time
        // frames 2000 and 2500. A first timestamp of 0 leaves the base unset, and the next
        // record's timestamp becomes the base.
        StringBuilder sb = new StringBuilder(900);
        long timeBase = 0;
        for (RawData data : results) {
            List<Integer> rawDataEcgData = data.getEcgData();
            if (0 == timeBase) {
                timeBase = data.getEcgTimeStamp();
            }
            long deltaTime = data.getEcgTimeStamp() - timeBase;

            List<Double> ecgData = new ArrayList<>(rawDataEcgData.size());

            for (Integer rdEcgData : rawDataEcgData) {
                ecgData.add(rdEcgData.doubleValue());
            }

            List<VoltageUnitValue> voltageUnitValues = new ArrayList<>(ecgData.size());
            for (Double datum : ecgData) {

                VoltageUnitValue unit = new VoltageUnitValue(datum, VoltageUnit.nV_OF_VOLTAGE);
                voltageUnitValues.add(unit);
            }

            ECG ecg = new ECG.Builder(voltageUnitValues).setTimeFrame(baseTime + deltaTime).build();
            sb.append(JSON.toJSONString(ecg));
            sb.append(System.lineSeparator());
        }
        return sb.toString();
    }

    private static String toPpgJsonLines(List<RawData> results, long baseTime) {
        // Writes one line per PPG sample and skips records with no samples. Samples are stamped 10
        // apart from the record's re-based start. With baseTime 5000, a first record of three
        // samples gives 5000, 5010 and 5020, and a next record stamped 200 later starts again at
        // 5200.
        StringBuilder sb = new StringBuilder(900);
        long tsBase = 0;
        for (RawData rawData : results) {
            List<?> rawDataPpgData = rawData.getPpgData();
            if (CollectionUtils.isEmpty(rawDataPpgData)) {
                continue;
            }

            if (0 == tsBase) {
                tsBase = rawData.getPpgTimeStamp();
            }
            long deltaTime = rawData.getPpgTimeStamp() - tsBase;
            long ts = baseTime + deltaTime;
            for (int i = 0; i < rawDataPpgData.size(); i++) {
                // %s inserts the sample's toString text as the greenLight array content.
                sb.append(String.format("{\"greenLight\":[%s],\"timeFrame\":{\"timestamp\":%s}}",
                        rawDataPpgData.get(i), ts));
                ts += 10;
                sb.append(System.lineSeparator());
            }
        }
        return sb.toString();
    }

    private static String toAccJsonLines(List<RawData> results, long baseTime) {
        // Reads the accelerometer list as consecutive x, y, z triples and writes one line per
        // triple, skipping empty records. Raw values are divided by 4096.0 to give g, so 4096
        // becomes 1.0 and -2048 becomes -0.5. The i + 2 bound drops one or two trailing values
        // that do not complete a triple. Triples step by 10 from the re-based record start, as in
        // the PPG export.
        StringBuilder sb = new StringBuilder(900);
        long tsBase = 0;
        for (RawData rawData : results) {
            List<Integer> rawDataAccData = rawData.getAccData();
            if (CollectionUtils.isEmpty(rawDataAccData)) {
                continue;
            }

            if (0 == tsBase) {
                tsBase = rawData.getAccTimeStamp();
            }
            long deltaTime = rawData.getAccTimeStamp() - tsBase;
            long ts = baseTime + deltaTime;
            for (int i = 0; i + 2 < rawDataAccData.size(); i = i + 3) {
                sb.append(String.format("{\"acceleration_x\":{\"unit\":\"g\",\"value\":%s}"
                                + ",\"acceleration_y\":{\"unit\":\"g\",\"value\":%s}"
                                + ",\"acceleration_z\":{\"unit\":\"g\",\"value\":%s}"
                                + ",\"timeFrame\":{\"timestamp\":%s}}",
                        rawDataAccData.get(i) / 4096.0, rawDataAccData.get(i + 1) / 4096.0, rawDataAccData.get(i + 2) / 4096.0, ts));
                ts += 10;
                sb.append(System.lineSeparator());
            }
        }
        return sb.toString();
    }

}

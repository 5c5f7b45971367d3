package com.study.heart.core.detect;

import com.google.gson.Gson;
import com.study.common.log.Logger;
import com.study.heart.model.bean.RRISamplePointClone;
import com.study.heart.model.bean.request.RRIBasicPointClone;
import com.study.heart.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DataAssembler 是一个数据组装类，用于将多个 RriRecord 组成一个 RRISamplePointClone。
 */
final class DataAssembler {
    /**
     * This is the index of the frame being processed in assembleV2, and addFrame reads it for the
     * time offset. It is back at 0 after every call.
     */
    private static int assemblyIndex = 0;

    /**
     * 组装一个 RRISamplePointClone 对象，输入是一个 RriRecord 的列表。
     *
     * @param data 一个包含多个 RriRecord 对象的列表
     * @return 一个组装好的 RRISamplePointClone 对象
     */
    static RRISamplePointClone assemble(List<RriRecord> data) {
        Logger.info("DataAssembler", "15组RRI4sData组成一个RRISamplePointClone");
        RRISamplePointClone point = assembleV2(data); // 调用 assembleV2 方法组装数据
        return point;
    }

    /**
     * 创建一个空的 RRISamplePointClone 对象。
     *
     * @return 一个空的 RRISamplePointClone 对象
     */
    private static RRISamplePointClone createEmptyPoint() {
        RRISamplePointClone point = new RRISamplePointClone();
        // The capacity of 60 * 4 = 240 matches the length that padAllLists brings each list to.
        ArrayList<RRIBasicPointClone> dataArray = new ArrayList<>(60);
        ArrayList<Integer> valleyDataAmp = new ArrayList<>(60 * 4);
        ArrayList<Integer> peakDataAmp = new ArrayList<>(60 * 4);
        ArrayList<Integer> valleyDataIdxes = new ArrayList<>(60 * 4);
        ArrayList<Integer> peakDataIdxes = new ArrayList<>(60 * 4);
        ArrayList<Byte> waveClass = new ArrayList<>(60 * 4);
        ArrayList<Byte> sqiAf = new ArrayList<>(60 * 4);

        point.setDataArray(dataArray);
        point.setValleyDataAmp(valleyDataAmp);
        point.setPeakDataAmp(peakDataAmp);
        point.setValleyDataIdxes(valleyDataIdxes);
        point.setPeakDataIdxes(peakDataIdxes);
        point.setWaveClass(waveClass);
        point.setSqiAf(sqiAf);
        return point;
    }

    /**
     * 组装传入的多个 RriRecord 对象，返回一个 RRISamplePointClone 对象。
     *
     * @param data 包含多个 RriRecord 对象的列表
     * @return 一个组装好的 RRISamplePointClone 对象
     */
    private static RRISamplePointClone assembleV2(List<RriRecord> data) {
        Logger.info("DataAssembler", "V2组装法");
        String json = new Gson().toJson(data);
        FileUtils.saveResultToSdFileWithId("testjson", System.currentTimeMillis(), json, "rri4sData");
        RRISamplePointClone point = createEmptyPoint();

        // Record 0 goes through addFirstFrame and every later record through addFrame. An empty
        // list yields a point with no timestamp set, an empty dataArray, and six lists of 240
        // zeros.
        assemblyIndex = 0;
        while (assemblyIndex < data.size()) {
            RriRecord record = data.get(assemblyIndex);
            if (assemblyIndex == 0) {
                addFirstFrame(point, record);
            } else {
                addFrame(point, record);
            }
            assemblyIndex++;
        }
        // Without this reset the next call would start past its first frame and skip
        // addFirstFrame.
        assemblyIndex = 0; // 重置
        padAllLists(point);
        return point;
    }

    /**
     * 处理第一个记录（索引为 0）的数据并添加到 RRISamplePointClone。
     *
     * @param point  RRISamplePointClone 对象，用于存储组装的数据
     * @param record 第一个 RriRecord 对象
     */
    private static void addFirstFrame(RRISamplePointClone point, RriRecord record) {

        // Only the first record sets the timestamp.
        point.setTimeStamp(record.getStartTick());
        point.getDataArray().addAll(record.getBasicPoints());

        // FlagA is a byte, so a value above 127 is negative and adds nothing. The first frame adds
        // count valleys but only count - 1 peaks, SQI values and wave classes.
        byte count = record.getFlagA();
        for (int i = 0; i < count; i++) {
            // 计算 valley 索引
            float valley = record.getIntervals3().get(i) * 0.8f;
            point.getValleyDataIdxes().add((int) valley);
            // 计算 valley 振幅
            int valleyAmp = record.getIntervals1().get(i) * -1;
            point.getValleyDataAmp().add(valleyAmp);
        }
        for (int i = 0; i < count - 1; i++) {
            // 计算 peak 索引
            float peak = record.getIntervals4().get(i) * 0.8f;
            point.getPeakDataIdxes().add((int) peak);
            // 计算 peak 振幅
            int peakAmp = record.getIntervals2().get(i) * -1;
            point.getPeakDataAmp().add(peakAmp);

            // 根据 FlagB 状态添加 SQI 曲线和波形类别
            if (record.getFlagB() == 0) {
                point.getSqiAf().add((byte) 0); // 如果 FlagB == 0，则使用默认值0
            } else {
                point.getSqiAf().add(record.getBytes2().get(i)); // 使用 Bytes2 中的值
            }

            point.getWaveClass().add(record.getBytes3().get(i)); // 添加波形类别
        }
    }

    /**
     * 组装逻辑
     * @param point  RRISamplePointClone 对象，用于存储组装的数据
     * @param record 一个 RriRecord 记录，包含多个 RRI 数据点
     */
    private static void addFrame(RRISamplePointClone point, RriRecord record) {
        point.getDataArray().addAll(record.getBasicPoints());

        byte count = record.getFlagA();

        for (int i = 0; i < count; i++) {
            // 计算 valley 索引：按当前帧序号 assemblyIndex 偏移后换算
            float valley = (record.getIntervals3().get(i) / 50.0f - 50.0f + assemblyIndex * 100) * 1000.0f / 25.0f;
            point.getValleyDataIdxes().add((int) valley);
            // 计算 peak 索引
            float peak = (record.getIntervals4().get(i) / 50.0f - 50.0f + assemblyIndex * 100) * 1000.0f / 25.0f;
            point.getPeakDataIdxes().add((int) peak);
            // 计算 valley 振幅
            point.getValleyDataAmp().add(record.getIntervals1().get(i) * -1);
            // 计算 peak 振幅
            point.getPeakDataAmp().add(record.getIntervals2().get(i) * -1);

            // 根据 FlagB 状态添加 SQI 曲线和波形类别
            if (record.getFlagB() == 0) {
                point.getSqiAf().add((byte) 0); // 如果 FlagB == 0，则使用默认值0
            } else {
                point.getSqiAf().add(record.getBytes2().get(i)); // 使用 Bytes2 中的值
            }

            point.getWaveClass().add(record.getBytes3().get(i)); // 添加波形类别
        }
    }

    /**
     * 这个方法补齐 RRISamplePointClone 对象中各种数据列表，确保其长度达到指定的大小。
     *
     * @param point 存储组装好的 RRISamplePointClone 对象
     */
    private static void padAllLists(RRISamplePointClone point) {
        // Lists only grow: a list already longer than 240 is kept as it is. dataArray is not
        // padded.
        padByteList(point.getWaveClass());
        padByteList(point.getSqiAf());

        padIntList(point.getPeakDataAmp());
        padIntList(point.getPeakDataIdxes());
        padIntList(point.getValleyDataAmp());
        padIntList(point.getValleyDataIdxes());
    }

    /***
     * 如果传入的 List<Integer> 的长度小于 240，就往后面补 0，直到长度达到 240。
     * @param list list
     */
    private static void padIntList(List<Integer> list) {
        int pad = 240;
        int oldLength = list.size();
        if (oldLength < pad) {
            int padElem = pad - oldLength;
            for (int i = 0; i < padElem; i++) {
                list.add(0);
            }
        }
    }

    /***
     * 如果传入的 List<Byte> 的长度小于 240，就往后面补 0，直到长度达到 240。
     * @param list
     */
    private static void padByteList(List<Byte> list) {
        int pad = 240;
        int oldLength = list.size();
        if (oldLength < pad) {
            int padElem = pad - oldLength;
            for (int i = 0; i < padElem; i++) {
                list.add((byte) 0);
            }
        }
    }

}

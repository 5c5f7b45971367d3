/*
 * Decodes a hex string of PPG data into sample points. After skipping the first 64 characters, it
 * walks variable-length groups whose 16-character header gives a timestamp, a count and a colour
 * mode, and turns each group's blocks into basic points with a tick and sample values. Multi-byte
 * fields are little-endian, so each is byte-reversed through reverseHex before parsing. A group
 * that fails is logged, tracked and skipped, and the result list is dumped as JSON before
 * returning.
 */
package com.study.heart.core.detect;

import com.google.gson.Gson;
import com.study.common.log.Logger;
import com.study.common.statistics.EventTracker;
import com.study.heart.model.bean.PPGSamplePointClone;
import com.study.heart.model.bean.request.PPGBasicPointClone;
import com.study.heart.util.FileUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

final class PpgParser {

    static List<PPGSamplePointClone> parsePpg(String ppgData) {
        List<PPGSamplePointClone> list = new ArrayList<>(0);

        Logger.info("PPGParser", "ppgData.length==" + ppgData.length());

        // A pass needs a full 16-character header; running out of text or a zero count field ends
        // parsing.
        int index = 64;
        while (index < ppgData.length()) {
            if (index + 16 > ppgData.length()) {
                break;
            }
            String timeStampHex = ppgData.substring(index + 8, index + 12);
            int timeStampLength = parseHexInt(timeStampHex);
            if (timeStampLength == 0) {
                break;
            }

            String FColorHex = ppgData.substring(index + 12, index + 16);
            int FColor = parseHexInt(FColorHex);
            int FColorNum = 0; //表示包含FColor的数据组数；
            int dataGroupLen = 0;
            // Mode 0 packs 5 values per block in 56 characters, mode 1 packs 15 in 136; any other
            // mode gives no blocks, so the group is just its header and index moves on 16.
            // Example: count 10 in mode 0 gives 2 blocks and an end 16 + 112 = 128 characters past
            // index.
            if (FColor == 0) {
                FColorNum = timeStampLength / 5;
                dataGroupLen = 56;
            } else if (FColor == 1) {
                FColorNum = timeStampLength / 15;
                dataGroupLen = 136;
            }
            int dataGroupEndIndex = index + 16 + (dataGroupLen * FColorNum);
            // If the text ends before dataGroupEndIndex, substring throws, the catch logs it, and
            // index still moves past the end, ending the loop.
            try {
                String dataGroup = ppgData.substring(index, dataGroupEndIndex);
                PPGSamplePointClone samplePoint = new PPGSamplePointClone();
                samplePoint.setTimeStamp(parseTimeStamp(dataGroup.substring(0, 8)));
                samplePoint.setDataArray(parseBasicBlocks(FColor, FColorNum, dataGroupLen, dataGroup));
                list.add(samplePoint);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("PPGParser", "本条数据解析失败->直接跳过");
                EventTracker.getInstance().track("ErrorEvent", "error_type", "parse_ppg");
            }
            index = dataGroupEndIndex;
        }
        // 保存本地结果作为dump
        Gson gson = new Gson();
        String json = gson.toJson(list);
        FileUtils.saveResultToSdFileWithId("test_ppg", System.currentTimeMillis(), json, "kit_ppg_result");
        return list;
    }

    /**
     * Block i starts i * dataGroupLen after the group header, with 16 characters of tick and then
     * 8 per value. In mode 0, block 1 reads its tick at 72..88 and values at 88..128, exactly
     * filling a 128-character group.
     */
    private static List<PPGBasicPointClone> parseBasicBlocks(int FColor, int FColorNum, int dataGroupLen, String dataGroup) {
        boolean longBlock = FColor == 0 ? true : false;
        int numPerBlock = longBlock ? 5 : 15;
        List<PPGBasicPointClone> result = new ArrayList<>(FColorNum);

        for (int i = 0; i < FColorNum; i++) {
            int basicPointStartIndex = i * dataGroupLen;
            if (basicPointStartIndex + 16 > dataGroup.length()) {
                break;
            }
            basicPointStartIndex += 16;
            basicPointStartIndex += 16;
            long sysTick = parseHexLong(dataGroup.substring(basicPointStartIndex - 16, basicPointStartIndex));
            int dataStartIndex = basicPointStartIndex;
            int dataEndIndex = dataStartIndex + 8 * numPerBlock;
            List<Integer> data = parseIntegers(dataGroup.substring(dataStartIndex, dataEndIndex), numPerBlock);
            if (longBlock) {
                PPGBasicPointClone ppgBasicPoint = new PPGBasicPointClone();
                ppgBasicPoint.setSysTick(sysTick);
                ppgBasicPoint.setDataArray(data);
                result.add(ppgBasicPoint);
            } else {
                result.addAll(splitBasicPoints(sysTick, data));
            }
        }
        return result;
    }

    private static long parseHexLong(String bytesstring) {
        String reversedHex = reverseHex(new StringBuilder(bytesstring.length()), bytesstring);

        return Long.parseLong(reversedHex, 16);
    }

    /**
     * BigInteger accepts values at or above 80000000 hex, which Integer.parseInt would reject;
     * intValue keeps the low 32 bits, so FFFFFFFF becomes -1.
     */
    private static List<Integer> parseIntegers(String dataStr, int numPerBlock) {
        List<Integer> list = new ArrayList<>(numPerBlock);
        StringBuilder builder = new StringBuilder(8);
        for (int i = 0; i < dataStr.length(); i += 8) {
            String onefString = dataStr.substring(i, i + 8);
            String reversedHex = reverseHex(builder, onefString);
            BigInteger bigInteger = new BigInteger(reversedHex, 16);
            list.add(bigInteger.intValue());
            builder.delete(0, builder.length());
        }
        return list;
    }

    /**
     * A 15-value block becomes three points of 5 whose ticks step by 200: t, t+200 and t+400 for
     * indexes 0, 5 and 10.
     */
    private static List<PPGBasicPointClone> splitBasicPoints(long sysTick, List<Integer> data) {
        int size_5 = 5;
        List<PPGBasicPointClone> result = new ArrayList<>(data.size() / size_5);
        int numXData;
        for (int i = 0; i < data.size(); i += size_5) {
            PPGBasicPointClone basicPoint = new PPGBasicPointClone();
            numXData = i * 200 / size_5;
            basicPoint.setSysTick(sysTick + numXData);
            basicPoint.setDataArray(data.subList(i, i + size_5));
            result.add(basicPoint);
        }
        return result;
    }

    private static int parseHexInt(String bytesstring) {
        String reversedHex = reverseHex(new StringBuilder(bytesstring.length()), bytesstring);
        return Integer.parseInt(reversedHex, 16);
    }

    /**
     * Reverses byte pairs, so 0A00 becomes 000A and reads as 10. The builder is appended to, so
     * callers that reuse one must empty it between calls.
     */
    private static String reverseHex(StringBuilder builder, String bytesstring) {
        for (int i = bytesstring.length() - 2; i >= 0; i -= 2) {
            builder.append(bytesstring.substring(i, i + 2));
        }
        return builder.toString();
    }

    private static long parseTimeStamp(String bytesstring) {
        String reversedHex = reverseHex(new StringBuilder(bytesstring.length()), bytesstring);
        return Long.parseLong(reversedHex, 16);
    }

}

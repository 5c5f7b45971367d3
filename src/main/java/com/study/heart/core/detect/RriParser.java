/*
 * Decodes a hex string of RRI data into sample points. After skipping the first 64 characters it
 * cuts fixed 528-character records, decodes each into an RriRecord, and chains records whose start
 * tick equals the previous end tick; each run of 12 chained records goes to
 * DataAssembler.assemble. A record that fails to parse is logged, tracked and skipped. Both the
 * decoded records and the assembled points are dumped as JSON before returning.
 */
package com.study.heart.core.detect;

import com.google.gson.Gson;
import com.study.common.log.Logger;
import com.study.common.statistics.EventTracker;
import com.study.heart.model.bean.RRISamplePointClone;
import com.study.heart.model.bean.request.RRIBasicPointClone;
import com.study.heart.util.FileUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

final class RriParser {

    static List<RRISamplePointClone> parseRri(String rriData) {
        List<RRISamplePointClone> rriSamplePointList = new ArrayList<>(10);
        Gson gson = new Gson();
        List<RriRecord> rriList = new ArrayList<>(0);
        List<RriRecord> rriPointList = new ArrayList<>(12);
        Logger.info("RRIParser", "rriDataLen:" + rriData.length());
        int max = rriData.length();
        int i = 0;
        // A trailing fragment shorter than 528 characters is ignored.
        for (int index = 64; index < max; ) {
            int segmentEndIndex = index + 528;
            if (segmentEndIndex > max) {
                break;
            }
            try {
                RriRecord rri = parseRriRecord(rriData.substring(index, segmentEndIndex));
                rriList.add(rri);

                // A gap breaks the chain: buffered records are dropped and counting restarts with
                // the current one. Previous endTick 5000 and startTick 5000 continue; startTick
                // 5004 resets.
                if (i > 0) {
                    if (isDiscontinuous(rri, rriPointList.get(rriPointList.size() - 1))) {
                        rriPointList.clear();
                        i = 0;
                    }
                }

                rriPointList.add(rri);
                i++;
                // A full run of 12 is assembled and the buffer emptied; a run still short of 12
                // when the data ends is never assembled.
                if (i >= 12) {
                    RRISamplePointClone mRRISamplePoint = DataAssembler.assemble(rriPointList);

                    // A null result returns what was assembled so far at once, without writing
                    // either dump.
                    if (mRRISamplePoint == null) {
                        Logger.error("RRIParser", "本次测量数据无效");
                        return rriSamplePointList;
                    }
                    rriSamplePointList.add(mRRISamplePoint);
                    rriPointList.clear();
                    i = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("RRIParser", "本条数据解析失败->直接跳过");
                EventTracker.getInstance().track("ErrorEvent", "error_type", "parse_rri");
            }

            index = segmentEndIndex;
        }

        String rriPointStr = gson.toJson(rriSamplePointList);
        FileUtils.saveResultToSdFileWithId("test_rri", System.currentTimeMillis(), gson.toJson(rriList), "kit_rri_4s_result");
        FileUtils.saveResultToSdFileWithId("test_rri", System.currentTimeMillis(), rriPointStr, "kit_rri_result");

        Logger.debug("RRIParser", "房颤RRI集合: " + rriPointStr);

        return rriSamplePointList;
    }

    private static boolean isDiscontinuous(RriRecord rri, RriRecord rriPoint) {
        return rri.getStartTick() != rriPoint.getEndTick();
    }

    /**
     * Field widths in hex characters sum to 528: 16+16 for ticks, 128+128 for two lists of 16
     * four-byte values, 64+64 for two lists of 16 two-byte values, 32+32 raw bytes, 8 SQI, 2+2
     * flags, 4 skipped and 32 tail bytes. The first two substrings use fixed end offsets, which
     * match only because in is 0 and then 16.
     */
    private static RriRecord parseRriRecord(String record) {
        RriRecord rriPoint = new RriRecord();
        int in = 0;
        //startTick
        rriPoint.setStartTick(parseHexLong(record.substring(in, 16)));
        in += 16;
        //endTick
        rriPoint.setEndTick(parseHexLong(record.substring(in, 32)));
        in += 16;
        rriPoint.setIntervals1(parseIntList(record.substring(in, in + 8 * 4 * 4)));
        in += 8 * 4 * 4;
        rriPoint.setIntervals2(parseIntList(record.substring(in, in + 8 * 4 * 4)));
        in += 8 * 4 * 4;
        rriPoint.setIntervals3(parseShortList(record.substring(in, in + 4 * 4 * 4)));
        in += 4 * 4 * 4;
        rriPoint.setIntervals4(parseShortList(record.substring(in, in + 4 * 4 * 4)));
        in += 4 * 4 * 4;
        rriPoint.setBytes1(parseLeadBytes(record.substring(in, in + 4 * 2 * 4)));
        in += 4 * 2 * 4;
        rriPoint.setBytes2(parseLeadBytes(record.substring(in, in + 4 * 2 * 4)));
        in += 4 * 2 * 4;


        //SQI（4字节）
        rriPoint.setBasicPoints(parseSqi(record.substring(in, in + 4 * 2)));
        in += 4 * 2;

        String flagAHex = record.substring(in, in + 2);
        in += 2;

        String flagBHex = record.substring(in, in + 2);
        in += 2;
        //跳过2字节
        in += 4;

        // The byte cast keeps the bit pattern, so FF becomes -1.
        rriPoint.setFlagA((byte) Integer.parseInt(flagAHex, 16));
        rriPoint.setFlagB((byte) Integer.parseInt(flagBHex, 16));

        List<Byte> tailBytes = parseTailBytes(record.substring(in, in + 32));
        //末尾16字节
        rriPoint.setBytes3(tailBytes);
        return rriPoint;
    }

    private static long parseHexLong(String bytesstring) {
        String reversedHex = reverseHex(new StringBuilder(bytesstring.length()), bytesstring);
        return Long.parseLong(reversedHex, 16);
    }

    private static String reverseHex(StringBuilder builder, String bytesstring) {
        for (int i = bytesstring.length() - 2; i >= 0; i -= 2) {
            builder.append(bytesstring.substring(i, i + 2));
        }
        return builder.toString();
    }

    /**
     * Each value is 4 hex characters, byte-reversed; BigInteger keeps it unsigned, so FFFF gives
     * 65535, whereas parseIntList turns FFFFFFFF into -1.
     */
    private static List<Integer> parseShortList(String intervals) {
        List<Integer> values = new ArrayList<>(16);
        StringBuilder builder = new StringBuilder(4);
        for (int i = 0; i < intervals.length(); i += 4) {
            String eachIntervals = intervals.substring(i, i + 4);
            String reversedHex = reverseHex(builder, eachIntervals);
            values.add(new BigInteger(reversedHex, 16).intValue());
            builder.delete(0, builder.length());
        }
        return values;
    }

    private static List<Integer> parseIntList(String intervals) {
        List<Integer> values = new ArrayList<>(16);
        StringBuilder builder = new StringBuilder(8);
        for (int i = 0; i < intervals.length(); i += 8) {
            String eachIntervals = intervals.substring(i, i + 8);
            String reversedHex = reverseHex(builder, eachIntervals);
            values.add(new BigInteger(reversedHex, 16).intValue());
            builder.delete(0, builder.length());
        }
        return values;
    }

    /**
     * Each SQI byte holds two values, the high hex digit for ACC and the low one for PPG: 3A gives
     * ACC 3 and PPG 10, and the 8-character field yields 4 points.
     */
    private static List<RRIBasicPointClone> parseSqi(String sqiString) {
        List<RRIBasicPointClone> samplePoints = new ArrayList<>(4);

        for (int i = 0; i < sqiString.length(); i += 2) {
            RRIBasicPointClone mrriBasicPoint = new RRIBasicPointClone();

            String onefString = sqiString.substring(i, i + 2);
            int sqiAcc = Integer.parseInt(onefString.substring(0, 1), 16);
            int sqiPpg = Integer.parseInt(onefString.substring(1), 16);

            mrriBasicPoint.setSqiACC(sqiAcc);
            mrriBasicPoint.setSqiPPG(sqiPpg);

            samplePoints.add(mrriBasicPoint);
        }
        return samplePoints;
    }

    private static List<Byte> parseLeadBytes(String hex) {
        return parseHexBytes(hex);
    }

    private static List<Byte> parseTailBytes(String hex) {
        return parseHexBytes(hex);
    }

    /**
     * Bytes stay in stream order without reversal, each cast to a signed byte, so 80 becomes -128.
     */
    private static List<Byte> parseHexBytes(String hex) {
        List<Byte> resList = new ArrayList<>(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            String charsString = hex.substring(i, i + 2);
            resList.add((byte) Integer.parseInt(charsString, 16));
        }
        return resList;
    }

}

/*
 * Cuts a SpO2 hex-text buffer, after its 64-character header, into 384-character (24*16) records
 * and turns each valid one into an OsaSpo2DataBufferS with quality values, SpO2 values and a start
 * timestamp. A record is recognised by a fixed key rather than by position.
 */
package com.study.apnea.manager.offline.parser;

import android.util.Log;

import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;
import com.study.apnea.utils.codec.HexCodec;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Spo2 数据解析器
 */

public class Spo2Parser extends BufferParser {
    private String tag = Spo2Parser.class.getSimpleName();

    @Override
    public Object parseBody(StringBuffer sb) {
        return parseSpo2Data(sb);

    }


    public List<OsaSpo2DataBufferS> parseSpo2Data(StringBuffer sb) {
        Logger.info(tag, "开始解析血氧数据");
        List<OsaSpo2DataBufferS> osaSpo2DataBufferSList = new ArrayList<>();
        int sbLen = sb.length(), num = 0;
        // Any tail shorter than one 384-character record is dropped by the break below.
        for (int i = 64; i < sbLen; ) {
            int offset = i + 24 * 16;
            if (offset > sbLen) {
                break;
            }
            OsaSpo2DataBufferS osaSpo2DataBufferS = new OsaSpo2DataBufferS();
            String record = sb.substring(i, offset);
            String key = record.substring(0, 8);
            long timestamp = 0;
            // Only a window starting with the fixed key is parsed, and equals is case-sensitive,
            // so the key must use upper-case hex digits; any other position moves one character
            // on, which finds records even when they are not aligned to 384-character steps.
            if (key.equals("3C000000")) {
                // The count is read from the constant key itself, so every accepted record yields
                // the same number of values.
                int size = HexCodec.parseReversedInt(key);
                num++;
                osaSpo2DataBufferS.setSpo2DataLen(size);
                //sqi
                int[] sqiResult = new int[size];
                for (int j = 0; j < sqiResult.length; j++) {
                    int index = 8 + j * 2;
                    sqiResult[j] = HexCodec.parseReversedInt(record.substring(index, index + 2));
                }
                osaSpo2DataBufferS.setSpo2Sqi(sqiResult);
                //data
                int[] spo2Data = new int[size];
                for (int j = 0; j < spo2Data.length; j++) {
                    // Quality values take 2 characters each from offset 8, and SpO2 values take 4
                    // each from offset 128 (8 + 15*8); the timestamp is the last 16 characters of
                    // the record, 368 to 384.
                    int index = 8 + 15 * 8 + j * 4;
                    spo2Data[j] = HexCodec.parseReversedInt(record.substring(index, index + 4));
                }
                osaSpo2DataBufferS.setSpo2Data(spo2Data);
                try {
                    //time
                    timestamp = HexCodec.parseReversedLong(record.substring(368, 384));
                    // A timestamp above zero and at most the fixed bound keeps the record and
                    // moves i to the record's end; otherwise, or if parsing throws, the record is
                    // dropped and scanning resumes one character later.
                    if (timestamp > 0 && timestamp <= 253402185600000l) {
                        osaSpo2DataBufferS.setStartTimeStamp(timestamp);
                    } else {
                        i++;
                        Logger.debugMessage(tag + "第" + num + "数据出现脏数据,时间戳数据异常");
                        continue;

                    }
                    osaSpo2DataBufferSList.add(osaSpo2DataBufferS);
                } catch (Exception e) {
                    Logger.info(tag, "解析数据异常，" + Log.getStackTraceString(e));
                    i++;
                    continue;
                }
                i = offset;
            } else {
                i += 1;
            }
        }
        Logger.info(tag, "结束解析血氧数据");
        return osaSpo2DataBufferSList;
    }

}

/*
 * Cuts an RRI hex-text buffer, after its 64-character header, into 1104-character records and
 * turns each valid one into an OsaRriResultS with quality values, RRI values and a start
 * timestamp. Scanning slides one character past anything that fails a check and jumps a whole
 * record after a good one.
 */
package com.study.apnea.manager.offline.parser;

import android.util.Log;

import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.utils.codec.HexCodec;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * RRI 数据解析器
 */

public class RriParser extends BufferParser {
    private String tag = RriParser.class.getSimpleName();
    @Override
    public Object parseBody(StringBuffer sb) {
        return parseRriData(sb);

    }


    public List<OsaRriResultS> parseRriData(StringBuffer sb) {
        Logger.info(tag, "开始解析心率数据");
        List<OsaRriResultS> osaRriResultSList = new ArrayList<>();
        int sbLen = sb.length();
        int num = 0;
        // A record is 69*16 = 1104 characters; with i = 64 the first record spans 64 to 1168, and
        // a tail shorter than one record is dropped.
        for (int i = 64; i < sbLen; ) {
            int offset = i + 69 * 16;
            if (offset > sbLen) {
                break;
            }
            OsaRriResultS osaRriResultS = new OsaRriResultS();
            String osaRriBuffer = sb.substring(i, offset);
            long time2 = HexCodec.parseReversedLong(osaRriBuffer.substring(0, 8));
            // The leading 8-character field is the value count and must not exceed 180; otherwise
            // the window moves one character on and is read again.
            if (time2 > 180) {
                i++;
                continue;
            }
            int size = HexCodec.parseReversedInt(osaRriBuffer.substring(0, 8));
            Logger.debug(tag, "rriDataLen:" + size);
            num++;
            osaRriResultS.setRriDataLen(size);
            int[] sqiResult = new int[size];
            for (int j = 0; j < sqiResult.length; j++) {
                // Quality values take 2 characters each from offset 8, and RRI values take 4 each
                // from offset 368 (8 + 45*8). At the largest count, 180, the quality area ends
                // exactly at 368 and the RRI area ends at 1088, where the 16-character timestamp
                // starts.
                int index = 8 + j * 2;
                sqiResult[j] = HexCodec.parseReversedInt(osaRriBuffer.substring(index, index + 2));
            }
            osaRriResultS.setSqiResult(sqiResult);
            int[] rriData = new int[size];
            for (int j = 0; j < rriData.length; j++) {
                int index = 8 + 45 * 8 + j * 4;
                rriData[j] = HexCodec.parseReversedInt(osaRriBuffer.substring(index, index + 4));
            }
            osaRriResultS.setRriData(rriData);
            try {
                time2 = HexCodec.parseReversedLong(osaRriBuffer.substring(1088, 1104));
                // A timestamp above zero and at most the fixed bound keeps the record, and i then
                // jumps to offset; a rejected or unparsable timestamp drops the record and moves
                // one character on.
                if (time2 > 0 && time2 <= 253402185600000l) {
                    osaRriResultS.setStartTimeStamp(time2);
                } else {
                    i++;
                    Logger.info(tag, "第" + num + "数据出现脏数据,时间戳数据异常");
                    continue;
                }
                osaRriResultSList.add(osaRriResultS);
            } catch (Exception e) {
                Logger.info(tag, "解析数据异常，" + Log.getStackTraceString(e));
                i++;
                continue;
            }
            i = offset;
        }
        Logger.info(tag, "结束解析心率数据");
        return osaRriResultSList;
    }
}

/*
 * Turns device measurement results given as hex strings into DeviceMeasureRstBean objects, in two
 * formats. parseDeviceMeasure reads one tag-length-value record, and parseDeviceResultList reads a
 * run of fixed-size records whose multi-byte fields are little-endian. Both save the raw input and
 * the JSON of the parsed output through FileUtils. The shared helpers parse hex with
 * Long.parseLong and narrow the value to byte or int, and float fields are that integer divided by
 * 1000. HeartDetector calls parseDeviceMeasure for single results.
 */
package com.study.heart.core.detect;

import android.util.Log;

import com.study.common.log.Logger;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.risk.parse.HexItem;
import com.study.heart.risk.parse.MalformedDataException;
import com.study.heart.risk.parse.ParsedRecords;
import com.study.heart.risk.parse.RecordParser;

import java.util.ArrayList;
import java.util.List;

public class MeasureResultParser {


    /**
     * Skips the first 4 hex characters, hands the rest to RecordParser, then stores each item by
     * its hex tag. Any parse, index or cast failure returns null; the raw input is already saved,
     * but no result file is written.
     */
    public static DeviceMeasureRstBean parseDeviceMeasure(String hexString) {
        FileUtils.saveResultToSdFileWithId(
                "tlv", System.currentTimeMillis(), hexString, "tlv_data"
        );
        DeviceMeasureRstBean measureRstBean = new DeviceMeasureRstBean();
        try {
            //跳过开头的4位16进制字符
            ParsedRecords parser = RecordParser.parseHex(
                    hexString.substring(2 + 2)
            );
            List<HexItem> hexItemArray = parser.getItems();
            // Fixed at 240 entries: a tag 10 value over 960 hex characters or a tag 11 value over
            // 480 overflows the array, and the method returns null.
            int[] rriArray = new int[240];
            byte[] waveclass = new byte[240];
            for (HexItem hexItem : hexItemArray) {
                int tag = Integer.parseInt(hexItem.getTag(), 16);

                switch (tag) {
                    case 1:
                        // Seconds to milliseconds: "0000003C" is 60 s, stored as 60000.
                        measureRstBean.setTimestamp(Long.parseLong(hexItem.getValue(), 16) * 1000);
                        break;
                    case 2:
                        measureRstBean.setPredictValue(hexToByte(hexItem.getValue()));
                        break;
                    case 3:
                        // hexToFloat reads thousandths: "000003E8" is 1000, stored as 1.0f.
                        measureRstBean.setPredictProb(hexToFloat(hexItem.getValue()));
                        break;
                    case 4:
                        measureRstBean.setPremPredictProb(hexToFloat(hexItem.getValue()));
                        break;
                    case 5:
                        measureRstBean.setAfibRstFlag(hexToByte(hexItem.getValue()));
                        break;
                    case 6:
                        measureRstBean.setPremRstFlag(hexToByte(hexItem.getValue()));
                        break;
                    case 7:
                        measureRstBean.setMeanHr(hexToFloat(hexItem.getValue()));
                        break;

                    case 8:
                        measureRstBean.setMinHr(hexToFloat(hexItem.getValue()));
                        break;

                    case 9:
                        measureRstBean.setMaxHr(hexToFloat(hexItem.getValue()));
                        break;

                    case 10: {
                        String value = hexItem.getValue();
                        // Four hex characters per entry, read in the given byte order, so "01F4"
                        // gives 500. A length that is not a multiple of 4 throws
                        // IndexOutOfBoundsException in substring, and the method returns null.
                        for (int i = 0, j = 0; i < value.length(); j++) {
                            int beginIndex = i;
                            int endIndex = i += 4;
                            rriArray[j] = hexToInt(value.substring(beginIndex, endIndex));
                        }
                        measureRstBean.setRriArray(rriArray);
                        break;
                    }

                    case 11: {
                        String value = hexItem.getValue();
                        int i = 0, j = 0;
                        // Two hex characters per entry; "FF" becomes -1 after the byte cast.
                        while (i < value.length()) {
                            int beginIndex = i;
                            int endIndex = i += 2; // 1个字节，2位16进制数字
                            waveclass[j++] = hexToByte(value.substring(beginIndex, endIndex));
                        }
                        measureRstBean.setWaveClass(waveclass);
                        break;
                    }

                    case 12:
                        measureRstBean.setIsPremBeat(hexToByte(hexItem.getValue()));
                        break;

                    case 13:
                        measureRstBean.setFirstValley(hexToInt(hexItem.getValue()));
                        break;

                    case 14:
                        measureRstBean.setMeasureType(hexToByte(hexItem.getValue()));
                        break;

                    case 15:
                        measureRstBean.setRriArrayLen(hexToInt(hexItem.getValue()));
                        break;

                    // Unknown tags are skipped, so fields without an item keep whatever
                    // DeviceMeasureRstBean starts with.
                    default:
                        break;
                }
            }
        } catch (MalformedDataException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
            return null;
        } catch (NumberFormatException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
            return null;
        } catch (IndexOutOfBoundsException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
            return null;
        } catch (ClassCastException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
            return null;
        }

        FileUtils.saveResultToSdFileWithId(
                "tlv", System.currentTimeMillis(), GsonProvider.getGson().toJson(measureRstBean), "tlv_result"
        );
        return measureRstBean;
    }

    /**
     * Reads records after a 32-byte header of 64 hex characters. Each record spans 1504 hex
     * characters, but its fields use 6 × 8 + 960 + 480 + 7 × 2 = 1502, so the last 2 characters of
     * each record are never read. On a parse or index failure, the records already added are
     * returned and no result file is written.
     */
    public static List<DeviceMeasureRstBean> parseDeviceResultList(String resultList) {
        List<DeviceMeasureRstBean> deviceMeasureRstBeanList = new ArrayList<>(0);
        FileUtils.saveResultToSdFileWithId(
                "test_device_result", System.currentTimeMillis(), resultList, "device_result"
        );
        int offset = 32 * 2;
        try {
            int rstLen = 1504;
            // Stops when a whole record no longer fits: a string of 64 + 2 × 1504 + 100 = 3172
            // characters yields two records and ignores the last 100.
            while (offset < resultList.length() && (offset + rstLen) <= resultList.length()) {
                int recordStart = offset;
                DeviceMeasureRstBean dmrb = new DeviceMeasureRstBean();

                int rstEndIndex = offset + 8 * 1;
                String hexTs = resultList.substring(offset, rstEndIndex);
                // "3C000000" reverses to "0000003C", which is 60 s, stored as 60000 ms.
                dmrb.setTimestamp(hexToLong(reverseHexBytes(hexTs)) * 1000);

                offset = rstEndIndex;
                rstEndIndex = offset + 8 * 1;
                String premValue = resultList.substring(offset, rstEndIndex);
                dmrb.setPredictProb(hexToFloat(reverseHexBytes((premValue))));

                offset = rstEndIndex;
                rstEndIndex = offset + 8 * 1;
                String premProb = resultList.substring(offset, rstEndIndex);
                dmrb.setPremPredictProb(hexToFloat(reverseHexBytes((premProb))));


                offset = rstEndIndex;
                rstEndIndex = offset + 8 * 1;
                String meanHr = resultList.substring(offset, rstEndIndex);
                dmrb.setMeanHr(hexToFloat(reverseHexBytes((meanHr))));

                offset = rstEndIndex;
                rstEndIndex = offset + 8 * 1;
                String maxHr = resultList.substring(offset, rstEndIndex);
                dmrb.setMaxHr(hexToFloat(reverseHexBytes((maxHr))));

                offset = rstEndIndex;
                rstEndIndex = offset + 8 * 1;
                String mixHr = resultList.substring(offset, rstEndIndex);
                dmrb.setMinHr(hexToFloat(reverseHexBytes((mixHr))));

                offset = rstEndIndex;
                // 2 bytes × 2 hex characters × 240 entries = 960 characters.
                rstEndIndex = offset + 2 * 2 * 240;
                String rriArray = resultList.substring(offset, rstEndIndex);
                dmrb.setRriArray(hexToRriArray(rriArray));

                offset = rstEndIndex;
                // 240 one-byte entries take 480 hex characters.
                rstEndIndex = offset + 2 * 240;
                String waveClassArray = resultList.substring(offset, rstEndIndex);
                dmrb.setWaveClass(hexToWaveClass(waveClassArray));

                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                String afibPredcitValue = resultList.substring(offset, rstEndIndex);
                dmrb.setPredictValue(hexToByte(afibPredcitValue));

                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                String afibPredictRstFlag = resultList.substring(offset, rstEndIndex);
                dmrb.setAfibRstFlag(hexToByte(afibPredictRstFlag));

                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                String premPredictRstFlag = resultList.substring(offset, rstEndIndex);
                dmrb.setPremRstFlag(hexToByte(premPredictRstFlag));

                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                String premBeatArray = resultList.substring(offset, rstEndIndex);
                dmrb.setIsPremBeat(hexToByte(premBeatArray));

                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                // Here firstValley comes from a single byte, so it lies between 0 and 255.
                String firstValley = resultList.substring(offset, rstEndIndex);
                dmrb.setFirstValley(hexToInt(firstValley));


                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                String measureType = resultList.substring(offset, rstEndIndex);
                dmrb.setMeasureType(hexToByte(measureType));


                //取两个字符的数组长度
                offset = rstEndIndex;
                rstEndIndex = offset + 2;
                String rriArrayLen = resultList.substring(offset, rstEndIndex);
                dmrb.setRriArrayLen(hexToInt(rriArrayLen));


                deviceMeasureRstBeanList.add(dmrb);
                // Restarts from the record start plus 1504 rather than from offset, which skips
                // the 2 unread characters.
                offset = recordStart + rstLen;

            }
            FileUtils.saveResultToSdFileWithId(
                    "test_device_result", System.currentTimeMillis(), GsonProvider.getGson().toJson(deviceMeasureRstBeanList), "device_result_result"
            );
        } catch (NumberFormatException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
        } catch (IndexOutOfBoundsException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
        } catch (ClassCastException e) {
            Logger.e("MeasureResultParser", Log.getStackTraceString(e));
        }
        return deviceMeasureRstBeanList;
    }

    /**
     * The 480 characters from the caller fill all 240 entries; each pair becomes one signed byte.
     */
    private static byte[] hexToWaveClass(String waveValue) {
        byte[] waveclass = new byte[240];
        int i = 0, j = 0;
        while (i < waveValue.length()) {
            int beginIndex = i;

            int endIndex = i += 2; // 1个字节，2位16进制数字
            waveclass[j++] = hexToByte(waveValue.substring(beginIndex, endIndex));
        }
        return waveclass;

    }

    /**
     * Each 4-character group is byte-reversed first: "F401" becomes "01F4", which is 500.
     */
    private static int[] hexToRriArray(String rriValue) {
        int[] rriArray = new int[240];
        for (int i = 0, j = 0; i < rriValue.length(); j++) {
            int beginIndex = i;
            int endIndex = i += 4;
            String hexValue = rriValue.substring(beginIndex, endIndex);

            rriArray[j] = hexToInt(reverseHexBytes(hexValue));
        }

        return rriArray;
    }

    /**
     * Copies two-character pairs from the end toward the start: "11223344" becomes "44332211".
     */
    private static String reverseHexBytes(String array) {
        StringBuilder value = new StringBuilder("");
        for (int i = array.length() - 2; i >= 0; ) {
            int beginIndex = i;
            int endIndex = i + 2;
            value.append(array.substring(beginIndex, endIndex));
            i -= 2;
        }
        return value.toString();
    }

    private static long hexToLong(String hexString) throws NumberFormatException {
        return Long.parseLong(hexString, 16);
    }

    /**
     * Keeps only the low 8 bits of the parsed long: "FF" is 255 and becomes -1.
     */
    private static byte hexToByte(String hexString) throws NumberFormatException,
            ClassCastException {
        return (byte) Long.parseLong(hexString, 16);
    }

    /**
     * Keeps the low 32 bits: "FFFFFFFF" is 4294967295 as a long and becomes -1.
     */
    private static int hexToInt(String hexString) throws NumberFormatException, ClassCastException {
        return (int) Long.parseLong(hexString, 16);
    }

    /**
     * Divides the int by 1000: "FFFFFC18" is -1000 and gives -1.0f.
     */
    private static float hexToFloat(String hexString) throws NumberFormatException,
            ClassCastException {
        return hexToInt(hexString) / 1000.0f;
    }
}

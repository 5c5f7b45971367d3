/*
 * Static helpers that turn ECG result codes into display text and colors, check whether a device
 * supports ECG, and do small numeric conversions. Result texts come from a string array loaded
 * once when the class initializes. getEcgResult prefers a proposal text keyed by irIbi from
 * ProposalManager and falls back to fixed strings chosen by result code and heart rate.
 */
package com.study.heart.helper;

import com.study.common.connect.DeviceInfo;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.R;
import com.study.heart.manager.ProposalManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EcgUtils {

    private static final String TAG = "b";
    private static String[] ecgResultTexts;

    static {
        // Loaded from the application resources on first use of the class, so AppHolder must
        // already hold the application by then; the array is never reloaded.
        ecgResultTexts = AppHolder.get().getResources().getStringArray(R.array.ecg_result_code_text);
    }


    /**
     * 获取列表中最大值与最小值之差
     */
    public static double getRange(List<Double> rrs) {
        // Null or empty input returns 0. Example: [0.8, 1.1, 0.9] gives about 0.3, since doubles
        // may not subtract exactly.
        double max = 0, min = 0;
        if (rrs != null && rrs.size() > 0) {
            max = Collections.max(rrs);
            min = Collections.min(rrs);
        }
        return max - min;
    }

    /**
     * 获取ECG结果 结论
     *
     * @param rhythmCode
     * @return
     */
    public static String getResultCodeText(int rhythmCode) {
        // Negative or too-large codes fall back to the array's last entry: with 10 entries, code
        // 12 or -1 both return index 9. Assumes the array is not empty.
        if (ecgResultTexts.length <= rhythmCode || rhythmCode < 0){
            return ecgResultTexts[ecgResultTexts.length-1];
        }

        return ecgResultTexts[rhythmCode];
    }

    /**
     * 获取心电节律结果
     *
     * @param resultCode 结果编码
     * @param hr         心率
     * @param irIbi      查询建议文本所用的编码
     * @return
     */
    public static String getEcgResult(int resultCode, int hr, int irIbi) {
        String resultThirdTxt = "";
        Map<Integer, String> map = ProposalManager.getProposals();

        // A proposal mapped to irIbi wins regardless of resultCode and hr.
        if (map != null && map.containsKey(irIbi)) {
            resultThirdTxt = map.get(irIbi);
        } else {
            String uncertainTxt = AppHolder.get().getString(R.string.ecg_result_uncertain);
            resultThirdTxt = uncertainTxt;
            // Codes outside 0 to 8 match no case and keep the uncertain text.
            switch (resultCode) {
                case 0:
                    // Bounds are exclusive: hr 51 to 99 counts as normal, while 50 or 100 gives
                    // the uncertain text.
                    resultThirdTxt = (hr > 50 && hr < 100) ? AppHolder.get().getString(R.string.ecg_result_noraml) : uncertainTxt;
                    break;
                case 1:
                    resultThirdTxt = AppHolder.get().getString(R.string.ecg_result_atrial_prem);
                    break;
                case 2:
                    resultThirdTxt = AppHolder.get().getString(R.string.ecg_result_ven_prem);
                    break;
                case 3:
                    // hr 119 gives the AF text; 120 and above falls back to uncertain.
                    resultThirdTxt = (hr < 120) ? AppHolder.get().getString(R.string.ecg_result_af) : uncertainTxt;
                    break;
                case 4:
                    resultThirdTxt = uncertainTxt;
                    break;
                case 5:
                    resultThirdTxt = uncertainTxt;
                    break;
                case 6:
                    resultThirdTxt = uncertainTxt;
                    break;
                case 7:
                    resultThirdTxt = AppHolder.get().getString(R.string.ecg_result_signal_bad);
                    break;
                case 8:
                    resultThirdTxt = uncertainTxt;
                    break;
            }
        }

        return resultThirdTxt;
    }
    
    /**
     * 是否支持心电
     * @return
     */
    public static boolean isSupportEcg(DeviceInfo deviceInfo){
        if (deviceInfo != null) {
            Logger.info(TAG,"isSupportEcg " + deviceInfo.getDeviceName() + ", " + deviceInfo.isSupportEcgAuth());
            return deviceInfo.isSupportEcgAuth();
        }
        Logger.warn(TAG,"isSupportEcg deviceInfo = null");
        return false;
    }

    /**
     * 结果编码对应的文字颜色
     */
    public  static int getResultColor(int resultCode){
        // Gray is both the default and the color for codes 0, 6, 7 and any code outside 0 to 8;
        // codes 1 to 3 are red and 4, 5 and 8 yellow.
        int color = AppHolder.get().getResources().getColor(R.color.colorGray6);
        switch (resultCode) {
            case 0:
                color = AppHolder.get().getResources().getColor(R.color.colorGray6);
                break;
            case 1:
                color =AppHolder.get().getResources().getColor(R.color.colorRed);
                break;
            case 2:
                color = AppHolder.get().getResources().getColor(R.color.colorRed);
                break;
            case 3:
                color =AppHolder.get().getResources().getColor(R.color.colorRed);
                break;
            case 4:
                color = AppHolder.get().getResources().getColor(R.color.text_yellow_2);
                break;
            case 5:
                color = AppHolder.get().getResources().getColor(R.color.text_yellow_2);
                break;
            case 6:
                color = AppHolder.get().getResources().getColor(R.color.colorGray6);
                break;
            case 7:
                color = AppHolder.get().getResources().getColor(R.color.colorGray6);
                break;
            case 8:
                color = AppHolder.get().getResources().getColor(R.color.text_yellow_2);
                break;
        }
        return color;
    }

    /**
     * 将 16 位无符号值转换为有符号值
     */
    public static int toSignedShort(int origVal) {
        // Input is assumed to be 0 to 65535; values from 32768 up wrap to negative, e.g. 40000
        // becomes 40000 − 65536 = −25536, while 32767 stays as is.
        return origVal >= 32768 ? origVal - 65536 : origVal;
    }

}

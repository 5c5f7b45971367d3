/*
 * Builds prompt texts in which one or two quoted keywords become coloured, clickable links. Each
 * public builder picks a string template and an int key type. getKeyText turns the type into the
 * keyword text, and the template is formatted with it. Each link span starts at an opening “ found
 * in the result and runs for the keyword's length, so every template used must contain that mark.
 * Each link gets a fresh colour span plus a DeviceClickableSpan carrying the same type.
 */
package com.study.apnea.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.study.apnea.R;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.model.bean.DeviceClickableSpan;

public class SpannableTextUtils {

    public interface SwitchResultCallback {
        void onResult(boolean success);
    }


    /**
     * Maps a sync or connect error code to its tip. The device-version-low and
     * software-unsupported codes share the same template and type 3. Any other code gives null, so
     * callers must check the result.
     */
    public static SpannableString buildTipByCode(Activity activity, long code) {
        if (code == SyncErrorCode.DEVICE_NOSUPPORT_ERR) {
            return buildMismatchTip(activity, code);
        } else if (code == SyncErrorCode.DEVICE_VERION_LOW_ERR) {
            return buildTipSpan(activity,R.string.device_up_info,3);
        } else if (code == SyncErrorCode.HEALTH_VERSION_LOW_ERR) {
            return buildTipSpan(activity,R.string.prompt_health_version_info,7);
        } else if (code == SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR) {
            return buildTipSpan(activity,R.string.device_up_info,3);
        } else if (code == DeviceConnectState.ERR_PERMISSION) {
            return buildTipSpan(activity,R.string.prompt_health_auth_info,8);
        } else {
            return null;
        }
    }

    /**
     * Returns null only when both switches are on. If either is off, the single user-guide tip
     * (type 6) is built, and it does not say which switch is off.
     */
    public static SpannableString buildSwitchTip(Activity activity,boolean pesNum , boolean sleep) {
        if (pesNum && sleep) {
            return null;
        }else {
            return buildTipSpan(activity,R.string.prompt_switch_msg,6);
        }
    }

    /**
     * Adds up to two numbered sentences, one for each switch that is off. index counts the
     * sentences added, and codes/lens hold each sentence's key type and key length in that order.
     * Only the first link carries resultCallback.
     */
    public static SpannableString buildSwitchTipWithCallback(Activity activity, SwitchResultCallback resultCallback, boolean pesNum, boolean sleep) {
        String text = null;
        String tipText = null;
        int index = 0;
        int[] codes = new int[2];
        int[] lens = new int[2];
        // The OSA switch sentence always comes first and is numbered 1, so when that switch is off
        // its type 5 fills slot 0.
        if (!pesNum) {
            text = getKeyText(activity, 5);
            lens[0] = text.length();
            codes[0] = 5;
            tipText = String.format(activity.getString(R.string.prompt_osa_switch_info), (index + 1), getKeyText(activity, 5));
            index++;
        }
        if (!sleep) {
            text = getKeyText(activity, 4);
            // index is 0 or 1 here. The sleep sentence takes slot 0 and number 1 when the OSA
            // switch is on, and slot 1 and number 2 otherwise.
            lens[index] = text.length();
            codes[index] = 4;
            final String sleepTip = String.format(activity.getString(R.string.prompt_sleep_switch_info), (index + 1), text);
            index++;

            if (tipText != null) {
                tipText += sleepTip;
            } else {
                tipText = sleepTip;
            }
        }
        if (tipText != null) {
            // The first link starts at the first “ and spans lens[0] characters. For example, with
            // only sleep off, codes[0] is 4 and lens[0] is the sleep keyword's length.
            int start = tipText.indexOf("“");
            int end = lens[0] + start;
            SpannableString spannableString = new SpannableString(tipText);
            spannableString.setSpan(createLinkColorSpan(activity), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new DeviceClickableSpan(activity, codes[0], resultCallback), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A second link exists only when both sentences were added. It is found from the last
            // “ and gets no callback.
            if (index >= 2) {
                start = tipText.lastIndexOf("“");
                end = lens[1] + start;
                spannableString.setSpan(createLinkColorSpan(activity), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new DeviceClickableSpan(activity, codes[1]), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } else return null;
    }

    /**
     * Builds a single-link tip: the template's one %s gets the keyword, and the link starts at the
     * first “ in the formatted text.
     */
    private static SpannableString buildTipSpan(Activity activity,int resId, int type) {
        String key = getKeyText(activity, type);
        final String text = String.format(activity.getString(resId), key);
        int start = text.indexOf("“");
        int end = key.length() + start;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(createLinkColorSpan(activity), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new DeviceClickableSpan(activity, type), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only the unsupported-device code sets a template. With any other code, type1 and type2 stay
     * 0, getKeyText returns null, and the method returns null.
     */
    private static SpannableString buildMismatchTip(Activity activity, long code) {
        int type1 = 0;
        int type2 = 0;
        String text = null;
        if (code == SyncErrorCode.DEVICE_NOSUPPORT_ERR) {
            text = activity.getString(R.string.mismatch_info);
            type1 = 1;
            type2 = 2;
        }
        String part1 = getKeyText(activity, type1);
        String part2 = getKeyText(activity, type2);
        if (text != null && part1 != null && part2 != null) {
            text = String.format(text, part1, part2);
            int start = text.indexOf("“");
            int end = part1.length() + start;
            // The second keyword is located from the last “, so the template needs its two quoted
            // keywords in that order for both links to land on them.
            int start2 = text.lastIndexOf("“");
            int end2 = part2.length() + start2;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(createLinkColorSpan(activity), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new DeviceClickableSpan(activity, type1), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(createLinkColorSpan(activity), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new DeviceClickableSpan(activity, type2), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    /**
     * A new instance is needed per call because setting the same span object again on a Spannable
     * moves it instead of adding a second one.
     */
    private static ForegroundColorSpan createLinkColorSpan(Activity activity) {
        return new ForegroundColorSpan(activity.getResources().getColor(R.color.apnea_data_btn));
    }

    /**
     * Maps a key type to its keyword string. Type 0, or any value outside 1 to 8, leaves ret null.
     */
    private static String getKeyText(Activity activity, int type) {
        String ret = null;
        switch (type) {
            case 1:{
                ret =activity.getString(R.string.text_key_device);
                break;
            }
            case 3:{
                ret =activity.getString(R.string.text_key_device_up);
                break;
            }
            case 7:{
                ret =activity.getString(R.string.text_key_health_app);
                break;
            }
            case 2:{
                ret =activity.getString(R.string.text_key_shop);
                break;
            }
            case 4:{
                ret =activity.getString(R.string.text_key_sleep_switch);
                break;
            }
            case 5:{
                ret =activity.getString(R.string.text_key_osa_switch);
                break;
            }
            case 6:{
                ret =activity.getString(R.string.text_key_user_guide);
                break;
            }
            case 8:{
                ret =activity.getString(R.string.text_auth_health_app);
                break;
            }
        }
        return ret;
    }

}

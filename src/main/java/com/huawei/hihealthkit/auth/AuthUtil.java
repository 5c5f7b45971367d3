/*
 * Builds the intent that opens BridgeClientActivity inside the calling app with an auth request
 * JSON attached, and measures how many bytes a list takes once written to a Parcel so callers can
 * tell whether it is too large to send.
 */
package com.huawei.hihealthkit.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Log;

import com.huawei.hihealthkit.BridgeClientActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类方法的具体实现
 */
public final class AuthUtil {

    /**
     * 获取需要跳转的intent
     *
     * @param context        应用上下文
     * @param targetAuthJson 跳转的目的Json字符串
     * @return 需要跳转的intent
     */
    public static Intent getBridgeIntent(Context context, String targetAuthJson) {
        if (context == null) {
            Log.w("HiHealthKitAuthUtil", "getBridgeIntent context is null");
            return null;
        }
        try {
            // The JSON is parsed only to check that the three keys are present; the extra carries
            // the original string, not the parsed object, and any parse failure or missing key
            // returns null.
            JSONObject json = new JSONObject(targetAuthJson);
            if (!(json.has("target_package_name") && json.has("target_activity_name")
                    && json.has("request_data"))) {
                Log.w("HiHealthKitAuthUtil", "getBridgeIntent targetAuthJson is invalid");
                return null;
            }
        } catch (JSONException e) {
            Log.e("HiHealthKitAuthUtil", "getBridgeIntent JSONException");
            return null;
        }

        String curPackage = context.getPackageName();
        Intent intent = new Intent();
        intent.setPackage(curPackage);
        intent.setClass(context, BridgeClientActivity.class);
        // NEW_TASK is needed because the context may not be an activity, and Android requires this
        // flag to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("request_target", targetAuthJson);
        return intent;
    }

    /**
     * 检测当前String的结果集中，是否携带了的数据超过了Parcel上限
     * @param dataList 数据结果集对象
     * @return 是否超过上限
     */
    public static boolean isParcelTooLarge(List dataList) {
        // The threshold is inclusive: a list that serializes to exactly 524,288 bytes counts as
        // too large, and one of 524,287 bytes does not.
        int parcelSize = getParcelSize(dataList);
        Log.i("HiHealthKitVersionUtil", "dataList size = " + dataList.size() + ", parcelSize = " + parcelSize);
        // 这项数据达到512K即认为超过上限
        return parcelSize >= 512 * 1024;
    }

    /**
     * 返回一个list占用的Parcel值
     * @param dataList 数据结果集对象
     * @return Parcel大小
     */
    public static int getParcelSize(List dataList) {
        Parcel parcel = Parcel.obtain();
        parcel.writeList(dataList);
        // dataSize is the number of bytes written so far, so it must be read before recycle
        // returns the parcel to the pool.
        int parcelSize = parcel.dataSize();
        parcel.recycle();
        return parcelSize;
    }
}

package com.study.apnea.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.study.apnea.ApneaApplication;
import com.study.apnea.R;
import com.study.apnea.view.activity.ApneaHelpDetailActivity;
import com.study.common.log.Logger2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Keeps the latest error code from the sync flow and maps codes to messages, help pages and
 * handled-or-not decisions.
 */
public class ErrorCodeManager {
    private static volatile ErrorCodeManager instance;
    private Queue<Integer> errorQueue = new LinkedList<>();
    private String TAG = ErrorCodeManager.class.getSimpleName();

    /**
     * Double-checked creation; the volatile field makes a second reader see a fully built
     * instance.
     */
    public static ErrorCodeManager getInstance() {
        if (instance == null) {
            synchronized (BtSyncManager.class) {
                if (instance == null) {
                    instance = new ErrorCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取错误代码列表中的最前面的一条错误
     */
    public int pollErrorCode() {
        // With nothing queued this returns 10000, which has no case in getErrorMessage and so maps
        // to the default sync message.
        if (errorQueue.isEmpty()) {
            return 10000;
        } else {
            int result;
            synchronized (errorQueue) {
                // Polling removes the code, so a second call without a new setErrorCode returns
                // 10000.
                Integer polled = errorQueue.poll();
                result = polled != null ? polled.intValue() : 10000;
            }
            Logger2.c(TAG, "errorCode:" + result);
            return result;
        }
    }
    /**
     * Any code without a case, 10000 included, gets err_sync_default; placing the default label
     * mid-switch does not change that. 10013 and 10019 share NoSleepData, and 10009 and 10028
     * share the heartbeat timeout text.
     */
    public String getErrorMessage(int errorCode) {
        String msg;
        Context context = ApneaApplication.getContext();
        switch (errorCode) {
            case 10001:
                msg = context.getString(R.string.NoSyncBTPermissions);
                break;
            case 10002:
                msg = context.getString(R.string.BTInRunning);
                break;
            case 10003:
                msg = context.getString(R.string.err_apnea_server);
                break;
            case 10008:
                msg = context.getString(R.string.err_upload_apnea);
                break;
            case 10007:
                msg = context.getString(R.string.err_alg);
                break;
            default:
                msg = context.getString(R.string.err_sync_default);
                break;
            case 10009:
                msg = context.getString(R.string.sync_sleep_heartbeat_timeout);
                break;
            case 10010:
                msg = context.getString(R.string.err_sync_osa_data);
                break;
            case 10012:
                msg = context.getString(R.string.NoOSAData);
                break;
            case 10013:
                msg = context.getString(R.string.NoSleepData);
                break;
            case 10021:
                msg = context.getString(R.string.HEALTH_VERSION_LOW_ERR);
                break;
            case 10014:
                msg = context.getString(R.string.DEVICE_VERION_LOW_ERR);
                break;
            case 10015:
                msg = context.getString(R.string.mismatch);
                break;
            case 10022:
                msg = context.getString(R.string.INSUFFICIENT_DATA_ERR);
                break;
            case 10025:
                msg = context.getString(R.string.DEVICE_SOFTWARE_NOSUPPORT_ERR);
                break;
            case 10019:
                msg = context.getString(R.string.NoSleepData);
                break;
            case 22000:
                msg = context.getString(R.string.sync_sleep_otaing);
                break;
            case 10005:
                msg = context.getString(R.string.err_sync_sleep_data);
                break;
            case 10024:
                msg = context.getString(R.string.ERR_HEALTHKIT_AUTH);
                break;
            case 10020:
                msg = ApneaApplication.getContext().getString(R.string.err_healthkid);
                break;
            case 1001:
                msg = ApneaApplication.getContext().getString((R.string.miss_healthkit_auth));
                break;
            case 10027:
                msg = ApneaApplication.getContext().getString((R.string.sync_osa_timeout));
                break;
            case 10028:
                msg = ApneaApplication.getContext().getString((R.string.sync_sleep_heartbeat_timeout));
                break;
        }
        return msg;
    }

    /**
     * Returns true only for 10013, 10019, 10012, 10029 and 10020. 10014 and 10015 still open page
     * 301 but return false, and 10028 opens the health app and returns false.
     */
    public boolean showHelpForError(Context context, int errorCode) {
        if (errorCode == 10015
                || errorCode == 10014) {
            ApneaHelpDetailActivity.start(context, 301);
            return false;
        }
        //睡眠相关的错误
        if (errorCode == 10013
                || errorCode == 10019) {
            ApneaHelpDetailActivity.start(context, 320);
            return true;
        }
        if (errorCode == 10012) {
            ApneaHelpDetailActivity.start(context, 321);
            return true;
        }
        if (errorCode == 10029) {
            ApneaHelpDetailActivity.start(context, 322);
            return true;
        }
        if (errorCode == 10020) {
            ApneaHelpDetailActivity.start(context, 305);
            return true;
        }

        if (errorCode == 10028) {
            openHealthApp(context);
        }
        return false;
    }

    private void openHealthApp(Context context) {
        // With no component, no selector and the BROWSABLE category, the URI resolves only to
        // activities that accept browsable links.
        Intent intent = new Intent();
        intent.setData(Uri.parse("huaweischeme://healthapp/basicHealth?healthType=1"));
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addCategory("android.intent.category.BROWSABLE");
        // Logs and returns when no installed app handles the scheme.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.c(TAG, "no app handles health link");
        }
    }

    //清掉所有的错误码
    public void clearErrors() {
        synchronized (errorQueue) {
            errorQueue.clear();
        }
    }

    public void setErrorCode(int errorCode) {
        synchronized (errorQueue) {
            // Clearing first means the queue never holds more than one code: the newest one always
            // replaces the older one.
            if (errorQueue.size() > 0) {
                errorQueue.clear();
            }
            errorQueue.offer(errorCode);
        }
    }


    /**
     * The context is not used. Returns true for 10024, 1001, 10014, 10015, 10013, 10019, 10012,
     * 10020 and 10028.
     */
    public boolean isHandledError(Context context, int errorCode) {
        //华为健康相关的错误
        if (errorCode == 10024 || errorCode == 1001) {
            return true;
        }
        if (errorCode == 10015
                || errorCode == 10014) {
            return true;
        }
        //睡眠相关的错误
        if (errorCode == 10013
                || errorCode == 10019) {
            return true;
        }
        if (errorCode == 10012) {
            return true;
        }
        if (errorCode == 10020) {
            return true;
        }

        return errorCode == 10028;
    }


}

/*
 * Holds the most recent sync error code and turns error codes into user-facing text and help
 * actions. Callers record a failure with setErrorCode, which keeps only the newest code, and later
 * read it once with pollErrorCode, which returns SyncErrorCode.SUCCESS when nothing is pending.
 * getErrorMessage maps a code to a localized string from the application context. showHelpForError
 * opens a help page or an external app for some codes, and isHandledError reports whether a code
 * is in the set with dedicated handling. Reads and writes of the queue lock on the queue object
 * itself.
 */
package com.study.apnea.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.study.apnea.ApneaApplication;
import com.study.apnea.R;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.view.activity.ApneaHelpDetailActivity;
import com.study.common.log.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class ErrorCodeManager {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile ErrorCodeManager instance;
    /**
     * Holds at most one code at a time, because setErrorCode empties it before adding. It also
     * serves as the lock for every access to its contents.
     */
    private Queue<Integer> errorQueue = new LinkedList<>();
    private String TAG = ErrorCodeManager.class.getSimpleName();

    /**
     * Double-checked locking: the outer null check avoids taking the lock once the instance
     * exists, and the inner check stops two racing threads from each building one.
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
        // The emptiness check runs outside the lock, so a concurrent clear can empty the queue
        // before the poll; the null check below still yields SUCCESS in that case. Example:
        // setErrorCode(A) then setErrorCode(B) leaves only B, so the first poll returns B and the
        // next returns SUCCESS.
        if (errorQueue.isEmpty()) {
            return SyncErrorCode.SUCCESS;
        } else {
            int result;
            synchronized (errorQueue) {
                Integer polled = errorQueue.poll();
                result = polled != null ? polled.intValue() : SyncErrorCode.SUCCESS;
            }
            Logger.info(TAG, "errorCode:" + result);
            return result;
        }
    }
    public String getErrorMessage(int errorCode) {
        String msg;
        Context context = ApneaApplication.getContext();
        // The default branch sits mid-switch but is still taken only when no case label matches,
        // so any unknown code gets the generic sync error text. Case labels must be distinct
        // constants, so the DeviceConnectState code cannot equal any SyncErrorCode listed here.
        switch (errorCode) {
            case SyncErrorCode.NOPERMISSIONS_ERR:
                msg = context.getString(R.string.NoSyncBTPermissions);
                break;
            case SyncErrorCode.INRUNNING_ERR:
                msg = context.getString(R.string.BTInRunning);
                break;
            case SyncErrorCode.APNEASERVER_ERR:
                msg = context.getString(R.string.err_apnea_server);
                break;
            case SyncErrorCode.UPLOAD_APNEA_ERR:
                msg = context.getString(R.string.err_upload_apnea);
                break;
            case SyncErrorCode.ALG_ERR:
                msg = context.getString(R.string.err_alg);
                break;
            default:
                msg = context.getString(R.string.err_sync_default);
                break;
            // This code shows the same text as SYNC_SLEEP_HEARTBEAT_TIMEOUT, just as NO_SLEEP_ERR
            // and NO_TODAY_SLEEP_ERR share one string.
            case SyncErrorCode.SYNC_TIMEOUT_ERR:
                msg = context.getString(R.string.sync_sleep_heartbeat_timeout);
                break;
            case SyncErrorCode.SYNC_OSADATA_ERR:
                msg = context.getString(R.string.err_sync_osa_data);
                break;
            case SyncErrorCode.NO_OSA_ERR:
                msg = context.getString(R.string.NoOSAData);
                break;
            case SyncErrorCode.NO_SLEEP_ERR:
                msg = context.getString(R.string.NoSleepData);
                break;
            case SyncErrorCode.HEALTH_VERSION_LOW_ERR:
                msg = context.getString(R.string.HEALTH_VERSION_LOW_ERR);
                break;
            case SyncErrorCode.DEVICE_VERION_LOW_ERR:
                msg = context.getString(R.string.DEVICE_VERION_LOW_ERR);
                break;
            case SyncErrorCode.DEVICE_NOSUPPORT_ERR:
                msg = context.getString(R.string.mismatch);
                break;
            case SyncErrorCode.INSUFFICIENT_DATA_ERR:
                msg = context.getString(R.string.INSUFFICIENT_DATA_ERR);
                break;
            case SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR:
                msg = context.getString(R.string.DEVICE_SOFTWARE_NOSUPPORT_ERR);
                break;
            case SyncErrorCode.NO_TODAY_SLEEP_ERR:
                msg = context.getString(R.string.NoSleepData);
                break;
            case SyncErrorCode.ERROR_DEVICE_OTAING:
                msg = context.getString(R.string.sync_sleep_otaing);
                break;
            case SyncErrorCode.SYNC_SLEEPDATA_ERR:
                msg = context.getString(R.string.err_sync_sleep_data);
                break;
            case SyncErrorCode.ERR_HEALTHKIT_AUTH:
                msg = context.getString(R.string.ERR_HEALTHKIT_AUTH);
                break;
            case SyncErrorCode.HEALHKIT_ERR:
                msg = ApneaApplication.getContext().getString(R.string.err_healthkid);
                break;
            case DeviceConnectState.ERR_PERMISSION:
                msg = ApneaApplication.getContext().getString((R.string.miss_healthkit_auth));
                break;
            case SyncErrorCode.SYNC_OSA_TIMEOUT:
                msg = ApneaApplication.getContext().getString((R.string.sync_osa_timeout));
                break;
            case SyncErrorCode.SYNC_SLEEP_HEARTBEAT_TIMEOUT:
                msg = ApneaApplication.getContext().getString((R.string.sync_sleep_heartbeat_timeout));
                break;
        }
        return msg;
    }

    /**
     * Returns true after opening the help page for the sleep, OSA, LESS_THAN_3_HOURS and health
     * kit codes. Returns false after opening the device-support page, after launching the external
     * app for the heartbeat timeout, and for any other code, which triggers nothing.
     */
    public boolean showHelpForError(Context context, int errorCode) {
        if (errorCode == SyncErrorCode.DEVICE_NOSUPPORT_ERR
                || errorCode == SyncErrorCode.DEVICE_VERION_LOW_ERR) {
            ApneaHelpDetailActivity.start(context, 301);
            return false;
        }
        //睡眠相关的错误
        if (errorCode == SyncErrorCode.NO_SLEEP_ERR
                || errorCode == SyncErrorCode.NO_TODAY_SLEEP_ERR) {
            ApneaHelpDetailActivity.start(context, 320);
            return true;
        }
        if (errorCode == SyncErrorCode.NO_OSA_ERR) {
            ApneaHelpDetailActivity.start(context, 321);
            return true;
        }
        if (errorCode == SyncErrorCode.LESS_THAN_3_HOURS) {
            ApneaHelpDetailActivity.start(context, 322);
            return true;
        }
        if (errorCode == SyncErrorCode.HEALHKIT_ERR) {
            ApneaHelpDetailActivity.start(context, 305);
            return true;
        }

        if (errorCode == SyncErrorCode.SYNC_SLEEP_HEARTBEAT_TIMEOUT) {
            openHealthApp(context);
        }
        return false;
    }

    /**
     * Builds an implicit intent for a custom-scheme deep link. Clearing the component and selector
     * leaves resolution to the URI alone, and the BROWSABLE category restricts matches to
     * activities that accept links from other apps.
     */
    private void openHealthApp(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("huaweischeme://healthapp/basicHealth?healthType=1"));
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addCategory("android.intent.category.BROWSABLE");
        // Logs and returns when no installed app handles the scheme.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.info(TAG, "no app handles health link");
        }
    }

    //清掉所有的错误码
    public void clearErrors() {
        // Uses the same lock as poll and set, so a clear cannot interleave with them.
        synchronized (errorQueue) {
            errorQueue.clear();
        }
    }

    /**
     * Replaces whatever was pending rather than queueing behind it, so only the latest failure is
     * reported.
     */
    public void setErrorCode(int errorCode) {
        synchronized (errorQueue) {
            if (errorQueue.size() > 0) {
                errorQueue.clear();
            }
            errorQueue.offer(errorCode);
        }
    }


    /**
     * Returns true for the health kit authorization and permission codes, the device-support and
     * version codes, the no-sleep and no-OSA codes, the health kit error and the heartbeat
     * timeout. Every other code, SUCCESS included, yields false.
     */
    public boolean isHandledError(Context context, int errorCode) {
        //华为健康相关的错误
        if (errorCode == SyncErrorCode.ERR_HEALTHKIT_AUTH || errorCode == DeviceConnectState.ERR_PERMISSION) {
            return true;
        }
        if (errorCode == SyncErrorCode.DEVICE_NOSUPPORT_ERR
                || errorCode == SyncErrorCode.DEVICE_VERION_LOW_ERR) {
            return true;
        }
        //睡眠相关的错误
        if (errorCode == SyncErrorCode.NO_SLEEP_ERR
                || errorCode == SyncErrorCode.NO_TODAY_SLEEP_ERR) {
            return true;
        }
        if (errorCode == SyncErrorCode.NO_OSA_ERR) {
            return true;
        }
        if (errorCode == SyncErrorCode.HEALHKIT_ERR) {
            return true;
        }

        return errorCode == SyncErrorCode.SYNC_SLEEP_HEARTBEAT_TIMEOUT;
    }


}

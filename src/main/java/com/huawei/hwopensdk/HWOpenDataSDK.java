/*
 * Wraps device scanning, connection and health-data requests behind one process-wide object that
 * answers every result through the caller's callback. Callers get the single instance with
 * getInstance, call init with an app id and then appAuthentication, because request methods reject
 * calls with 10002 before init and, where getAppStatus is used, with 10003 until authorization is
 * ready. Most request methods run the same gates in order: a null callback returns silently, a bad
 * status or a disconnected device is answered at once, and only then is the work handed to a
 * manager singleton. Manager codes are then translated into the callback. Shared state is the init
 * flag, the app and bond ids, and a running flag that set and read paths use to make
 * getAtrialHistory refuse while it is true.
 */
package com.huawei.hwopensdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.atrial.AtrialDataManager;
import com.huawei.bond.BondManager;
import com.huawei.callback.ResultCallback;
import com.huawei.history.HistoryResultCallback;
import com.huawei.hwcommonmodel.application.BaseApplication;
import com.huawei.hwfitnessmgr.FitnessDataManager;
import com.huawei.hwopensdk.datatype.DeviceInfo;
import com.huawei.hwopensdk.datatype.FitnessUserInfo;
import com.huawei.hwopensdk.datatype.IOpenSDKBaseResponseCallback;
import com.huawei.hwopensdk.datatype.IOpenSDKDeviceDiscoverCallback;
import com.huawei.hwopensdk.datatype.OpenSdkErrorConstants;
import com.huawei.hwopensdk.device.DeviceConnectHelper;
import com.huawei.hwopensdk.device.DeviceOperateApi;
import com.huawei.hwopensdk.device.impl.DeviceOperateApiFactory;
import com.huawei.hwservicesmgr.manager.HeartRateManager;
import com.huawei.hwservicesmgr.manager.HistoryDataManager;
import com.huawei.hwservicesmgr.report.atrial.AtrialReportState;
import com.huawei.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton facade; every public operation reports through an IOpenSDKBaseResponseCallback or
 * IOpenSDKDeviceDiscoverCallback rather than a return value, except init, getBondId and
 * getConnectErrorCode.
 */
public class HWOpenDataSDK {
    private static final String TAG = HWOpenDataSDK.class.getSimpleName();

    /**
     * Created lazily by getInstance under LOCK and never replaced, so the context from the first
     * getInstance call is the one the object keeps.
     */
    private static HWOpenDataSDK instance;

    /**
     * Guards the check-then-create step in getInstance so two threads making the first call still
     * get one instance.
     */
    private static final Object LOCK = new Object();

    /**
     * isSdkInit
     */
    private boolean isSdkInit = false;

    /**
     * mAppId
     */
    private String mAppId = "";

    /**
     * mBondId
     */
    private String mBondId = "";

    /**
     * scan devices list
     */
    private List<Integer> scanDevices = new ArrayList<Integer>();

    /**
     * Holds the application context taken in the constructor rather than the caller's context, so
     * the singleton does not keep a shorter-lived context alive.
     */
    private Context mContext;

    /**
     * True after a successful setAtrialSwitchStatus with type 1, false after a successful type 2,
     * and the reverse of those on failure; setAtrialSingleRunning can also write it directly.
     * While it is true, getAtrialHistory answers 500002 without querying history.
     */
    private boolean isAtrialSingleRunning = false;

    /**
     * Built once by DeviceOperateApiFactory; scanning, connecting, removing and connect-status
     * registration all go through this one object.
     */
    private DeviceOperateApi deviceOperateApi;

    /**
     * HWOpenSDK construction
     *
     * @param context context
     */
    private HWOpenDataSDK(Context context) {
        LogUtil.info(TAG, "construct");
        // The application context is registered globally before anything else, because the
        // managers used later read it back through BaseApplication.getContext().
        BaseApplication.setContext(context.getApplicationContext());
        mContext = context.getApplicationContext();
        // Passes the raw context to the factory, while the fields above keep only its application
        // context.
        deviceOperateApi = DeviceOperateApiFactory.create(context);
        // Fills the scan list with six type values that are handed unchanged to startScan; the
        // list is only filled here and is not edited anywhere else in this class.
        scanDevices.add(13);
        scanDevices.add(15);
        scanDevices.add(18);
        scanDevices.add(20);
        scanDevices.add(19);
        scanDevices.add(21);
    }

    public static HWOpenDataSDK getInstance(Context context) {
        // Only the first call builds the instance. On later calls the context argument is logged
        // but otherwise ignored.
        synchronized (LOCK) {
            LogUtil.info(TAG, "getInstance() context = " + context);
            if (instance == null) {
                instance = new HWOpenDataSDK(context);
            }
            return instance;
        }
    }

    /**
     * sdk init
     *
     * @param appID appID
     * @return init status
     */
    public int init(String appID) {
        LogUtil.info(TAG, "init");
        // A null or empty id returns 10004 and leaves isSdkInit and mAppId as they were.
        if (null == appID || TextUtils.isEmpty(appID)) {
            LogUtil.info(TAG, "appID error.");
            return 10004;
        }
        // Authorization is checked before any state is stored. A failure returns 10001, so an
        // earlier successful init stays in effect.
        boolean isVerify = AppAuthHelper.isAuthorized();
        if (!isVerify) {
            LogUtil.info(TAG, "app not verify.");
            return 10001;
        }
        // Both fields change only on success. A second successful init overwrites the stored app
        // id and returns 0 again.
        mAppId = appID;
        isSdkInit = true;
        return 0;
    }

    public String getBondId() {
        // Returns "" until connectSelectedDevice has been called with a non-empty bond id.
        LogUtil.log("05", 1, TAG, new Object[]{"getBondId"});
        return mBondId;
    }

    /**
     * SDK is ready
     *
     * @return sdk状态
     */
    private int getAppStatus() {
        // The checks run in order, so an SDK that is not initialized reports 10002 even if
        // authorization is also not ready. Only when both pass does it return 0.
        if (!isSdkInit) {
            return 10002;
        }
        // 10003 means init succeeded but AppAuthHelper.isReady() is still false; appAuthentication
        // treats exactly this code as the cue to authorize.
        if (!AppAuthHelper.isReady()) {
            return 10003;
        }
        return 0;
    }

    /**
     * SDK is initialized
     *
     * @return sdk状态
     */
    private int isSdkInit() {
        // This lighter gate checks only the init flag. The connect, remove and register-callback
        // paths use it, so they work after init even before authorization is ready.
        if (!isSdkInit) {
            return 10002;
        }
        return 0;
    }

    /**
     * authenticate the app
     *
     * @param callback callback
     */
    public void appAuthentication(IOpenSDKBaseResponseCallback callback) {
        int appReady = getAppStatus();
        // Only status 10003 starts authorization. A status of 0 or 10002 is sent back at once with
        // an empty Object. For example, calling this before init answers 10002 and never reaches
        // AppAuthHelper.authorize.
        if (appReady != 10003) {
            LogUtil.info(TAG, "sdk status is", appReady);
            callback.onResponse(appReady, new Object());
        } else {
            AppAuthHelper.authorize(callback);
        }
    }

    /**
     * start to scan device
     *
     * @param discoverCallback callback for device discover
     */
    public void startScanDevices(IOpenSDKDeviceDiscoverCallback discoverCallback) {
        LogUtil.log("05", 1, TAG, new Object[]{"startScanDevices() enter"});
        // A null discover callback gives no signal at all, because there is nothing to report to.
        if (null == discoverCallback) {
            LogUtil.log("05", 1, TAG, new Object[]{"startScanDevices()  callback is null,return"});
            return;
        }
        // Only the init flag is checked here, not authorization readiness. The failure is reported
        // through onFailure with 10001, not the 10002 that other methods use.
        if (!isSdkInit) {
            LogUtil.log("05", 1, TAG, new Object[]{"startScanDevices()faile  callback is null,return"});
            discoverCallback.onFailure(10001);
            return;
        }
        // Hands over the fixed type list from the constructor together with the caller's callback;
        // discovered devices reach the caller through that callback.
        deviceOperateApi.startScan(scanDevices, discoverCallback);
    }

    /**
     * connect selected devices
     *
     * @param btDevice device
     * @param bondId   bondId
     */
    public void connectSelectedDevice(BluetoothDevice btDevice, String bondId) {
        int sdkInit;
        LogUtil.log("05", 1, TAG, new Object[]{"connectSelectedDevice() enter"});
        // An empty or null bond id stops here, before mBondId changes or any connection is
        // attempted. The caller gets no callback, since none is passed in.
        if (TextUtils.isEmpty(bondId)) {
            LogUtil.log("05", 1, TAG, new Object[]{"bondId is error"});
            return;
        }
        // The bond id is stored before connecting and whatever the connect outcome, so getBondId
        // returns it even if the connection later fails.
        mBondId = bondId;
        sdkInit = isSdkInit();
        // The status code from isSdkInit is passed on instead of blocking here, so the connect API
        // receives 10002 or 0 together with the app id and decides itself.
        deviceOperateApi.connect(btDevice, sdkInit, mAppId);
    }

    /**
     * 解绑SDK设备
     *
     * @param deviceInfo deviceInfo
     * @param callback   callback
     */
    public void removeConnectDevice(DeviceInfo deviceInfo, IOpenSDKBaseResponseCallback callback) {
        int sdkInit;
        // Computed before the null check, but it is used only when the removal is delegated.
        sdkInit = isSdkInit();
        // An empty data object for the response.
        Object object = new Object();
        LogUtil.log("05", 1, TAG, new Object[]{"wsignal removeConnectDevice 入口"});
        // A null device is answered with DEVICE_NOT_CONNECTED and an empty Object, not null data,
        // and nothing is passed to the device API.
        if (deviceInfo == null) {
            LogUtil.log("05", 1, TAG, new Object[]{"wsignal two_DEVICE_NOT_CONNECTED"});
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, object);
            return;
        }

        // The remove API gets the status code and the caller's callback, so the outcome is
        // reported from there.
        deviceOperateApi.removeDevice(deviceInfo, sdkInit, callback);
        LogUtil.info(TAG, "getUserInfo() device not connected ,return");

    }

    /**
     * inner interface ：Register connect status listened
     *
     * @param callback callback
     */
    public void registerConnectStatusCallback(IOpenSDKBaseResponseCallback callback) {
        LogUtil.log("01", 1, TAG, new Object[]{"sdk 1.3.6 inner test versioncode."});
        int appReady;
        // A null listener is ignored silently; the gate that follows needs a callback in order to
        // report a bad status.
        if (null == callback) {
            LogUtil.info(TAG, "startScanDevices()  callback is null,return");
            return;
        }
        // Only the init flag is checked. A non-zero status is reported as that code with null
        // data, and the listener is then not registered.
        appReady = isSdkInit();
        if (appReady != 0) {
            LogUtil.info(TAG, "startScanDevices() app status error ,return");
            callback.onResponse(appReady, null);
        } else {
            // Registration goes to the same deviceOperateApi that unRegisterConnectStatusCallback
            // later removes it from.
            deviceOperateApi.registerConnectStatus(callback);
        }
    }

    /**
     * register callback for bond
     *
     * @param callback callback
     */
    public void registerBondStateCallback(IOpenSDKBaseResponseCallback callback) {
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "startScanDevices()  callback is null,return");
            return;
        }
        // Same init-only gate as the connect-status registration. Once it passes, bond state
        // events go to the callback through BondManager.
        appReady = isSdkInit();
        if (appReady != 0) {
            LogUtil.info(TAG, "startScanDevices() app status error ,return");
            callback.onResponse(appReady, null);
        } else {
            // The listener is stored by BondManager, looked up through the application context set
            // in the constructor.
            BondManager.getInstance(BaseApplication.getContext()).registerCallback(callback);
        }
    }

    /**
     * getConnectErrorCode
     *
     * @return connectErrorCode
     */
    public int getConnectErrorCode() {
        // Reads the holder directly with no status check, so it can be called before init.
        return ConnectErrorCodeHolder.getErrorCode();
    }

    /**
     * registerHistoryAtrialProgressCallback
     *
     * @param callback callback
     */
    public void registerHistoryAtrialProgressCallback(IOpenSDKBaseResponseCallback callback) {
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "startScanDevices()  callback is null,return");
            return;
        }
        // Init-only gate. Once it passes, history progress is delivered through HistoryDataManager
        // to this callback.
        appReady = isSdkInit();
        if (appReady != 0) {
            LogUtil.info(TAG, "startScanDevices() app status error ,return");
            callback.onResponse(appReady, null);
        } else {
            // HistoryDataManager is the same manager that getRRiHistory and getAtrialHistory
            // query.
            HistoryDataManager.getInstance().registerCallback(callback);
        }
    }

    /**
     * disconnected sdk device
     *
     * @param callback callback
     */
    public void unRegisterConnectStatusCallback(IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "unRegisterConnectStatusCallback()  callback is null,return");
            return;
        }
        // Unlike registration, which checks only the init flag, this uses the stricter
        // getAppStatus. An app that is initialized but not yet authorized can register a listener
        // but is refused here with 10003.
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "unRegisterConnectStatusCallback() app status error ,return");
            callback.onResponse(appReady, null);
        } else {
            deviceOperateApi.unregisterConnectStatus(callback);
        }
    }

    /**
     * request connected  device user information
     *
     * @param callback callback
     */
    public void getUserInfo(final IOpenSDKBaseResponseCallback callback) {
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "getUserInfo()  callback is null,return");
            return;
        }
        // The first gate needs both init and authorization readiness.
        appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getUserInfo() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }

        // The second gate needs a connected device. It runs only after the status gate passes, so
        // an uninitialized SDK reports 10002, not DEVICE_NOT_CONNECTED.
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getUserInfo() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }
        FitnessDataManager.getInstance(BaseApplication.getContext()).requestUserInfo(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // Success needs a zero code, non-null data and a FitnessUserInfo instance. Any
                // other result is reported as SDK_DEVICE_COMMAND_ERROR with null, and the
                // manager's own code is not passed on.
                if ((errorCode == 0) && (null != returnData) && (returnData instanceof FitnessUserInfo)) {
                    //success
                    callback.onResponse(0, returnData);

                } else {
                    //fail
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * Configuring the RR Interval map collection function
     *
     * @param bRRiAutoGet bRRiAutoGet
     * @param callback    callback
     */
    public void setAutoGetRRi(int bRRiAutoGet, final IOpenSDKBaseResponseCallback callback) {
        // The bRRiAutoGet value is not range-checked here; it reaches AtrialDataManager unchanged.
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "setAutoGetRRi()  callback is null,return");
            return;
        }
        appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "setAutoGetRRi() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }

        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "setAutoGetRRi() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }
        AtrialDataManager.getInstance(BaseApplication.getContext()).setRRiAutoGet(bRRiAutoGet, new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // A zero code with null data still counts as failure and becomes
                // SDK_DEVICE_COMMAND_ERROR.
                if ((errorCode == 0) && (null != returnData)) {
                    //success
                    callback.onResponse(0, returnData);
                } else {
                    //fail
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * Control the auto ecg measure status
     *
     * @param status   status
     * @param callback callback
     */
    public void setAtrialAutoMeasureStatus(int status, final IOpenSDKBaseResponseCallback callback) {
        // Same three gates as the other device commands; the status value goes to
        // AtrialDataManager unchanged.
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "setAtrialAutoMeasureStatus()  callback is null,return");
            return;
        }
        appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "setAtrialAutoMeasureStatus() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "setAtrialAutoMeasureStatus() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        AtrialDataManager.getInstance(BaseApplication.getContext()).setAutoMeasureStatus(status, new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // Unlike setAutoGetRRi, a failure passes the manager's own code through. If the
                // manager returns 0 with null data, this branch runs and the caller receives 0
                // with null, not an error code.
                if ((errorCode == 0) && (null != returnData)) {
                    //success
                    callback.onResponse(0, returnData);
                } else {
                    //fail
                    callback.onResponse(errorCode, null);
                }
            }
        });
    }

    /**
     * clear Atrial History data
     *
     * @param callback callback
     */
    public void clearAtrialData(final IOpenSDKBaseResponseCallback callback) {
        // Same gates as the other device commands; the clear request itself takes no parameters.
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "setAtrialAutoMeasureStatus()  callback is null,return");
            return;
        }
        appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "setAtrialAutoMeasureStatus() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "setAtrialAutoMeasureStatus() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        AtrialDataManager.getInstance(BaseApplication.getContext()).clearData(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // Success needs a zero code and non-null data; anything else becomes
                // SDK_DEVICE_COMMAND_ERROR with null.
                if ((errorCode == 0) && (null != returnData)) {
                    //success
                    callback.onResponse(0, returnData);
                } else {
                    //fail
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * request today fitness total data
     *
     * @param callback callback
     */
    public void getFitnessTodayTotalData(final IOpenSDKBaseResponseCallback callback) {
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "getFitnessTodayTotalData()  callback is null,return");
            return;
        }
        appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getFitnessTodayTotalData() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        // Connection is checked only after the status gate, so a missing device is never reported
        // to an uninitialized caller.
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();

        if (!deviceConnected) {
            LogUtil.info(TAG, "getFitnessTodayTotalData() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }
        FitnessDataManager.getInstance(BaseApplication.getContext()).requestTodayTotalData(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // map the fitness manager's error codes to SDK result codes
                int resultCode;
                // Maps manager codes to SDK codes. 300001 becomes FITNESS_MGR_DATA_SYNC_TIME_OUT,
                // 300002 becomes FITNESS_MGR_DATA_ALREADY_SYNCING, any other non-zero code becomes
                // SDK_DEVICE_COMMAND_ERROR, and 0 stays 0.
                if (errorCode != 0) {
                    switch (errorCode) {
                        case 300001:
                            resultCode = OpenSdkErrorConstants.FITNESS_MGR_DATA_SYNC_TIME_OUT;
                            break;
                        case 300002:
                            resultCode = OpenSdkErrorConstants.FITNESS_MGR_DATA_ALREADY_SYNCING;
                            break;
                        default:
                            resultCode = OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR;
                            break;
                    }
                } else {
                    resultCode = 0;
                }
                // returnData is passed through whatever the result, so on failure the caller gets
                // whatever the manager supplied alongside the mapped code.
                callback.onResponse(resultCode, returnData);
            }
        });
    }

    /**
     * request today fitness detail data
     *
     * @param startTime startTime
     * @param endTime   endTime
     * @param callback  callback
     */
    public void getFitnessDetailData(long startTime, long endTime, final IOpenSDKBaseResponseCallback callback) {
        int appReady;
        if (null == callback) {
            LogUtil.info(TAG, "getFitnessDetailData()  callback is null,return");
            return;
        }
        // The range check runs before the status gate, so bad times give SDK_PARAM_ERROR even
        // before init. Either time being 0, or start not strictly before end, is rejected; for
        // example start=1000 and end=1000 is rejected, while 999 and 1000 passes. Units are not
        // checked.
        if (0 == startTime || 0 == endTime || startTime >= endTime) {
            //error
            callback.onResponse(OpenSdkErrorConstants.SDK_PARAM_ERROR, null);
            return;
        }
        appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getFitnessDetailData() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getFitnessDetailData() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }
        // The times reach the fitness manager unchanged, unlike the history queries below, which
        // convert them to seconds.
        FitnessDataManager.getInstance(BaseApplication.getContext()).requestDetailData(startTime, endTime, new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // map the fitness manager's error codes to SDK result codes
                int resultCode;
                // Uses the same code mapping as getFitnessTodayTotalData, and data is again passed
                // through on every result.
                if (errorCode != 0) {
                    switch (errorCode) {
                        case 300001:
                            resultCode = OpenSdkErrorConstants.FITNESS_MGR_DATA_SYNC_TIME_OUT;
                            break;
                        case 300002:
                            resultCode = OpenSdkErrorConstants.FITNESS_MGR_DATA_ALREADY_SYNCING;
                            break;
                        default:
                            resultCode = OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR;
                            break;
                    }
                } else {
                    resultCode = 0;
                }
                callback.onResponse(resultCode, returnData);
            }
        });

    }

    /**
     * setLogstatus
     *
     * @param isDebug logStatus
     */
    public void setLogstatus(boolean isDebug) {
        // Takes effect at once with no init or status check, so logging can be switched before
        // getInstance callers run init.
        LogUtil.setEnabled(isDebug);
    }

    public void setAtrialSingleRunning(boolean running) {
        // Writes the flag directly and bypasses setAtrialSwitchStatus, so a true value here makes
        // getAtrialHistory refuse with 500002 until it is cleared again.
        isAtrialSingleRunning = running;
    }

    /**
     * getBattery
     *
     * @param callback callback
     */
    public void getBattery(final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "getBattery()  callback is null,return");
            return;
        }
        // Same gates as the other device commands: a null callback returns silently, then status,
        // then connection.
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getBattery() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getBattery() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        BondManager.getInstance(BaseApplication.getContext()).requestBattery(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // Success needs a zero code and a non-null battery value; anything else is logged
                // and becomes SDK_DEVICE_COMMAND_ERROR with null.
                if ((errorCode == 0) && (null != returnData)) {
                    //Success
                    LogUtil.log("05", 1, TAG, new Object[]{"getBattery()  callback ,errorCode" + errorCode + "returnData+" + returnData});
                    callback.onResponse(0, returnData);
                } else {
                    // Fail
                    LogUtil.log("05", 1, TAG, new Object[]{"getBattery()  callback ,errorCode" + errorCode});
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * setHeartRateReportStatus
     *
     * @param reportStatus reportStatus
     * @param callback     callback
     */
    public void setHeartRateReportStatus(final int reportStatus, final IOpenSDKBaseResponseCallback callback) {
        // reportStatus is final because the result callback reads it later to decide whether to
        // clear the reporting flag.
        if (null == callback) {
            LogUtil.info(TAG, "setHeartRateReportStatus()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "setHeartRateReportStatus() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "setHeartRateReportStatus() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        HeartRateManager.getInstance().setReportStatus(reportStatus, new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // Here a zero code alone counts as success, so null data can reach the caller with
                // result 0.
                if (errorCode == 0) {
                    //Success
                    if (3 == reportStatus) {
                        LogUtil.info(TAG, "setHeartRateReportStatus()111 device not connected ,return");
                        // Only a reportStatus of 3, and only after the device reports success,
                        // clears the shared reporting flag; other values leave it as it was.
                        AtrialReportState.isReporting = false;
                    }
                    callback.onResponse(0, returnData);
                } else {
                    // Fail
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * setAutoMeasureSwitchStatus
     *
     * @param switchType switchType
     * @param callback   callback
     */
    public void setAtrialSwitchStatus(final int switchType, final IOpenSDKBaseResponseCallback callback) {
        // switchType is final because the callback uses it to update isAtrialSingleRunning after
        // the device answers, not when the request is sent.
        if (null == callback) {
            LogUtil.info(TAG, "setAtrialReportStatus()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "setAtrialReportStatus() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "setAtrialReportStatus() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        AtrialDataManager.getInstance(BaseApplication.getContext()).setSwitchStatus(switchType, new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                LogUtil.log("05", 1, TAG, new Object[]{"setAtrailSwitchStatus error code=" + errorCode});
                // Success needs both a zero code and non-null data. A zero code with null data
                // takes the failure branch: it flips the flag as a failure would, yet reports 0 to
                // the caller.
                if ((errorCode == 0) && (null != returnData)) {
                    //Success
                    LogUtil.info(TAG, "setAtrialReportStatus() device not connected ,return");
                    // After success, type 1 clears the reporting flag and marks single running;
                    // type 2 clears single running. Any other type leaves both flags alone.
                    if (1 == switchType) {
                        LogUtil.info(TAG, "setAtrailSwitchStatus()111 device not connected ,return");
                        AtrialReportState.isReporting = false;
                        isAtrialSingleRunning = true;
                    } else if (2 == switchType) {
                        isAtrialSingleRunning = false;
                    }
                    callback.onResponse(0, returnData);
                } else {
                    // Fail
                    if (1 == switchType) {
                        isAtrialSingleRunning = false;
                    } else if (2 == switchType) {
                        isAtrialSingleRunning = true;
                    }
                    callback.onResponse(errorCode, null);
                }
            }
        });
    }

    /**
     * getAutoMeasureSwitchStatus
     *
     * @param switchType switchType
     * @param callback   callback
     */
    public void getAtrialSwitchStatus(int switchType, final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "getAtrailSwitchStatus()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getAtrailSwitchStatus() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getAtrailSwitchStatus() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        AtrialDataManager.getInstance(BaseApplication.getContext()).getSwitchStatus(switchType, new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                LogUtil.log("05", 1, TAG, new Object[]{"getAtrailSwitchStatus error code=" + errorCode});
                // On failure both the manager's code and its data are passed through unchanged,
                // whereas most other methods drop the data.
                if ((errorCode == 0) && (null != returnData)) {
                    //Success
                    callback.onResponse(0, returnData);
                } else {
                    // Fail
                    callback.onResponse(errorCode, returnData);
                }
            }
        });
    }

    /**
     * registerHeartRateCallback
     *
     * @param callback callback
     */
    public void registerNotificationHRCallback(final IOpenSDKBaseResponseCallback callback) {
        // No device-connection gate here, so the heart-rate listener can be registered before a
        // device connects.
        if (null == callback) {
            LogUtil.info(TAG, "registerHeartRateDataCallBack()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "registerHeartRateDataCallBack() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        HeartRateManager.getInstance().registerHeartRateCallback(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // Only zero codes reach the caller. Any non-zero result produces no callback at
                // all.
                if (errorCode == 0) {
                    //Success
                    LogUtil.info(TAG, "wsignal HeartRateDataCallBack()" + "register success" + returnData);
                    LogUtil.info(TAG, "HeartRateDataCallBack()  callback ,return+" + returnData);
                    callback.onResponse(0, returnData);

                }
            }
        });
    }

    /**
     * registerNotificationRRiCallback
     *
     * @param callback callback
     */
    public void registerNotificationRRiCallback(final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "registerNotificationRRiCallback()  callback is null,return");
            return;
        }
        // Like the heart-rate registration, there is no connection gate; only init and
        // authorization readiness are needed.
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "registerNotificationRRiCallback() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }

        HeartRateManager.getInstance().registerRRiCallback(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // A zero code forwards the data; any other code becomes SDK_DEVICE_COMMAND_ERROR
                // with null.
                if (errorCode == 0) {
                    //success
                    LogUtil.info(TAG, "registerNotificationRRiCallback()  callback ,return+" + returnData);
                    callback.onResponse(0, returnData);

                } else {
                    // Fail
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * registerAtrialHrCallback
     *
     * @param callback callback
     */
    public void registerNotificationAtrialCallback(final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "registerNotificationAtrialCallback()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "registerNotificationAtrialCallback() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        // No connection gate, so a disconnected device shows up as a code from AtrialDataManager
        // in the callback rather than being rejected here.
        AtrialDataManager.getInstance(BaseApplication.getContext()).registerAtrialCallback(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                LogUtil.log("05", 1, TAG, new Object[]{"registerNotificationAtrialCallback error code=" + errorCode});
                // 0 forwards the data. Every non-zero code, DEVICE_NOT_CONNECTED and 500004
                // included, reaches the caller unchanged with null data, because each branch calls
                // onResponse the same way.
                if (errorCode == 0) {
                    callback.onResponse(0, returnData);
                } else if (errorCode == OpenSdkErrorConstants.DEVICE_NOT_CONNECTED) {
                    callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
                } else if (errorCode == 500004) {
                    callback.onResponse(errorCode, null);
                } else {
                    callback.onResponse(errorCode, null);
                }
            }
        });
    }

    /**
     * unregisterAtrialHrCallback
     *
     * @param callback callback
     */
    public void unRegisterNotificationAtrialCallback(final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "unRegisterNotificationAtrialCallback()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "unRegisterNotificationAtrialCallback() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        // Takes a new ResultCallback, not the caller's one, so the manager's answer is mapped
        // before it is forwarded.
        AtrialDataManager.getInstance(BaseApplication.getContext()).unregisterAtrialCallback(new ResultCallback() {
            @Override
            public void onResult(int errorCode, Object returnData) {
                // A zero code forwards the data; any other code becomes SDK_DEVICE_COMMAND_ERROR
                // with null.
                if (errorCode == 0) {
                    //Success
                    LogUtil.info(TAG, "unRegisterNotificationAtrialCallback()  callback ,return+" + returnData);
                    callback.onResponse(0, returnData);
                } else {
                    // Fail
                    callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                }
            }
        });
    }

    /**
     * Obtain the connected devi ce information
     *
     * @param callback callback
     */
    public void getCurrentDeviceInfo(final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "getConnectDeviceInfo()  callback is null,return");
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getConnectDeviceInfo() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }
        // Unlike the other queries, the answer is given synchronously on the caller's thread once
        // the gates pass.
        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getCurrentDeviceInfo() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }
        // Even after DeviceConnectHelper says connected, a null device from BondManager is
        // reported as DEVICE_NOT_CONNECTED. The device is looked up once for the check and again
        // for the response.
        if (null != (BondManager.getInstance(BaseApplication.getContext()).getConnectDevice())) {
            callback.onResponse(0,
                    BondManager.getInstance(BaseApplication.getContext()).getConnectDevice());
        } else {
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
        }
    }

    /**
     * Get the last RR interval data
     *
     * @param startTime startTime
     * @param endTime   endTime
     * @param callback  callback
     */
    public void getRRiHistory(Date startTime, Date endTime, final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "getRRiHistory()  callback is null,return");
            return;
        }
        // Null dates, or a start not strictly before the end, give SDK_PARAM_ERROR before any
        // status check.
        if (null == startTime || null == endTime || startTime.getTime() >= endTime.getTime()) {
            LogUtil.info(TAG, "getRRiHistory()  startTime  endTime  is null,return");
            callback.onResponse(OpenSdkErrorConstants.SDK_PARAM_ERROR, null);
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getRRiHistory() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }

        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getRRiHistory() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }
        // Each Date is converted from milliseconds to whole seconds and cast to int; for example
        // 90,500 ms becomes 90. The cast fits seconds up to 2147483647. The leading 3 is passed to
        // the manager unchanged.
        HistoryDataManager.getInstance().queryRRiHistory(3,
                (int) (startTime.getTime() / 1000L), (int) (endTime.getTime() / 1000L), new HistoryResultCallback() {
                    @Override
                    public void onResult(int errorCode, Object returnData) {
                        // A zero code forwards the data; any other code becomes
                        // SDK_DEVICE_COMMAND_ERROR with null.
                        if (errorCode == 0) {
                            //Success
                            callback.onResponse(0, returnData);
                        } else {
                            // Fail
                            callback.onResponse(OpenSdkErrorConstants.SDK_DEVICE_COMMAND_ERROR, null);
                        }
                    }
                });

    }

    /**
     * getAtrialHistory
     *
     * @param startTime startTime
     * @param endTime   endTime
     * @param callback  callback
     */
    public void getAtrialHistory(Date startTime, Date endTime, final IOpenSDKBaseResponseCallback callback) {
        if (null == callback) {
            LogUtil.info(TAG, "getAtrialHistory()  callback is null,return");
            return;
        }
        // Same date validation as getRRiHistory, and it also runs ahead of the status gate.
        if (null == startTime || null == endTime || startTime.getTime() >= endTime.getTime()) {
            LogUtil.info(TAG, "getAtrialHistory()  startTime  endTime  is null,return");
            callback.onResponse(OpenSdkErrorConstants.SDK_PARAM_ERROR, null);
            return;
        }
        int appReady = getAppStatus();
        if (appReady != 0) {
            LogUtil.info(TAG, "getAtrialHistory() app status error ,return");
            callback.onResponse(appReady, null);
            return;
        }

        boolean deviceConnected = DeviceConnectHelper.isDeviceConnected();
        if (!deviceConnected) {
            LogUtil.info(TAG, "getAtrialHistory() device not connected ,return");
            callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            return;
        }

        // Checked last, after every gate, so a caller that is uninitialized or disconnected sees
        // those codes first. Only a ready, connected caller sees 500002 while single running is
        // true.
        if (isAtrialSingleRunning) {
            callback.onResponse(500002
                    , null);
            return;
        }
        // Uses the same millisecond-to-second int conversion as getRRiHistory but passes no
        // leading type value.
        HistoryDataManager.getInstance().queryAtrialHistory(
                (int) (startTime.getTime() / 1000L), (int) (endTime.getTime() / 1000L), new HistoryResultCallback() {
                    @Override
                    public void onResult(int errorCode, Object returnData) {
                        if (errorCode == 0) {
                            LogUtil.log("05", 1, TAG, new Object[]{"wsignal---getAtrialHistory == " + returnData});
                            //Success
                            callback.onResponse(0, returnData);
                        } else {
                            // Fail
                            LogUtil.log("05", 1, TAG, new Object[]{"wsignal---getAtrialHistory ErrorCode == " + errorCode});
                            // On failure the history manager's own code is forwarded unchanged
                            // with null data, unlike getRRiHistory, which maps failures to
                            // SDK_DEVICE_COMMAND_ERROR.
                            callback.onResponse(errorCode, null);
                        }
                    }
                });

    }

}

// EOF: End of HWOpenDataSDK.java

/*
 * Singleton wrapper around the health kit data store that handles authorization, the sleep switch,
 * sleep queries, sync commands and generic or file device commands. getSleepData chains two
 * queries: it fetches wake-time records, then sleep records over the same range, and then
 * excludeWakeTime cuts each sleep segment around the wake windows. The kit works in milliseconds,
 * while sleep segments are built in seconds as int. execHealthSync stores its callback in static
 * syncCallback and, for newer kit versions, arms a 35-second timeout. Heartbeat results re-arm
 * that timeout, and when it fires the callback is cleared and failed, so later results are dropped
 * by a reference check. File commands are handed to a fresh FileTransferReceiver.
 */
package com.study.apnea.manager.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.hihealthkit.auth2.AuthRequester;
import com.huawei.hihealthkit.auth2.AuthResultListener;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.google.gson.Gson;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.data.MapRecord;
import com.study.apnea.ApneaApplication;
import com.study.apnea.manager.base.DeviceCommand;
import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.callback.StatusListener;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.WakeTime;
import com.study.apnea.utils.AppLinkUtils;
import com.study.apnea.utils.convert.DeviceUtils;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 与运动健康HealthKit交互
 */
public class HealthKitService {

    private static final String TAG = "HealthKitService";

    /**
     * volatile lets the double-checked lazy initialization in getInstance publish a fully built
     * instance.
     */
    private static volatile HealthKitService instance;

    private final String defaultValue = "";

    /**
     * Holds the callback of the current sync; execHealthSync replaces it and the timeout clears
     * it, and results compare against it by reference.
     */
    private static SuccessCallback<String> syncCallback;

    //睡眠心跳超时机制
    private static Handler timeoutHandler;

    private HealthKitService() {
    }

    /**
     * 获取service实例方法
     *
     * @return 实例
     */
    public static HealthKitService getInstance() {

        if (null == instance) {
            synchronized (HealthKitService.class) {
                if (null == instance) {
                    instance = new HealthKitService();
                }
            }
            // The handler is created on the path where instance was null, on the calling thread's
            // Looper; until then startTimeOut and stopTimeOut do nothing.
            timeoutHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message 35 is the heartbeat timeout queued by startTimeOut.
                    if (msg.what == 35) {
                        Logger.info(TAG, "");
                        SuccessCallback<String> timedOut = syncCallback;
                        // A result that comes after the timeout no longer reaches this sync's callback.
                        syncCallback = null;
                        timedOut.onFailure(SyncErrorCode.SYNC_SLEEP_HEARTBEAT_TIMEOUT, "SYNC_SLEEP_HEARTBEAT_TIMEOUT");
                    }
                }
            };
        }
        return instance;
    }


    /**
     * 启动超时机制
     */
    public static void startTimeOut(int time) {
        // Does nothing if getInstance has not yet created the handler, and it clears any pending
        // timeout before queuing a new one.
        if (null != timeoutHandler) {
            HealthKitService.stopTimeOut();
            timeoutHandler.sendEmptyMessageDelayed(35, time);
            Logger.info(TAG, "startTimeOut：" + time);
        }
    }

    /**
     * 停止超时机制
     */
    public static void stopTimeOut() {
        Logger.info(TAG, "stopTimeOut");
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(35);
        }
    }

    /**
     * 申请运动健康授权
     *
     * @param callback 授权结果回调
     */
    public void requestAuthorization(final SuccessCallback<String> callback) {

        // Asks only to read sample type 10007, the same type the sleep queries use, with no write
        // types.
        int[] readTypeList = new int[]{10007};
        int[] writeTypeList = new int[]{};

        AuthRequester.requestAuthorization(ApneaApplication.getContext(),
                readTypeList, writeTypeList, new AuthResultListener() {
                    @Override
                    public void onResult(int resultCode, final Object data) {

                        Log.i(TAG, "requestAuthorization onResult:" + resultCode);
                        // On success, data is cast to String and passed through unchanged.
                        if (resultCode == 0) {
                            callback.onSuccess((String) data);
                        } else {
                            // 1001为鉴权失败
                            if (DeviceConnectState.ERR_PERMISSION == resultCode) {
                                callback.onFailure(SyncErrorCode.ERR_HEALTHKIT_AUTH, (String) data);
                            } else {
                                callback.onFailure(SyncErrorCode.HEALHKIT_ERR, (String) data);
                            }
                        }
                    }
                });
    }

    /**
     * 获取科学睡眠开关状态
     *
     * @param callback 返回结果
     */
    public void getSleepSwitch(final SuccessCallback<Integer> callback) {
        HiHealthDataStore.getSwitch(ApneaApplication.getContext(),
                "scientificSleep", new ResultCallback() {
                    @Override
                    public void onResult(int errorCode, Object data) {
                        Log.i(TAG, "getSleepSwitch onResult:" + errorCode);
                        // The switch comes back as a string and is parsed to int, for example "1"
                        // to 1.
                        if (errorCode == 0) {
                            String switchStatus = (String) data;
                            try {
                                int enable = Integer.valueOf(switchStatus);
                                callback.onSuccess(enable);
                            } catch (NumberFormatException e) {
                                // A parse failure is reported with errorCode, which is 0 on this
                                // path, and the success log line below still runs.
                                callback.onFailure(errorCode, e.getMessage());
                            }
                            Logger.info(TAG, "enter sleep query swtich onSuccess" + data);
                        } else {
                            callback.onFailure(SyncErrorCode.HEALHKIT_ERR, "query switch failed");
                        }
                    }
                });
    }

    /**
     * 查询运动健康记录的起床时间数据
     */
    private void doQuerySleepWakeTime(final long startTime, final long endTime, final SuccessCallback<List<WakeTime>> callback) {

        // 构造过滤条件
        HiHealthDataQuery sampleQuery = new HiHealthDataQuery(10007,
                startTime, endTime, new HiHealthDataQueryOption());

        Logger.info(TAG, "SampleType= " + sampleQuery.getSampleType());

        // 根据过滤条件进行相应的读取并设置相应的返回结果显示查询
        HiHealthDataStore.querySleepWakeTime(ApneaApplication.getContext(), sampleQuery,
                6000, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        Logger.info(TAG, "call doQuerySleepWakeTime() resultCode is " + resultCode);
                        // Any nonzero result ends the chain here, and getSleepData forwards the
                        // failure without querying sleep data.
                        if (resultCode != 0) {
                            Logger.error(TAG, "doQuerySleepWakeTime failed, resultCode:" + resultCode + ", data:" + data);
                            if (DeviceConnectState.ERR_PERMISSION == resultCode) {
                                callback.onFailure(SyncErrorCode.ERR_HEALTHKIT_AUTH, "query sleep waketime failed! No perrmission");
                            } else {
                                callback.onFailure(SyncErrorCode.SYNC_SLEEPDATA_ERR, "query sleep waketime failed!");
                            }
                            return;
                        }

                        // A success with null data yields an empty list, so getSleepData still
                        // goes on to query sleep records.
                        final List<WakeTime> wakeTimeList = new ArrayList<>();

                        if (null != data) {
                            Logger.info(TAG, "enter query not null");
                            List list = (ArrayList) data;
                            // Records are deduplicated by start time, and the first one wins: two
                            // records that both start at 1000 keep only the first one's end time.
                            Set<Long> wakeTimeSet = new HashSet<>();
                            for (Object object : list) {
                                // Entries that are not MapRecord are skipped silently.
                                if (null == object || !(object instanceof MapRecord)) {
                                    continue;
                                }
                                MapRecord mapRecord = (MapRecord) object;

                                if (wakeTimeSet.contains(mapRecord.getStartTime())) {
                                    continue;
                                }

                                WakeTime wakeTime = new WakeTime();

                                Logger.info(TAG, "wakeup time starttime:" + mapRecord.getStartTime());
                                wakeTime.setStartTime(mapRecord.getStartTime());

                                Logger.info(TAG, "wakeup time endtime:" + mapRecord.getEndTime());
                                wakeTime.setEndTime(mapRecord.getEndTime());

                                wakeTimeSet.add(mapRecord.getStartTime());

                                wakeTimeList.add(wakeTime);
                            }
                        }


                        Logger.info(TAG, "get wake time size:" + wakeTimeList.size());
                        callback.onSuccess(wakeTimeList);
                    }
                });
    }

    /***
     * 根据wakeTime切割当前的DsState
     */
    private List<DsStateT> splitByWakeTime(List<WakeTime> wakeTimeList, DsStateT dsState) {
        // Wake times are in ms and are divided by 1000 to compare with the segment's seconds, and
        // a window counts only if it lies strictly inside the segment. Each window adds its start
        // and end to splitWakeTimes in list order, so the caller's sort makes the boundaries
        // ascend.
        List<DsStateT> dsStateList = new ArrayList<>();
        List<Integer> splitWakeTimes = new ArrayList<>();

        for (WakeTime wakeTime : wakeTimeList) {
            if (dsState.getStartTime() <
                    ((int) (wakeTime.getStartTime() / 1000)) &&
                    dsState.getEndTime() >
                            (int) (wakeTime.getEndTime() / 1000)) {
                splitWakeTimes.add(((int) (wakeTime.getStartTime() / 1000)));
                splitWakeTimes.add(((int) (wakeTime.getEndTime() / 1000)));
            }
        }

        // With no window inside, the original segment object itself is returned as the only
        // element.
        if (splitWakeTimes.isEmpty()) {
            dsStateList.add(dsState);
        } else {
            // Example: segment 1000–10000 with windows 3000–3600 and 6000–6300 gives boundaries
            // [3000,3600,6000,6300]. That yields 1000–2940, then 3600–5940 from the loop, then
            // 6300–10000. Each piece ends 60 s before the next wake start.
            DsStateT dsStateTFront = new DsStateT();
            dsStateTFront.setStartTime(dsState.getStartTime());
            dsStateTFront.setEndTime(splitWakeTimes.get(0) - 60);
            dsStateTFront.setEndType(4);
            dsStateTFront.setIndex(0);
            dsStateList.add(dsStateTFront);

            //中间如果有多段的睡眠dsState 直接生成
            for (int index = 1; index < splitWakeTimes.size() - 1; index = index + 2) {
                DsStateT dsStateTMid = new DsStateT();
                dsStateTMid.setStartTime(splitWakeTimes.get(index));
                dsStateTMid.setEndTime(splitWakeTimes.get(index + 1) - 60);
                dsStateTMid.setEndType(4);
                dsStateTMid.setIndex(0);
                dsStateList.add(dsStateTMid);
            }

            DsStateT dsStateTLast = new DsStateT();
            // The last piece starts at the end of the final wake window and keeps the segment's
            // original end.
            dsStateTLast.setStartTime(splitWakeTimes.get(splitWakeTimes.size() - 1));
            dsStateTLast.setEndTime(dsState.getEndTime());
            dsStateTLast.setEndType(4);
            dsStateTLast.setIndex(0);

            dsStateList.add(dsStateTLast);
        }

        return dsStateList;
    }

    /**
     * 添加排除起床时间功能
     */
    public List<DsStateT> excludeWakeTime(List<WakeTime> wakeTimeList, List<DsStateT> dsStateTList) {
        List<DsStateT> result = new ArrayList<>();
        // An empty input returns the caller's own list rather than the new result list, and the
        // same holds when there are no wake times.
        if (dsStateTList.isEmpty()) {
            return dsStateTList;
        }

        if (wakeTimeList.isEmpty()) {
            return dsStateTList;
        }

        // Sorts the caller's wakeTimeList in place by ascending start time, which splitByWakeTime
        // relies on for ordered boundaries.
        Collections.sort(wakeTimeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                WakeTime wakeTime1 = (WakeTime) o1;
                WakeTime wakeTime2 = (WakeTime) o2;
                return compareWakeTime(wakeTime1, wakeTime2);
            }

            int compareWakeTime(WakeTime wakeTime1, WakeTime wakeTime2) {
                if (wakeTime2.getStartTime() > (wakeTime1.getStartTime())) {
                    return -1;
                } else if (wakeTime2.getStartTime() < wakeTime1.getStartTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // Each segment is split on its own, and the pieces are concatenated in segment order.
        for (DsStateT dsState : dsStateTList) {
            result.addAll(splitByWakeTime(wakeTimeList, dsState));
        }

        return result;
    }


    /**
     * 查询运动健康记录的睡眠数据
     *
     * @param callback 睡眠数据回调
     */
    private void querySleepData(final long startTime, final long endTime, final List<WakeTime> wakeTimeList,
                                final SuccessCallback<List<DsStateT>> callback) {
        Logger.info(TAG, "querySleepData startTime:" + startTime);
        Logger.info(TAG, "querySleepData endTime:" + endTime);
        HiHealthDataQuery sampleQuery = new HiHealthDataQuery(10007,
                startTime, endTime, new HiHealthDataQueryOption());

        HiHealthDataStore.execQuery(ApneaApplication.getContext(),
                sampleQuery, 6000, new ResultCallback() {
                    @Override
                    public void onResult(final int errorCode, final Object data) {

                        Logger.info(TAG, "enter sleep query onSuccess,errorCode:" + errorCode);

                        if (errorCode == 0) {
                            if (null != data) {
                                Logger.info(TAG, "enter sleep query not null");
                                List<MapRecord> list = (List<MapRecord>) data;
                                int size = list.size();
                                Logger.info(TAG, "query sleep datalist size =" + size);
                                if (size > 0) {
                                    List<DsStateT> dataList = new ArrayList<>();
                                    for (MapRecord json : list) {
                                        Map valueMap = json.getValueMap();
                                        // A record lacking either value key is skipped; the values
                                        // under 44201 and 44202 are read as start and end in ms.
                                        if (valueMap != null
                                                && valueMap.containsKey(44201)
                                                && valueMap.containsKey(44202)) {
                                            long starttime = ((Long) valueMap.get(44201));
                                            long endtime = ((Long) valueMap.get(44202));
                                            DsStateT dsStateT = new DsStateT();
                                            // 单位需要转成秒
                                            dsStateT.setStartTime((int) (starttime / 1000));
                                            dsStateT.setEndTime((int) (endtime / 1000));
                                            dsStateT.setEndType(4);
                                            dsStateT.setIndex(0);
                                            dataList.add(dsStateT);
                                            Logger.info(TAG, "querySleepData startTime:" + starttime + "endTime:" + endtime);
                                        }
                                    }

                                    // If every record was skipped, this passes an empty list, not
                                    // null, because excludeWakeTime returns an empty input as is.
                                    callback.onSuccess(excludeWakeTime(wakeTimeList, dataList));
                                } else {
                                    Log.i(TAG, "data != null && size==0");
                                    // No records and null data both report success with null, and
                                    // so does errorCode 3 below.
                                    callback.onSuccess(null);
                                }
                            } else {
                                Log.i(TAG, "data == null");
                                callback.onSuccess(null);
                            }

                        } else if (errorCode == 3) {
                            callback.onSuccess(null);
                        } else if (DeviceConnectState.ERR_PERMISSION == errorCode) {
                            // A permission error is reported as unsupported on the lock screen
                            // when the keyguard is showing, and as missing authorization
                            // otherwise.
                            if (isScreenLocked()) {
                                callback.onFailure(SyncErrorCode.LOCKSCREEN_NOSUPPORT_ERR, "query sleep lock sceen failed!");
                            } else {// 1001为鉴权失败
                                callback.onFailure(SyncErrorCode.ERR_HEALTHKIT_AUTH, "query sleep no auth failed!");
                            }
                        } else {
                            callback.onFailure(SyncErrorCode.HEALHKIT_ERR, "query sleep failed!");
                        }
                    }
                });
    }

    /**
     * 判断是否锁屏
     *
     * @return true锁屏 false解锁
     */
    private boolean isScreenLocked() {
        KeyguardManager mKeyguardManager = (KeyguardManager) ApneaApplication.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Returns false if the keyguard service is unavailable.
        return null != mKeyguardManager && mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 从运动健康中获取睡眠数据
     *
     * @param callback Success响应{@code List<DsStateT>}
     */
    public void getSleepData(final long startTime, final long endTime,
                             final SuccessCallback<List<DsStateT>> callback) {

        // Sleep data is queried only after the wake-time query succeeds, over the same startTime
        // and endTime; a wake-time failure goes straight to the caller.
        SuccessCallback<List<WakeTime>> successCallback =
                new SuccessCallback<List<WakeTime>>() {
                    @Override
                    public void onSuccess(List<WakeTime> data) {
                        onWakeTimes(data);
                    }

                    public void onWakeTimes(List<WakeTime> wakeTimeList) {
                        querySleepData(startTime, endTime, wakeTimeList, callback);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger.info(TAG, "error:" + errorCode);
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                };

        //查询起床时间
        doQuerySleepWakeTime(startTime, endTime, successCallback);

    }

    /**
     * 检查运动健康版本是否符合此时的版本要求
     *
     * @return true符合版本
     */
    public boolean isNewHealthVersion() {
        // Anything from the first "-" onward is dropped before comparing, for example "1.2.3-abc"
        // becomes "1.2.3".
        String versionName = AppLinkUtils.getHealthAppVersionName();

        if (versionName.indexOf("-") != -1) {
            versionName = versionName.substring(0, versionName.indexOf("-"));
        }

        boolean isSupport = DeviceUtils.isVersionNewer(versionName, "");
        Logger.info(TAG, "versionName:" + versionName + "healthMinVersion:10.0.5.517isSupport:" + isSupport);
        return isSupport;

    }


    /**
     * 下发同步指令给运动健康
     *
     * @param callback 结果回调
     */
    public void execHealthSync(final SuccessCallback<String> callback) {

        // Replacing syncCallback here makes any result still pending for an earlier sync fail the
        // reference check in onResult.
        syncCallback = callback;
        DeviceCommand deviceCommand = new DeviceCommand();
        deviceCommand.setCommandType(DeviceCommandConstant.COMMAND_SYNC_HEALTH_SLEEP);
        String command = new Gson().toJson(deviceCommand);
        Logger.info(TAG, "command:" + command);

        // Only newer kit versions arm the 35 s heartbeat timeout; older ones get no timeout from
        // this method.
        if (isNewHealthVersion()) {
            Logger.info(TAG, "运动健康版本，支持30秒同步睡眠数据心跳，同步超时间35秒");
            HealthKitService.startTimeOut(35000);
        } else {
            Logger.info(TAG, "运动健康版本，不支持30秒同步睡眠数据心跳，同步超时时间10分钟");
        }

        HiHealthDataStore.sendDeviceCommand(ApneaApplication.getContext(),
                command, new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object data) {
                        Logger.info(TAG, "execHealthSync:" + resultCode);
                        // The sync timed out already, or a newer sync took its place.
                        if (syncCallback != callback) {
                            return;
                        }
                        // The timeout is cleared before any result is handled; only the heartbeat
                        // branch arms it again.
                        HealthKitService.stopTimeOut();
                        // Success, sync success and an unsupported kit all end in onSuccess with
                        // an empty string.
                        if (DeviceCommandConstant.HealthKitReturnCode.SUCCESS == resultCode ||
                                DeviceCommandConstant.HealthKitReturnCode.SYNC_SUCCESS == resultCode) {
                            Logger.info(TAG, "isSupportNewHealth true");
                            callback.onSuccess("");
                        } else if (DeviceCommandConstant.HealthKitReturnCode.KIT_NOT_SUPPORT == resultCode) {
                            Logger.info(TAG, "isSupportNewHealth false");
                            callback.onSuccess("");
                        } else if (DeviceCommandConstant.HealthKitReturnCode.SYNC_SLEEP_HEARTBEAT == resultCode) {
                            Logger.info(TAG, "收到心跳协议码,保持心跳，移除了超时机制,再开启35秒超时");
                            startTimeOut(35000);
                        } else if (DeviceConnectState.ERR_PERMISSION == resultCode) {
                            callback.onFailure(SyncErrorCode.ERR_HEALTHKIT_AUTH, "No perrmission");
                        } else if (SyncErrorCode.ERROR_DEVICE_OTAING == resultCode) {
                            callback.onFailure(SyncErrorCode.ERROR_DEVICE_OTAING, "device updating");
                        } else if (SyncErrorCode.ERROR_HF_ALG == resultCode) {
                            callback.onFailure(SyncErrorCode.SYNC_SLEEPDATA_ERR, "The Harvard algorithm is abnormal");
                        } else {
                            callback.onFailure(SyncErrorCode.HEALHKIT_ERR, "");
                        }
                    }
                });

    }


    /**
     * 下发自定义指令给运动健康
     *
     * @param deviceCommand 指令类型，文件类型，打开关闭等
     * @param callback      返回数据监听
     * @param <T>           结果类型
     */
    public <T> void sendDeviceCommand(DeviceCommand deviceCommand, final SuccessCallback<T> callback) {

        // Command type 100 is rejected with -1 before anything is sent.
        if (deviceCommand.getCommandType() == 100) {
            callback.onFailure(-1, "Parameter Error!");
            return;
        }

        String command = new Gson().toJson(deviceCommand);
        Logger.info(TAG, "command:" + command);

        HiHealthDataStore.sendDeviceCommand(ApneaApplication.getContext(),
                command, new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object data) {
                        Logger.debug(TAG, "resultCode:" + resultCode);
                        // Null data fails the call whatever the result code, including 0.
                        if (null == data) {
                            Logger.info(TAG, "sendDeviceCommand detailInfo is null");
                            callback.onFailure(SyncErrorCode.HEALHKIT_ERR, "detailInfo is null");
                            return;
                        }
                        if (0 == resultCode) {
                            // The cast to T is unchecked, so T has to match the runtime type the
                            // kit returns.
                            callback.onSuccess((T) data);
                        } else if (DeviceConnectState.ERR_PERMISSION == resultCode) {
                            callback.onFailure(SyncErrorCode.ERR_HEALTHKIT_AUTH, String.valueOf(data));
                        } else {
                            callback.onFailure(SyncErrorCode.HEALHKIT_ERR, String.valueOf(data));
                        }
                    }
                });
    }

    /**
     * 下发压缩文件相关指令给运动健康
     *
     * @param deviceCommand 指令类型，文件类型，打开关闭等
     * @param listener      返回数据监听,解析后的数据
     */
    public void sendDeviceCommandForFile(final DeviceCommand deviceCommand, final StatusListener listener) {
        String command = new Gson().toJson(deviceCommand);
        Logger.info(TAG, "command:" + command);

        // The receiver replaces the static listener and timeout handler of any earlier
        // FileTransferReceiver.
        final FileTransferReceiver receiver = new FileTransferReceiver(listener, (int) deviceCommand.getFileType());
        HiHealthDataStore.sendDeviceCommand(ApneaApplication.getContext(), command, new ResultCallback() {

            @Override
            public void onResult(int resultCode, Object data) {
                // A null result goes straight to the listener without reaching the receiver.
                if (null == data) {
                    Logger.info(TAG, "sendDeviceCommand resultCode:" + resultCode + ", detailInfo is null");
                    listener.notifyCodeMessage(SyncErrorCode.HEALHKIT_ERR, "detailInfo is null");
                    return;
                }
                // Each result is passed to the receiver, which reads the begin, chunk and end
                // codes; data is cast to String here.
                receiver.onDataReceived(resultCode, (String) data);
            }

        });

    }

    /**
     * 通知运动健康开启或关闭呼吸暂停测量
     *
     * @param openOrClose 开关参数
     * @param callback    结果回调
     */
    public void openApneaMeasure(int openOrClose, SuccessCallback<String> callback) {
        // Goes through sendDeviceCommand, so its null-data check and error mapping apply to the
        // result.
        Logger.info(TAG, "openApneaMeasure openOrClose:" + openOrClose);
        DeviceCommand deviceCommand = new DeviceCommand();
        deviceCommand.setCommandType(DeviceCommandConstant.COMMAND_APNEA_OPEN_OR_CLOSE_TYPE);
        deviceCommand.setOpenOrClose(openOrClose);
        sendDeviceCommand(deviceCommand, callback);
    }

    /**
     * 获取呼吸暂停测量结果
     *
     * @param callback 结果回调
     */
    public void getApneaMeasureResult(SuccessCallback<String> callback) {
        DeviceCommand deviceCommand = new DeviceCommand();
        // Command type 201 is sent through sendDeviceCommand with the same result handling.
        deviceCommand.setCommandType(201);
        sendDeviceCommand(deviceCommand, callback);
    }

}
